/*
 * Lists the user's orders as "name  ¥price" lines. It registers with OrderManager on create and
 * asks for a refresh, then rebuilds the list whenever new orders arrive. It unregisters on destroy
 * so the singleton no longer holds this page.
 */
package com.albeno.dzzjzzz.page;

import android.os.Bundle;
import android.widget.*;

import com.albeno.dzzjzzz.app.BaseActivity;
import com.albeno.dzzjzzz.e.OrderManager;
import com.albeno.dzzjzzz.model.OrderInfo;

import java.util.List;

public class OrderListActivity extends BaseActivity {
    private ArrayAdapter<String> adapter;

    /**
     * Kept in a field so that the same instance can be removed in onDestroy.
     */
    private final OrderManager.OrderChangeListener orderListener = new OrderManager.OrderChangeListener() {
        public void onOrdersChanged(List<OrderInfo> orderInfoList) {
            // Clearing first keeps the list equal to the latest reply, without rows left over from
            // earlier replies.
            adapter.clear();
            for (OrderInfo info : orderInfoList) {
                adapter.add(info.productName + "  ¥" + info.price);
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        setContentViews(listView);
        OrderManager.getInstance().addListener(orderListener);
        OrderManager.getInstance().refreshOrders();
    }

    public void onDestroy() {
        OrderManager.getInstance().removeListener(orderListener);
        super.onDestroy();
    }
}
