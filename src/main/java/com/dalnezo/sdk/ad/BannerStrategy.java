/*
 * Banner strategies with fixed int codes 1 to 3, which getValue returns.
 */
package com.dalnezo.sdk.ad;

/**
 * Banner广告策略
 */
public enum BannerStrategy {
    NATIVE_TEMPLATE(1), // 原生模版
    TEMPLATE_NATIVE(2), // 模版原生
    ROUND_ROBIN(3); // 轮询

    private int value;

    private BannerStrategy(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
