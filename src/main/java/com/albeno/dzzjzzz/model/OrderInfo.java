/*
 * An order as the server lists it: image URL, product name and price text.
 */
package com.albeno.dzzjzzz.model;

public class OrderInfo {
    public String url;
    public String productName;
    public String price;
}
