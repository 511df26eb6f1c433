// Stand-in for Huawei HMS Ads' Reward (not served by any registry), written from its callers:
// what a rewarded video grants; the callers only receive it.
package com.huawei.hms.ads.reward;

public class Reward {
}
