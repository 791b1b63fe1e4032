/*
 * Sends the page params to the store order/list endpoint and flattens each order object of the
 * content array into rows for one list. Rows keep the server order: two orders give six rows with
 * payType 0,1,2,0,1,2, and all three rows of an order carry its ordersNo.
 */
package com.ixlebex.face3d;

import com.ixlebex.face3d.common.consts.UrlsFiled;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fetches the member's store orders, one page at a time. Each order becomes three rows, told apart
 * by payType: its head, its product and its foot (number of products and total).
 */
public class StoreOrderModel {

    private static final String REQUEST_TAG = "request_store_order_list";

    /**
     * Cancels by tag, so it drops every pending order-list call, including ones started by another
     * instance.
     */
    public void cancelRequests() {
        BaseApiRequest.cancelRequest(REQUEST_TAG);
    }

    public void loadOrderList(HashMap<String, Object> params, RequestCallback<ArrayList<Order>> callback) {
        new ApiRequest.Builder().setRequestUrl(UrlConstants.STORE_BASE_URL + "order/list")
                .setRequestTag(REQUEST_TAG).setParams(params)
                .setCallback(new ContentCallback<ArrayList<Order>>(callback) {
                    @Override
                    protected ArrayList<Order> parse(JSONObject response) throws JSONException {
                        // A missing or non-array content yields null, and the loop's null check
                        // then returns an empty list.
                        JSONArray array = response.optJSONArray(UrlsFiled.KEY_CONTENT_TAG.getValue());
                        ArrayList<Order> orders = new ArrayList<>();
                        for (int i = 0; array != null && i < array.length(); i++) {
                            // getJSONObject throws JSONException when an element is not an object,
                            // and that exception leaves parse.
                            JSONObject item = array.getJSONObject(i);
                            String ordersNo = item.optString("ordersNo");
                            Order head = new Order();
                            head.setPayType(0);
                            head.setOrdersNo(ordersNo);
                            head.setTransactionId(item.optString("transactionId"));
                            head.setCreateTime(item.optString("createTime"));
                            Order product = new Order();
                            product.setPayType(1);
                            product.setOrdersNo(ordersNo);
                            product.setProductName(item.optString("productName"));
                            // Readers of a payType 1 row find the product picture in mobile and
                            // the amount in remark.
                            product.setMobile(item.optString("productPic"));
                            product.setAddress(item.optString("address"));
                            product.setQuantity(item.optString("quantity"));
                            product.setRemark(item.optString("amount"));
                            Order foot = new Order();
                            foot.setPayType(2);
                            foot.setOrdersNo(ordersNo);
                            // The foot row repeats quantity in refundStatus and amount in amount,
                            // so the product and foot rows hold the same numbers.
                            foot.setRefundStatus(item.optString("quantity"));
                            foot.setAmount(item.optString("amount"));
                            orders.add(head);
                            orders.add(product);
                            orders.add(foot);
                        }
                        return orders;
                    }
                }).build().execute();
    }
}
