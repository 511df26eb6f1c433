package com.dalnezo.sdk.api;

/**
 * 未成年人防沉迷监听
 */
public interface UnderageSafeListener {
    /**
     * 设置未成年人安全标识
     * @param security 是否启用安全模式
     */
    public void onEnableSafe(boolean security);
}
