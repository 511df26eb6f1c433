/*
 * Keeps one lazily created holder whose bridge initBridge picks from config: the test
 * implementation when test ad positions are enabled, else the default one. getBridge returns null
 * until initBridge has run, as C7SDK.initApplication does after loading config.
 */
package com.meltaro;

import com.meltaro.bridge.ChannelSdk;

public class BridgeHolder {
    private static volatile BridgeHolder instance = null;
    /**
     * 实现对象。开启测试广告位时使用模拟实现，否则使用正常流程。
     */
    private ChannelSdk bridge;

    protected static ChannelSdk getBridge() {
        return BridgeHolder.getInstance().bridge;
    }

    protected static BridgeHolder getInstance() {
        if (instance == null) {
            synchronized (BridgeHolder.class) {
                if (instance == null) {
                    instance = new BridgeHolder();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化接口对象
     */
    protected void initBridge() {
        if (SdkConfig.isTestAdPositionEnabled()) {
            this.bridge = ServiceFactory.createTestBridge();
        } else {
            this.bridge = ServiceFactory.createDefaultBridge();
        }
    }
}
