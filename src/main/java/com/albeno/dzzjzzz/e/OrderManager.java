/*
 * Singleton order cache. refreshOrders posts the current userName to "orders". A reply replaces
 * the cached list and is pushed to each registered listener. pay posts a payment; a true reply
 * triggers a refresh before the answer goes to the caller. HttpUtil delivers replies on the main
 * thread, so listeners and callbacks run there.
 */
package com.albeno.dzzjzzz.e;

import com.albeno.dzzjzzz.i.HttpUtil;
import com.albeno.dzzjzzz.model.*;
import com.albeno.dzzjzzz.vm.UserInfoModel;

import java.util.*;

public class OrderManager implements HttpUtil.Callback<OrderInfo[]> {
    public interface OrderChangeListener {
        void onOrdersChanged(List<OrderInfo> orderInfoList);
    }

    private static final OrderManager instance = new OrderManager();
    private final List<OrderChangeListener> listeners = new ArrayList<>();
    /**
     * Replaced on each successful reply rather than changed in place; Arrays.asList gives a
     * fixed-size list.
     */
    private List<OrderInfo> orders = new ArrayList<>();

    public static OrderManager getInstance() {
        return instance;
    }

    public void addListener(OrderChangeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(OrderChangeListener listener) {
        listeners.remove(listener);
    }

    public List<OrderInfo> getCachedOrders() {
        return orders;
    }

    public List<OrderInfo> getOrders() {
        return orders;
    }

    private String userName() {
        return UserInfoModel.getInstance().getUserInfoLiveData().getValue().userName;
    }

    public void refreshOrders() {
        HttpUtil.post("orders", OrderInfo[].class, this, "userName", userName());
    }

    public void onResult(OrderInfo[] result) {
        // A null reply, meaning any network or parse failure, keeps the old list and notifies no
        // one.
        if (result != null) {
            orders = Arrays.asList(result);
            // Loops over a copy, so a listener may add or remove listeners during the callback
            // without breaking the loop.
            for (OrderChangeListener listener : new ArrayList<>(listeners)) {
                listener.onOrdersChanged(orders);
            }
        }
    }

    public void pay(PayOrderInfo info, HttpUtil.Callback<Boolean> callback) {
        HttpUtil.post("pay", Boolean.class, new HttpUtil.Callback<Boolean>() {
            public void onResult(Boolean paid) {
                // Null (failed request) and false both count as unpaid; only an explicit true
                // refreshes the orders.
                if (Boolean.TRUE.equals(paid)) {
                    refreshOrders();
                }
                // refreshOrders has only been sent at this point, so the cache may still hold the
                // old orders when the caller hears back.
                callback.onResult(paid);
            }
        }, "userName", userName(), "productId", info.productId, "picId", info.picId,
                "index", "" + info.index, "address", info.address);
    }
}
