/*
 * Payment request data passed between pages as a Serializable extra; address starts as empty text.
 */
package com.albeno.dzzjzzz.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class PayOrderInfo implements Serializable {
    public String productId;
    public String picId;
    public int index;
    public int quantity;
    public String address = "";

    public static PayOrderInfo copy(PayOrderInfo info) {
        // The JSON round trip builds a separate object with the same field values.
        return new Gson().fromJson(new Gson().toJson(info), PayOrderInfo.class);
    }
}
