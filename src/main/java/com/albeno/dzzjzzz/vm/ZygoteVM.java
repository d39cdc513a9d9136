/*
 * Singleton cache of products for sale, filled by a post to "products" that App starts at launch.
 * A null reply keeps the previous list, which is empty until the first success. PayPopupWindow
 * reads the list to price an order.
 */
package com.albeno.dzzjzzz.vm;

import com.albeno.dzzjzzz.i.HttpUtil;
import com.albeno.dzzjzzz.model.IDPhotoProduct;

import java.util.*;

public class ZygoteVM implements HttpUtil.Callback<IDPhotoProduct[]> {
    private static final ZygoteVM instance = new ZygoteVM();
    private List<IDPhotoProduct> products = new ArrayList<>();

    public static ZygoteVM getInstance() {
        return instance;
    }

    public List<IDPhotoProduct> getProducts() {
        return products;
    }

    public void loadProducts() {
        HttpUtil.post("products", IDPhotoProduct[].class, this);
    }

    public void onResult(IDPhotoProduct[] result) {
        if (result != null) {
            products = Arrays.asList(result);
        }
    }
}
