// Stand-in for Huawei HMS IAP's ConsumeOwnedPurchaseResult (not served by any registry): a
// consumption that went through; the caller reads nothing from it.
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseResult {
}
