// Stand-in for Huawei HMS Ads' AppDownloadStatus (not served by any registry), written from its callers:
// the states of an advertised app's download; DOWNLOAD is the state before any download.
package com.huawei.hms.ads;

public enum AppDownloadStatus {
    DOWNLOAD, DOWNLOADING, PAUSE, INSTALLING, INSTALLED
}
