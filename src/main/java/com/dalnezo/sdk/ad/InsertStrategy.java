/*
 * Names the four insert-ad strategies and their fixed numeric codes 1 to 4, read back through
 * getValue.
 */
package com.dalnezo.sdk.ad;

/**
 * 插屏广告策略
 */
public enum InsertStrategy {
    NATIVE_TEMPLATE(1), // 原生模版
    TEMPLATE_NATIVE(2), // 模版原生
    ROUND_ROBIN(3), // 轮询
    RANDOM(4); // 随机

    private int value;

    private InsertStrategy(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
