/*
 * Focusable popup whose only content is a pay button. setOrderInfo must run before a click: it
 * stores the order and labels the button from the matching product in ZygoteVM. A click hands the
 * order to OrderManager.pay. A true reply confirms and closes the popup; anything else reports the
 * order as unpaid and leaves the popup open for a retry.
 */
package com.albeno.dzzjzzz.page;

import android.app.Activity;
import android.view.*;
import android.widget.*;

import com.albeno.dzzjzzz.e.OrderManager;
import com.albeno.dzzjzzz.i.*;
import com.albeno.dzzjzzz.model.*;
import com.albeno.dzzjzzz.vm.ZygoteVM;

public class PayPopupWindow implements View.OnClickListener, HttpUtil.Callback<Boolean> {
    private final PopupWindow popupWindow;
    private final Button payButton;
    private PayOrderInfo orderInfo;

    public PayPopupWindow(Activity activity) {
        payButton = new Button(activity);
        payButton.setOnClickListener(this);
        popupWindow = new PopupWindow(payButton, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public void onClick(View v) {
        OrderManager.getInstance().pay(orderInfo, this);
    }

    public void onResult(Boolean paid) {
        if (Boolean.TRUE.equals(paid)) {
            ToastUtil.show("支付成功");
            popupWindow.dismiss();
        } else {
            ToastUtil.show("未支付，订单未生效");
        }
    }

    public void setOrderInfo(PayOrderInfo info) {
        orderInfo = info;
        for (IDPhotoProduct product : ZygoteVM.getInstance().getProducts()) {
            // If no product id matches, e.g. before the products have loaded, the button stays
            // without text.
            if (product.id.equals(info.productId)) {
                // E.g. "冲印证件照", quantity 1, price "20.00" gives "冲印证件照 × 1  ¥20.00", then "立即支付"
                // on a second line.
                payButton.setText(product.name + " × " + info.quantity + "  ¥" + product.price + "\n立即支付");
            }
        }
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }
}
