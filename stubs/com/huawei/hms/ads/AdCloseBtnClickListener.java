// Stand-in for Huawei HMS Ads' AdCloseBtnClickListener (not served by any registry), written from its callers.
package com.huawei.hms.ads;

public interface AdCloseBtnClickListener {

    void onCloseBtnClick();
}
