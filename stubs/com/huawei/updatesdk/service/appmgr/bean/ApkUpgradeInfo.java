// Stand-in for Huawei Update SDK's ApkUpgradeInfo (not served by any registry): a newer version's
// details; the stand-in update check never finds one.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
}
