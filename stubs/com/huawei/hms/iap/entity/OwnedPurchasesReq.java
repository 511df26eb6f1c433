// Stand-in for Huawei HMS IAP's OwnedPurchasesReq (not served by any registry): which owned
// purchases to list.
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {
    private int priceType;

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }
}
