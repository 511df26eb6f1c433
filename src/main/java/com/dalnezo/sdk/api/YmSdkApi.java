/*
 * Constructs the ad and payment API objects once, when this class initializes.
 */
package com.dalnezo.sdk.api;

import com.dalnezo.pay.HuaweiPayApi;
import com.dalnezo.sdk.ad.AdApiImpl;

/**
 * SDK的API入口，类加载时创建广告和支付接口实例
 */
public final class YmSdkApi {
    static {
        new AdApiImpl();
        new HuaweiPayApi();
    }
}
