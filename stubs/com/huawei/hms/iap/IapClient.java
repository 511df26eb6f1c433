// Stand-in for Huawei HMS IAP's IapClient (not served by any registry): a store that answers
// unpaid. The purchase screen it opens ends cancelled, so nothing is ever owned, unless a test's
// own call sets answerPaidForTest: then the screen ends paid and the purchase is owned until it
// is consumed.
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class IapClient {
    /** Only a test's own call sets this; while false (the default) every purchase is cancelled. */
    public static boolean answerPaidForTest = false;

    private static final int ORDER_STATE_SUCCESS = 0;
    private static final int ORDER_STATE_CANCEL = 60000;

    /** The purchase whose screen is open. */
    private static PurchaseIntentReq pending;
    /** Purchase data of paid purchases not consumed yet, by purchase token. */
    private static final Map<String, String> owned = new LinkedHashMap<>();

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        pending = req;
        Intent screen = new Intent("com.huawei.hms.iap.standin.PURCHASE");
        return Task.forResult(new PurchaseIntentResult(new Status(0, screen)));
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        PurchaseIntentReq req = pending;
        pending = null;
        if (!answerPaidForTest || req == null) {
            return new PurchaseResultInfo(ORDER_STATE_CANCEL, "purchase cancelled", null, null);
        }
        Map<String, Object> purchase = new HashMap<>();
        purchase.put("productId", req.getProductId());
        purchase.put("developerPayload", req.getDeveloperPayload());
        String token = UUID.randomUUID().toString();
        purchase.put("purchaseToken", token);
        purchase.put("purchaseState", 0);
        String purchaseData = new JSONObject(purchase).toString();
        owned.put(token, purchaseData);
        return new PurchaseResultInfo(ORDER_STATE_SUCCESS, "", purchaseData, "");
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        List<String> data = new ArrayList<>(owned.values());
        return Task.forResult(new OwnedPurchasesResult(data, new ArrayList<>(Collections.nCopies(data.size(), ""))));
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        owned.remove(req.getPurchaseToken());
        return Task.forResult(new ConsumeOwnedPurchaseResult());
    }
}
