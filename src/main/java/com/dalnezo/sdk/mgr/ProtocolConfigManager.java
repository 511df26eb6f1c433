/*
 * Supplies the user-agreement URL, privacy-policy URL, support email and local agreement page for
 * the current studio code, which is read from SettingSp "game_cp_name". fetchProtocolConfig
 * downloads a JSON list of protocol entries and caches each one under its "key" field in a static
 * map. The getters look up the entry whose key equals the studio code and read url1, url2 or email
 * from it. They fall back to built-in per-code defaults when there is no entry, the fetch has not
 * finished or failed, or the field is empty.
 */
package com.dalnezo.sdk.mgr;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dalnezo.common.utils.HttpCallback;
import com.dalnezo.common.utils.HttpUtils;
import com.dalnezo.common.utils.LogUtil;
import com.dalnezo.common.utils.SettingSp;
import com.dalnezo.common.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolConfigManager {
    private final static ProtocolConfigManager INSTANCE = new ProtocolConfigManager();
    /**
     * Keyed by each entry's "key" value, which the getters compare with the studio code. A later
     * entry with the same key replaces an earlier one.
     */
    private static Map<String, JSONObject> protocolCache = new HashMap<>();

    private ProtocolConfigManager() {
    }

    /**
     * Returns "" when no entry exists for the code. optString(key, null) gives null when the field
     * is missing. Callers treat both with TextUtils.isEmpty and use the defaults.
     */
    private String getProtocolString(String key) {
        String cpName = getCpName();
        if(protocolCache.containsKey(cpName)) {
            if(protocolCache.get(cpName) != null)
                return protocolCache.get(cpName).optString(key, null);
            else return "";
        } else {
            return "";
        }
    }

    private String getDefaultUserAgreementUrl() {
        String cpName = getCpName();
        String url;
        // Any code not listed gets the same URL as CQ.
        if (cpName.equals("CQ")) {
            url = "http://www.studio-one.example/legal/UserAgreement.html";
        } else if (cpName.equals("YM")) {
            url = "http://www.studio-two.example/legal/UserAgreement.html";
        } else if (cpName.equals("YZY")) {
            url = "http://www.studio-three.example/legal/UserAgreement.html";
        } else if (cpName.equals("MY")) {
            url = "http://www.studio-four.example/legal/UserAgreement.html";
        } else if (cpName.equals("ZJ")) {
            url = "http://www.studio-five.example/legal/UserAgreement.html";
        } else if (cpName.equals("YF")) {
            url = "http://www.studio-six.example/legal/UserAgreement.html";
        } else if (cpName.equals("XXF")) {
            url = "http://www.studio-seven.example/legal/UserAgreement.html";
        } else if (cpName.equals("ZY")) {
            url = "http://www.studio-eight.example/legal/UserAgreement.html";
        } else if (cpName.equals("HLD")) {
            url = "http://www.studio-nine.example/legal/UserAgreement.html";
        } else {
            url = "http://www.studio-one.example/legal/UserAgreement.html";
        }
        return url;
    }

    private String getDefaultPrivacyPolicyUrl() {
        String cpName = getCpName();
        String url;
        // Same code list and fallback as the user-agreement defaults, with the privacy page
        // instead.
        if (cpName.equals("CQ")) {
            url = "http://www.studio-one.example/legal/PrivacyPolicy.html";
        } else if (cpName.equals("YM")) {
            url = "http://www.studio-two.example/legal/PrivacyPolicy.html";
        } else if (cpName.equals("YZY")) {
            url = "http://www.studio-three.example/legal/PrivacyPolicy.html";
        } else if (cpName.equals("MY")) {
            url = "http://www.studio-four.example/legal/PrivacyPolicy.html";
        } else if (cpName.equals("ZJ")) {
            url = "http://www.studio-five.example/legal/PrivacyPolicy.html";
        } else if (cpName.equals("YF")) {
            url = "http://www.studio-six.example/legal/PrivacyPolicy.html";
        } else if (cpName.equals("XXF")) {
            url = "http://www.studio-seven.example/legal/PrivacyPolicy.html";
        } else if (cpName.equals("ZY")) {
            url = "http://www.studio-eight.example/legal/PrivacyPolicy.html";
        } else if (cpName.equals("HLD")) {
            url = "http://www.studio-nine.example/legal/PrivacyPolicy.html";
        } else {
            url = "http://www.studio-one.example/legal/PrivacyPolicy.html";
        }
        return url;
    }

    private String getDefaultServiceEmail() {
        String cpName = getCpName();
        String email;
        // CQ is not listed here, so it takes the final default. LW has its own email but no URL of
        // its own.
        if (cpName.equals("YM")) {
            email = "support02@mail.example";
        } else if (cpName.equals("YZY")) {
            email = "support03@mail.example";
        } else if (cpName.equals("MY")) {
            email = "support04@mail.example";
        } else if (cpName.equals("ZJ")) {
            email = "support05@mail.example";
        } else if (cpName.equals("YF")) {
            email = "support06@mail.example";
        } else if (cpName.equals("XXF")) {
            email = "support07@mail.example";
        } else if (cpName.equals("ZY")) {
            email = "support08@mail.example";
        } else if (cpName.equals("LW")) {
            email = "support10@mail.example";
        } else {
            email = "support01@mail.example";
        }
        return email;
    }

    public static ProtocolConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Asynchronous: getters called before the callback runs return the defaults.
     */
    public void fetchProtocolConfig(Context context) {
        LogUtil.i("C7SDK@C7ConfigManager", "Init->ProtocolConfig");

        // This request sends no headers, unlike the gift-exchange calls.
        HttpUtils.sendGet("http://oss.studio-one.example/config/protocol_config.json", new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtil.i("C7SDK@C7ConfigManager", result);
                if (StringUtils.isNotBlank(result)) {
                    JSONObject jsonResponse = null;
                    try {
                        jsonResponse = new JSONObject(result);
                    } catch (JSONException e) {
                        LogUtil.e("C7SDK@C7ConfigManager", e.getMessage());
                    }
                    if (jsonResponse != null) {
                        int style = jsonResponse.optInt("style", 0);
                        String version = jsonResponse.optString("version", "");
                        JSONArray protocols = jsonResponse.optJSONArray("protocols");
                        if (protocols != null && protocols.length() > 0) {
                            JSONObject protocol = null;
                            for (int i = 0; i < protocols.length(); i++) {
                                try {
                                    protocol = protocols.getJSONObject(i);
                                    // Entries that are not objects or that lack a non-empty key
                                    // are skipped, not cached.
                                    if(protocol == null) continue;
                                    String key = protocol.optString("key", null);
                                    if(TextUtils.isEmpty(key)) continue;
                                    // The cache is never cleared, so entries from an earlier fetch
                                    // stay unless a new entry with the same key replaces them.
                                    protocolCache.put(key, protocol);
                                } catch (JSONException e) {
                                    LogUtil.e("C7SDK@C7ConfigManager", e.getMessage());
                                }
                            }
                        }
                    } else {
                        LogUtil.e("C7SDK@C7ConfigManager", "Response error->json param is null");
                    }
                } else {
                    LogUtil.e("C7SDK@C7ConfigManager", "Response error->param is null");
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e("C7SDK@C7ConfigManager", msg);
            }
        });
    }

    /**
     * Only logs when the value is missing and still returns it. The getters that call equals on it
     * expect init to have stored a code.
     */
    public String getCpName() {
        String cpName = SettingSp.getInstance().getStringValue("game_cp_name");
        if(TextUtils.isEmpty(cpName)) {
            Log.e("C7SDK@C7ConfigManager", "CpName init error!!!");
        }
        return cpName;
    }

    public String getPrivacyUrl() {
        // url2 holds the privacy URL, and url1 the user agreement.
        String privacyUrl = getProtocolString("url2");
        if(TextUtils.isEmpty(privacyUrl)) {
            privacyUrl = getDefaultPrivacyPolicyUrl();
        }
        return privacyUrl;
    }

    public String getAgreementPageUrl(String type) {
        String cpName = getCpName();
        // Defaults to the _001 page, so unknown codes match CQ. For type "privacy" and code "YF"
        // the result is privacy_006.html under the app assets.
        String assetsPath = type + "_001.html";
        if (cpName.equals("CQ")) {
            assetsPath = type + "_001.html";
        } else if (cpName.equals("YM")) {
            assetsPath = type + "_002.html";
        } else if (cpName.equals("YZY")) {
            assetsPath = type + "_003.html";
        } else if (cpName.equals("MY")) {
            assetsPath = type + "_004.html";
        } else if (cpName.equals("ZJ")) {
            assetsPath = type + "_005.html";
        } else if (cpName.equals("YF")) {
            assetsPath = type + "_006.html";
        } else if (cpName.equals("XXF")) {
            assetsPath = type + "_007.html";
        } else if (cpName.equals("ZY")) {
            assetsPath = type + "_008.html";
        } else if (cpName.equals("HLD")) {
            assetsPath = type + "_009.html";
        }
        return "file:///android_asset/" + assetsPath;
    }

    public String getUserAgreementUrl() {
        // Cached url1 wins. Only an empty or missing value falls back to the per-code default.
        String url = getProtocolString("url1");
        if(TextUtils.isEmpty(url)) {
            url = getDefaultUserAgreementUrl();
        }
        return url;
    }

    public String getServiceEmail() {
        // Cached email wins. Otherwise the per-code default applies.
        String email = getProtocolString("email");
        if(TextUtils.isEmpty(email)) {
            email = getDefaultServiceEmail();
        }
        return email;
    }
}
