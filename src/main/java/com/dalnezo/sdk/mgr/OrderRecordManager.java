/*
 * Keeps payment orders in the local game_order_record table through DBHelper, looked up, updated
 * and deleted by cpOrderId. init must run once before getInstance returns anything but null. The
 * Context it stores is static, so every instance, including one made with the public constructor,
 * uses the last Context given. Each method opens a new DBHelper for its own work and closes it at
 * the end. There is no connection held between calls.
 */
package com.dalnezo.sdk.mgr;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.dalnezo.common.utils.DBHelper;
import com.dalnezo.common.utils.DateUtils;
import com.dalnezo.pay.OrderInfo;

import java.util.Date;

public class OrderRecordManager {
    /**
     * Static, so constructing any instance replaces the Context that every instance uses.
     */
    private static Context appContext;
    private static OrderRecordManager INSTANCE;

    public OrderRecordManager(Context pContext) {
        OrderRecordManager.appContext = pContext;
    }

    /**
     * Returns null until init has run.
     */
    public static OrderRecordManager getInstance() {
        return INSTANCE;
    }

    /**
     * Three outcomes: a filled record; a default OrderInfo when the cursor is null; or null when
     * reading a column throws. A null return and a missing row are therefore different cases.
     */
    public OrderInfo queryOrder(String cpOrderId) throws Exception {
        OrderInfo record = new OrderInfo();
        DBHelper helper = new DBHelper(appContext);
        helper.open();

        String sqlStr = "cpOrderId=?";
        String[] selectionArgs = new String[]{cpOrderId};
        String[] columns = new String[]{"id", "cpOrderId", "productId", "productName", "productCode", "productCount", "price",
                "cpExtra", "transNo", "extData","rewardStatus", "payStatus", "addTime"};
        // Only the single row found by findOne is read. The cursor's own handling of several
        // matches is up to DBHelper.
        Cursor cursor = helper.findOne(false, "game_order_record", columns, sqlStr, selectionArgs, null,
                null, null, null);
        if(cursor != null) {
            try {
                // getColumnIndexOrThrow throws if a column is absent. That is caught below, the
                // connection is closed, and null is returned.
                String cpOrderId2 = cursor.getString(cursor.getColumnIndexOrThrow("cpOrderId"));
                String productId = cursor.getString(cursor.getColumnIndexOrThrow("productId"));
                String productName = cursor.getString(cursor.getColumnIndexOrThrow("productName"));
                String productCode = cursor.getString(cursor.getColumnIndexOrThrow("productCode"));
                int productCount = cursor.getInt(cursor.getColumnIndexOrThrow("productCount"));
                int price = cursor.getInt(cursor.getColumnIndexOrThrow("price"));
                String cpExtra = cursor.getString(cursor.getColumnIndexOrThrow("cpExtra"));
                String transNo = cursor.getString(cursor.getColumnIndexOrThrow("transNo"));
                String extData = cursor.getString(cursor.getColumnIndexOrThrow("extData"));
                int rewardStatus = cursor.getInt(cursor.getColumnIndexOrThrow("rewardStatus"));
                int payStatus = cursor.getInt(cursor.getColumnIndexOrThrow("payStatus"));
                String addTime = cursor.getString(cursor.getColumnIndexOrThrow("addTime"));

                record.setCpOrderId(cpOrderId2);
                record.setProductId(productId);
                record.setProductName(productName);
                record.setProductCode(productCode);
                record.setProductCount(productCount);
                record.setPrice(price);
                record.setCpExtra(cpExtra);
                record.setTransNo(transNo);
                record.setExtData(extData);
                record.setRewardStatus(rewardStatus);
                record.setPayStatus(payStatus);
                record.setAddTime(addTime);
            } catch(Exception e) {
                // Closes the connection here because this path returns before the closing call
                // below.
                helper.closeConnection();
                return null;
            }
        }
        // If findOne itself throws, this close is skipped and the exception reaches the caller.
        helper.closeConnection();
        return record;
    }

    /**
     * Double-checked creation: only the first Context passed in is kept, and later calls with
     * another Context change nothing.
     */
    public static void init(Context pContext) {
        if (OrderRecordManager.INSTANCE == null) {
            synchronized (OrderRecordManager.class) {
                if(OrderRecordManager.INSTANCE == null) {
                    OrderRecordManager.INSTANCE = new OrderRecordManager(pContext);
                }
            }
        }
    }

    /**
     * A new order starts with empty transNo and extData and both statuses 0. addTime is the
     * current local time formatted as yyyy-MM-dd HH:mm:ss.
     */
    public void saveOrder(OrderInfo record) throws Exception {
        DBHelper helper = new DBHelper(OrderRecordManager.appContext);
        helper.open();
        try {
            ContentValues cv = new ContentValues();
            cv.put("cpOrderId", record.getCpOrderId());
            cv.put("productId", record.getProductId());
            cv.put("productName", record.getProductName());
            cv.put("productCode", record.getProductCode());
            cv.put("productCount", record.getProductCount());
            cv.put("price", record.getPrice());
            cv.put("cpExtra", record.getCpExtra());
            cv.put("transNo", "");
            cv.put("extData", "");
            cv.put("rewardStatus", 0);
            cv.put("payStatus", 0);
            String timeStr = DateUtils.date2Str(new Date(), "yyyy-MM-dd HH:mm:ss");
            cv.put("addTime", timeStr);

            // An insert result of -1 is turned into an exception. The finally block still closes
            // the connection.
            if (helper.insert("game_order_record", cv) == -1) {
                throw new Exception("insert game_order_record failed");
            }
        } finally {
            helper.closeConnection();
        }
    }

    /**
     * The connection is closed only when delete returns normally.
     */
    public void deleteOrder(String cpOrderId) throws Exception {
        DBHelper helper = new DBHelper(appContext);
        helper.open();
        helper.delete("game_order_record", "cpOrderId = ?", new String[]{cpOrderId});
        helper.closeConnection();
    }

    /**
     * Sets extData and payStatus in one update, so the two never disagree for the matched rows.
     */
    public void updatePayStatusAndExtData(String cpOrderId, String extData, int payStatus) throws Exception {
        DBHelper helper = new DBHelper(appContext);
        helper.open();
        try {
            ContentValues cv = new ContentValues();
            cv.put("extData", extData);
            cv.put("payStatus", payStatus);
            // cpOrderId is bound to the placeholder rather than joined into the SQL text.
            helper.update("game_order_record", cv, "cpOrderId = ?", new String[]{cpOrderId});
        } finally {
            helper.closeConnection();
        }
    }

    public void updateExtData(String cpOrderId, String extData) throws Exception {
        DBHelper helper = new DBHelper(appContext);
        helper.open();
        try {
            ContentValues cv = new ContentValues();
            cv.put("extData", extData);
            helper.update("game_order_record", cv, "cpOrderId = ?", new String[]{cpOrderId});
        } finally {
            helper.closeConnection();
        }
    }

    /**
     * Changes only rewardStatus and leaves payStatus and extData as they were.
     */
    public void updateRewardStatus(String cpOrderId, int rewardStatus) throws Exception {
        DBHelper helper = new DBHelper(appContext);
        helper.open();
        try {
            ContentValues cv = new ContentValues();
            cv.put("rewardStatus", rewardStatus);
            helper.update("game_order_record", cv, "cpOrderId = ?", new String[]{cpOrderId});
        } finally {
            helper.closeConnection();
        }
    }
}
