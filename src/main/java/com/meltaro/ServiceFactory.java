/*
 * Builds the two ChannelSdk choices BridgeHolder picks between: BridgeService for the normal flow
 * and TestBridge for test ad positions, with a new instance on each call.
 */
package com.meltaro;

import com.meltaro.bridge.BridgeService;
import com.meltaro.bridge.ChannelSdk;
import com.meltaro.bridge.TestBridge;

/**
 * 渠道适配类。
 */

public class ServiceFactory {
    
    /**
     * 创建渠道实现
     *
     * @return 实例化对象
     */
    protected static ChannelSdk createDefaultBridge() {
        return new BridgeService();
    }

    /**
     * 创建模拟渠道实现
     *
     * @return 实例化对象
     */
    protected static ChannelSdk createTestBridge() {
        return new TestBridge();
    }
}
