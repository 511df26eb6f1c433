/*
 * Provides device and advertising identifiers from persisted settings. init fetches the HMS
 * advertising id on a new thread and stores it, getOaid and getUMOaid read stored values, and
 * getUid picks the first available id from several sources.
 */
package com.dalnezo.sdk.mgr;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.ads.identifier.AdvertisingIdClient;
import com.dalnezo.common.utils.LogUtil;
import com.dalnezo.common.utils.SDKUtils;
import com.dalnezo.common.utils.SettingSp;

import java.io.IOException;
import java.util.UUID;

public class UserManager {
    /**
     * Created eagerly at class load, so getInstance never returns null.
     */
    private static final UserManager instance = new UserManager();

    private UserManager() {
    }

    public static UserManager getInstance() {
        return instance;
    }

    /**
     * init writes this key from a background thread, so a read right after init may still see the
     * empty default.
     */
    public String getOaid() {
        return SettingSp.getInstance().getStringValue("user_oaid", "");
    }

    public String getUMOaid() {
        return SettingSp.getInstance().getStringValue("user_um_oaid", "");
    }

    /**
     * The order is the saved unique id, the id file, the IMEI, the stored OAID, then a new random
     * id. Only the new random id is written back, to both the file and the settings key, so the
     * other sources are read again on each call.
     */
    public String getUid(Context context) {
        try{
            // 从SP文件中读取保存的unique id
            String uniqueId = SettingSp.getInstance().getStringValue("user_unique_id", "");
            if (!TextUtils.isEmpty(uniqueId)) {
                return uniqueId;
            }

            // 从文件中读取UUID
            String uuid = SDKUtils.readUidFromFile(context);
            if (!TextUtils.isEmpty(uuid)) {
                return uuid;
            }

            String imei = SDKUtils.getIMEI(context);
            if (!TextUtils.isEmpty(imei)) {
                return imei;
            } else {
                String oaid = getOaid();
                if (!TextUtils.isEmpty(oaid)) {
                    return oaid;
                } else {
                    // A random UUID without its four dashes, which leaves 32 hex characters.
                    uniqueId = UUID.randomUUID().toString().replace("-", "");
                    SDKUtils.writeUidToFile(context, uniqueId);
                    SettingSp.getInstance().setStringValue("user_unique_id", uniqueId);
                    return uniqueId;
                }
            }
        }catch (Exception e){
            // 异常时返回 undefined
            return "undefined";
        }
    }

    public void init(Context context) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // Runs on the new thread; only IOException is caught, and a null info leaves
                    // the stored value unchanged.
                    AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    if (advertisingIdInfo != null) {
                        LogUtil.i("C7SDK@UserManager", "getAdvertisingIdInfo id=" + advertisingIdInfo.getId()
                                + ", isLimitAdTrackingEnabled=" + advertisingIdInfo.isLimitAdTrackingEnabled());
                        String id = advertisingIdInfo.getId();
                        SettingSp.getInstance().setStringValue("user_oaid", id);
                    }
                } catch (IOException e) {
                    // 获取广告标识失败
                    LogUtil.e("TAG", "getAdvertisingIdInfo Exception: " + e.toString());
                }
            }
        }.start();
    }
}
