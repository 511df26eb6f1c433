/*
 * Fetches the user agreement and privacy policy texts from a server and caches them in memory for
 * later lookup. init starts one asynchronous GET per document. Each response is parsed into a
 * BaseResponse, its data is URL-decoded and read as JSON, and the content field is stored under
 * the request's method name. getLegalContent reads that shared map and returns an empty string
 * until the matching request has succeeded.
 */
package com.dalnezo.common.utils.protocol;

import android.content.Context;

import com.dalnezo.analytics.UMengAnalytics;
import com.dalnezo.common.utils.HttpCallback;
import com.dalnezo.common.utils.HttpUtils;
import com.dalnezo.common.utils.LogUtil;
import com.dalnezo.common.utils.SDKUtils;
import com.dalnezo.common.utils.StringUtils;
import com.dalnezo.sdk.api.BaseResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivacyManager {
    private static final PrivacyManager instance = new PrivacyManager();

    /**
     * Keyed by the method segment, either getUserAgreement or getPrivacyPolicy; a failed request
     * leaves any earlier entry unchanged.
     */
    private static Map<String, String> legalContents = new HashMap<>();

    private PrivacyManager() {

    }

    public static PrivacyManager getInstance() {
        return instance;
    }

    public String getLegalContent(String key) {
        if (legalContents != null && legalContents.containsKey(key)) {
            return legalContents.get(key);
        }

        return "";
    }

    /**
     * Returns at once and results arrive in the HTTP callbacks, so content read right after this
     * call may still be empty.
     */
    public void init(Context context, String cpName) {
        requestLegalText(context, "http://legal.example/api/legal", cpName, "getUserAgreement");
        requestLegalText(context, "http://legal.example/api/legal", cpName, "getPrivacyPolicy");


    }

    private void requestLegalText(Context context, String url, String cpName, String method) {
        String packageName = SDKUtils.getPackageName(context);
        String channel = UMengAnalytics.getChannel(context);

        // Path segments are joined in a fixed order: base, method, channel, cpName, package; for
        // example base/getPrivacyPolicy/ch1/demo/com.demo.app.
        url = url + '/' + method + '/' + channel + '/' + cpName + '/' + packageName;

        LogUtil.i("C7SDK@PrivacyManager", "url=" + url);

        HttpUtils.sendGet(url, new HttpCallback() {
            @Override
            public void onError(String t) {
                LogUtil.e("C7SDK@PrivacyManager", t);
            }

            @Override
            public void onSuccess(String t) {
                BaseResponse response = parseResponse(t);
                // A response is used only when its code is 200 and its data is not blank; a null
                // from parseResponse also stops here.
                if (response != null && response.getCode() == 200 && StringUtils.isNotBlank(response.getData())) {
                    String info = "";
                    try {
                        // The data field holds URL-encoded JSON; for example
                        // %7B%22content%22%3A%22abc%22%7D decodes to {"content":"abc"}, and abc is
                        // stored.
                        info = URLDecoder.decode(response.getData(), "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        LogUtil.e("C7SDK@PrivacyManager", e.getMessage());
                    }

                    if (StringUtils.isNotBlank(info)) {
                        try {
                            JSONObject object = new JSONObject(info);
                            String content = object.optString("content", "");
                            legalContents.put(method, content);
                        } catch (JSONException e) {
                            LogUtil.e("C7SDK@PrivacyManager", e.getMessage());
                        }
                    }
                }

            }
        });
    }

    private BaseResponse parseResponse(String response) {
        BaseResponse rep = null;
        try {
            // Returns null when the body is not valid JSON. Missing fields default to code 0 and
            // to empty message and data, so they fail the 200 check in the caller.
            JSONObject object = new JSONObject(response);
            rep = new BaseResponse();
            rep.setCode(object.optInt("code", 0));
            rep.setMessage(object.optString("message", ""));
            rep.setData(object.optString("data", ""));
        } catch (JSONException e) {
            LogUtil.e("C7SDK@PrivacyManager", e.getMessage());
        }

        return rep;
    }
}
