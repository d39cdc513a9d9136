package com.albeno.dzzjzzz.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.albeno.dzzjzzz.model.IDPhotoProduct;

/**
 * Text view for one product entry. It keeps the product it shows and renders it as "name  ¥price".
 */
public class GetPhotoEntranceView extends TextView {
    private IDPhotoProduct productInfo;

    public GetPhotoEntranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultIcon(int resId) {
        // The icon goes in the top position, so it is drawn above the text at its own size.
        setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    public void setProductInfo(IDPhotoProduct product) {
        productInfo = product;
        setText(product.name + "  ¥" + product.price);
    }

    public IDPhotoProduct getProductInfo() {
        return productInfo;
    }
}
