/*
 * Runs a two-phase in-app purchase through the Huawei IAP client and keeps a local order record in
 * step with it. onPay checks the enable flag, saves the order locally if it is new, and requests a
 * purchase intent. The order's JSON is parked in the static pendingOrders map under the request
 * code given to startResolutionForResult, and onPayResult reads it back by that code when the
 * activity result arrives. A paid order gets its purchase data stored; onPaySendOk then marks it
 * delivered, consumes it by token and deletes the record on success. onQueryMissOrder is throttled
 * by a stored timestamp and re-delivers or consumes owned purchases according to the local record.
 */
package com.dalnezo.pay;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.text.TextUtils;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.util.IapClientHelper;
import com.huawei.hms.support.api.client.Status;
import com.dalnezo.common.utils.GsonUtils;
import com.dalnezo.common.utils.LogUtil;
import com.dalnezo.common.utils.SettingSp;
import com.dalnezo.sdk.mgr.OrderRecordManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 华为支付处理
 */
public class HuaweiPayApi implements PayApi {

    private static final String TAG = "C7SDK@PayApiImpl";

    // 按请求码保存订单信息的JSON，在onPayResult中取回
    private static Map<Integer, String> pendingOrders = new HashMap<>();

    /**
     * 第一阶段：发起支付
     *
     * @param activity 上下文
     * @param order 订单对象 {@link OrderInfo}
     * @param callback 支付回调
     */
    @Override
    public void onPay(final Activity activity, final OrderInfo order, final PayCallback callback) {
        // The flag defaults to false, so a missing setting also blocks payment. The caller gets
        // 500 and no IAP request is made.
        if (!SettingSp.getInstance().getBooleanValue("is_enable_pay", false)) {
            callback.fail(500, "未启用支付功能");
            return;
        }
        // The cp order id keys the local record and is later sent as the developer payload, so
        // nothing can proceed without it.
        if (order == null || TextUtils.isEmpty(order.getCpOrderId())) {
            LogUtil.e(TAG, "Order No. cannot be empty");
            callback.fail(500, "Order No. cannot be empty");
            return;
        }
        // Starts the order as unpaid before it is saved and serialised. onQueryMissOrder treats
        // payStatus 0 with rewardStatus 0 as still deliverable.
        order.setPayStatus(0);

        // 先查询订单，如果本地没有该订单则新建
        String cpOrderId = order.getCpOrderId();
        // A failed lookup is logged and treated as not found, which leads to a save attempt below.
        OrderInfo orderInfo = null;
        try {
            orderInfo = OrderRecordManager.getInstance().queryOrder(cpOrderId);
        } catch (Exception e) {
            LogUtil.e("", e.getMessage());
        }

        // Saves only when no record exists. Paying again with a known cp order id keeps the stored
        // record, including its statuses and extData, instead of this order.
        if (orderInfo == null) {
            LogUtil.i(TAG, "pay-本地新建订单");
            try {
                OrderRecordManager.getInstance().saveOrder(order);
            } catch (Exception e) {
                LogUtil.e("", e.getMessage());
            }
        }

        // This snapshot is what onPayResult rebuilds, so changes made to order after this line are
        // not seen there.
        final String infoJson = GsonUtils.parseBeanToJson(order);
        final PurchaseIntentReq req = new PurchaseIntentReq();

        // The product id is preferred and the product code is the fallback. For example, productId
        // "" with productCode "p1" sends "p1".
        if (!TextUtils.isEmpty(order.getProductId())) {
            req.setProductId(order.getProductId());
        } else {
            req.setProductId(order.getProductCode());
        }

        if (TextUtils.isEmpty(order.getProductId())) {
            order.setProductId("");
        }

        // The same price type is queried in onQueryMissOrder, so purchases started here show up
        // there.
        req.setPriceType(0);
        //以CP订单号作为业务信息，支付成功后随购买数据返回
        req.setDeveloperPayload(order.getCpOrderId());

        // The call is asynchronous and onPay returns at once. Here the callback only reports
        // failures; success is reported later through onPayResult.
        Task<PurchaseIntentResult> task = Iap.getIapClient(activity).createPurchaseIntent(req);
        task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                LogUtil.i(TAG, "HW 创建订单成功");
                Status status = result.getStatus();
                // A status with a resolution carries the checkout screen. Without one the intent
                // cannot be shown, so it is reported as a failure.
                if (status != null && status.hasResolution()) {
                    try {
                        // The entry is stored before the screen starts so it exists when the
                        // result comes back. The key is fixed, so a later payment replaces the
                        // earlier snapshot.
                        pendingOrders.put(6666, infoJson);
                        status.startResolutionForResult(activity, 6666);
                    } catch (IntentSender.SendIntentException e) {
                    }
                } else {
                    LogUtil.e(TAG, "HW 创建订单失败-1");
                    callback.fail(500, "create order error");
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                LogUtil.e(TAG, "HW 创建订单失败-2");
                // For codes 60050, 60055 and 60051 the IAP resolution screen is started instead of
                // failing, and its outcome arrives in onPayResult under 8888 or 9999. When no
                // resolution is available in those cases, the callback is not invoked here.
                if (e instanceof IapApiException) {
                    IapApiException iapApiException = (IapApiException) e;
                    int returnCode = iapApiException.getStatusCode();
                    Status status = iapApiException.getStatus();
                    switch (returnCode) {
                        case 60050:
                        case 60055:
                            //账号未登录或用户不同意支付协议
                            if (status != null && status.hasResolution()) {
                                try {
                                    // Request code 8888 routes the result to the branch of
                                    // onPayResult that parses the response code from the intent.
                                    pendingOrders.put(8888, infoJson);
                                    status.startResolutionForResult(activity, 8888);
                                } catch (IntentSender.SendIntentException exp) {
                                }
                            }
                            break;
                        case 60051:
                            if (status != null && status.hasResolution()) {
                                try {
                                    // Request code 9999 routes to the branch of onPayResult that
                                    // always fails with 502.
                                    pendingOrders.put(9999, infoJson);
                                    status.startResolutionForResult(activity, 9999); //检查是否存在未交付的商品
                                } catch (IntentSender.SendIntentException exp) {
                                }
                            }
                            break;
                        default:
                            callback.fail(500, "create order error");
                            break;
                    }
                } else {
                    LogUtil.e(TAG, "onPay onFailure create order error");
                    callback.fail(500, "create order error");
                }
            }
        });
    }

    /**
     * 第二阶段：支付回调，主要是包含支付提示信息
     *
     * @param activity 上下文
     * @param requestCode 请求参数
     * @param resultCode 响应参数
     * @param data Intent信息
     * @param callback 支付回调
     */
    @Override
    public void onPayResult(Activity activity, int requestCode, int resultCode, Intent data, PayResultCallback callback) {
        OrderInfo orderInfo = null;
        // The snapshot is found by request code. An unknown code leaves orderInfo null, and that
        // null is what gets passed to the callback. Entries are read but not removed here.
        String orderJson = pendingOrders.get(requestCode);
        if (!TextUtils.isEmpty(orderJson)) {
            orderInfo = GsonUtils.parseJsonToBean(orderJson, OrderInfo.class);
            LogUtil.i(TAG, "CpOrderId: " + orderInfo.getCpOrderId());
            LogUtil.i(TAG, "ProductCode: " + orderInfo.getProductCode());
            LogUtil.i(TAG, "Price: " + orderInfo.getPrice());
        }

        // 6666 is the request code onPay uses for the normal checkout screen.
        if (requestCode == 6666) {
            // data is null when the activity result carries no intent. The failure is reported
            // with 500.
            if (data == null) {
                LogUtil.e(TAG, "onPayResult data is null");
                callback.fail(500, "data is null", orderInfo);
                return;
            }
            //获取支付信息
            PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(activity).parsePurchaseResultInfoFromIntent(data);
            // -1 ends with no callback at all. 0 is success, 1 and 60051 share fail code 60051,
            // and 60000 also deletes the local record. Any other code is passed through with the
            // IAP error message.
            switch (purchaseResultInfo.getReturnCode()) {
                case -1: //不处理
                    break;
                case 0: //支付成功
                    String inAppPurchaseData = purchaseResultInfo.getInAppPurchaseData();
                    String inAppPurchaseDataSignature = purchaseResultInfo.getInAppDataSignature();
                    LogUtil.i(TAG, "inAppPurchaseData=" + inAppPurchaseData);
                    LogUtil.i(TAG, "inAppPurchaseDataSignature=" + inAppPurchaseDataSignature);
                    try {
                        // Stores the raw purchase JSON as extData with payStatus 1. onPaySendOk
                        // later parses the purchase token from extData, so consumption depends on
                        // this write.
                        OrderRecordManager.getInstance().updatePayStatusAndExtData(orderInfo.getCpOrderId(), inAppPurchaseData, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Success is reported even if the record update above threw.
                    callback.success(orderInfo);
                    break;
                case 1:
                case 60051: //您已拥有该商品
                    callback.fail(60051, "检查是否存在未发货商品", orderInfo);
                    break;
                case 60000: //取消支付
                    try {
                        // Removing the record means a later onQueryMissOrder finding this purchase
                        // takes the consume-only path rather than delivering.
                        OrderRecordManager.getInstance().deleteOrder(orderInfo.getCpOrderId());
                    } catch (Exception e) {
                        LogUtil.e("", e.getMessage());
                    }
                    callback.fail(60000, "取消购买", orderInfo);
                    break;
                default:
                    LogUtil.e(TAG, "onPayResult purchaseResultInfo ReturnCode=" + purchaseResultInfo.getReturnCode());
                    // The IAP return code itself becomes the fail code. For example, a return code
                    // of 60020 reaches the caller as 60020.
                    callback.fail(purchaseResultInfo.getReturnCode(), purchaseResultInfo.getErrMsg(), orderInfo);
                    break;
            }
        } else if (requestCode == 8888) {
            LogUtil.e(TAG, "帐号未登录或用户不同意支付协议");
            //帐号未登录，获取帐号登录结果
            int returnCode = IapClientHelper.parseRespCodeFromIntent(data);
            if (returnCode == 0) {
                callback.fail(501, "帐号未登录或用户不同意支付协议", orderInfo);
            }
        } else if (requestCode == 9999) {
            LogUtil.e(TAG, "检查是否存在未交付的商品");
            // This branch does not read the intent and always reports 502.
            callback.fail(502, "检查是否存在未交付的商品", orderInfo);
        } else {
            // Any request code not issued by onPay lands here with 500.
            callback.fail(500, "requestCode is null", orderInfo);
        }
    }

    /**
     * 服务器发货成功后，标记发货状态并消耗商品
     * @param activity 上下文
     * @param cpOrderId 订单ID
     */
    @Override
    public void onPaySendOk(final Activity activity, final String cpOrderId) {
        // The token stays empty when the record is missing, has no extData, or extData fails to
        // parse. The consume request then carries an empty token.
        String purchaseToken = "";
        LogUtil.i(TAG, "PaySendOk Start cpOrderId=" + cpOrderId);

        // The order is marked delivered before consuming. If consumption fails, the record stays
        // as paid and delivered, and onQueryMissOrder will call this method again for it.
        try {
            // 标记为已发货
            OrderRecordManager.getInstance().updateRewardStatus(cpOrderId, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        OrderInfo orderInfo = null;
        try {
            orderInfo = OrderRecordManager.getInstance().queryOrder(cpOrderId);
        } catch (Exception e) {
            LogUtil.e("", e.getMessage());
        }
        try {
            if (orderInfo != null && !TextUtils.isEmpty(orderInfo.getExtData())) {
                LogUtil.i(TAG, "CpExtra=" + orderInfo.getExtData());
                // extData holds the purchase JSON written by onPayResult or by onQueryMissOrder's
                // updateExtData.
                InAppPurchaseData inAppPurchaseData = new InAppPurchaseData(orderInfo.getExtData());
                purchaseToken = inAppPurchaseData.getPurchaseToken();
            }
        } catch (JSONException e) {
        }
        req.setPurchaseToken(purchaseToken);

        // Deletion happens only on success. On failure the record is kept with its statuses so a
        // later onQueryMissOrder can retry.
        Iap.getIapClient(activity).consumeOwnedPurchase(req)
                .addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
                    @Override
                    public void onSuccess(ConsumeOwnedPurchaseResult result) {
                        // 消耗成功后删除本地订单记录
                        try {
                            OrderRecordManager.getInstance().deleteOrder(cpOrderId);
                        } catch (Exception e) {
                            LogUtil.e("", e.getMessage());
                        }
                        LogUtil.i(TAG, "PaySendOk End cpOrderId=" + cpOrderId);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException iapApiException = (IapApiException) e;
                    Status status = iapApiException.getStatus();
                    int returnCode = iapApiException.getStatusCode();
                    LogUtil.e(TAG, "PaySendOk 消耗失败，status=" + status + ", returnCode=" + returnCode + ", message=" + iapApiException.getMessage());
                } else {
                    LogUtil.e(TAG, "PaySendOk 消耗失败，其他外部错误");
                }
                LogUtil.i(TAG, "PaySendOk End cpOrderId=" + cpOrderId);
            }
        });
    }

    /**
     * 丢单补消耗
     * @param activity 上下文
     * @param listener 缺失订单回调，补发物品
     */
    @Override
    public void onQueryMissOrder(final Activity activity, final PayQueryMissOrderListener listener) {
        LogUtil.i(TAG, "QueryMissOrder Start");

        // A stored 0 is treated as never called. Integer seconds decide the throttle: 30,000 ms
        // ago gives 30 and returns, 60,999 ms gives 60 and still returns, and 61,000 ms gives 61
        // and proceeds. A throttled call never invokes the listener.
        long lastCallTime = SettingSp.getInstance().getLongValue("query_miss_order_call_time");
        if (lastCallTime > 0) {
            long callDiff = (System.currentTimeMillis() - lastCallTime) / 1000;
            if (callDiff <= 60) {
                LogUtil.e(TAG, "QueryMissOrder call time must be greater than 60 seconds");
                return;
            }
        }
        // The time is recorded before the query, so a failed query also starts a new 60-second
        // window.
        SettingSp.getInstance().setLongValue("query_miss_order_call_time", System.currentTimeMillis());

        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        ownedPurchasesReq.setPriceType(0);
        Task<OwnedPurchasesResult> task = Iap.getIapClient(activity).obtainOwnedPurchases(ownedPurchasesReq);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                // Obtain the order information.
                if (result == null || result.getInAppPurchaseDataList() == null) {
                    LogUtil.e(TAG, "QueryMissOrder onSuccess 其他外部错误");
                } else {
                    LogUtil.e(TAG, "QueryMissOrder onSuccess result size=" + result.getInAppPurchaseDataList().size());
                    // The data and signature lists are read in parallel by the same index i.
                    for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                        String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                        String inAppSignature = result.getInAppSignature().get(i);
                        LogUtil.i(TAG, "inAppPurchaseData=" + inAppPurchaseData);
                        LogUtil.i(TAG, "inAppSignature=" + inAppSignature);
                        try {
                            // A parse failure jumps to the empty catch at the end of the loop
                            // body, skipping that purchase.
                            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                            // 只处理购买状态为0的订单
                            if (inAppPurchaseDataBean.getPurchaseState() != 0) { continue; }
                            // 先从本地查找订单
                            OrderInfo orderInfo = null;
                            try {
                                // The developer payload is the cp order id set in onPay, which
                                // maps each IAP purchase back to its local record.
                                orderInfo = OrderRecordManager.getInstance().queryOrder(inAppPurchaseDataBean.getDeveloperPayload());
                            } catch (Exception e) {
                                LogUtil.e("", e.getMessage());
                            }
                            // 本地没有订单记录时，仅执行消耗
                            if (orderInfo == null) {
                                // A purchase with no local record is only consumed, and only when
                                // it has a payload. One with an empty payload is left untouched.
                                if (!TextUtils.isEmpty(inAppPurchaseDataBean.getDeveloperPayload())) {
                                    LogUtil.i(TAG, "仅执行消耗操作->2, CpOrderId->" + inAppPurchaseDataBean.getDeveloperPayload());
                                    consumePurchaseOnly(activity, inAppPurchaseDataBean.getDeveloperPayload(), inAppPurchaseDataBean.getPurchaseToken());
                                }
                                continue;
                            }
                            LogUtil.i(TAG, "QueryMissOrder status=" + orderInfo.getPayStatus());
                            // extData is refreshed from IAP before branching, so onPaySendOk can
                            // read the purchase token whether it runs now or after delivery.
                            try {
                                // 保存购买数据，消耗时从中取出purchaseToken
                                OrderRecordManager.getInstance().updateExtData(orderInfo.getCpOrderId(), inAppPurchaseData);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Payment states 0 and 1 with reward 0 both go to the listener for
                            // delivery. Payment 1 with reward 1 is consumed. Any other pair, for
                            // example payStatus 0 with rewardStatus 1, is skipped.
                            if (orderInfo.getPayStatus() == 0 && orderInfo.getRewardStatus() == 0) {
                                // 未支付状态且未发货状态，可以进行发货操作
                                LogUtil.i(TAG, "执行发货操作");
                                listener.missOrder(orderInfo);
                            } else if (orderInfo.getPayStatus() == 1 && orderInfo.getRewardStatus() == 0) {
                                // 已支付状态且未发货状态，可以进行发货操作
                                LogUtil.i(TAG, "执行发货操作");
                                listener.missOrder(orderInfo);
                            } else if (orderInfo.getPayStatus() == 1 && orderInfo.getRewardStatus() == 1) {
                                // 已支付状态且已发货状态，可以进行消耗操作
                                LogUtil.i(TAG, "执行消耗操作->1, CpOrderId->" + orderInfo.getCpOrderId());
                                // onPaySendOk sets rewardStatus 1 again, consumes the purchase
                                // using the extData just stored, and deletes the record on
                                // success.
                                onPaySendOk(activity, orderInfo.getCpOrderId());
                            }
                        } catch (JSONException e) { }
                    }
                }
                LogUtil.i(TAG, "QueryMissOrder End");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // A failed query only logs. The timestamp was already saved, so a retry must still
                // wait out the throttle.
                LogUtil.e(TAG, "QueryMissOrder error");
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                    LogUtil.e(TAG, "QueryMissOrder status=" + status + ", returnCode=" + returnCode + ", message=" + apiException.getMessage());
                } else {
                    LogUtil.e(TAG, "QueryMissOrder 其他外部错误");
                }
                LogUtil.i(TAG, "QueryMissOrder End");
            }
        });
    }

    /**
     * 补单消耗
     *
     * @param cpOrderId 订单ID
     */
    private void consumePurchaseOnly(final Activity activity, final String cpOrderId, String purchaseToken) {
        // Consumes by token without reading or changing any local record. cpOrderId is used only
        // in the log lines.
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        req.setPurchaseToken(purchaseToken);
        Iap.getIapClient(activity).consumeOwnedPurchase(req).addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult result) {
                LogUtil.i(TAG, "OnlyConsumeOwnedPurchase 消耗成功 CpOrderId->" + cpOrderId);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException iapApiException = (IapApiException) e;
                    Status status = iapApiException.getStatus();
                    int returnCode = iapApiException.getStatusCode();
                    LogUtil.e(TAG, "OnlyConsumeOwnedPurchase 消耗失败，status->" + status + ", returnCode->" + returnCode + ", message->" + iapApiException.getMessage());
                } else {
                    LogUtil.e(TAG, "OnlyConsumeOwnedPurchase 消耗失败，其他外部错误");
                }
            }
        });
    }
}
