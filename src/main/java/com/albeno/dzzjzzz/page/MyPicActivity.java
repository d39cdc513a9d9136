/*
 * Shows the user's orders as a three-column picture grid fed by the OrderManager singleton. On
 * open it shows the cached orders, or requests a refresh and shows the empty hint when the cache
 * is empty. A change listener then replaces the grid with getOrders() on each update. The listener
 * is registered in loadOrders and removed in onDestroy.
 */
package com.albeno.dzzjzzz.page;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.albeno.dzzjzzz.R;
import com.albeno.dzzjzzz.a.OrderPicAdapter;
import com.albeno.dzzjzzz.app.BaseActivity;
import com.albeno.dzzjzzz.e.OrderManager;
import com.albeno.dzzjzzz.model.OrderInfo;
import com.albeno.dzzjzzz.ui.TitleView;

import java.util.List;

public class MyPicActivity extends BaseActivity {
    private RecyclerView picList;
    private OrderPicAdapter picAdapter;

    private View emptyHint;

    private TitleView titleView;

    private OrderManager.OrderChangeListener orderListener;

    private void loadOrders() {
        // The callback ignores its argument and reads getOrders() again, toggling the empty hint
        // by whether that list is empty.
        orderListener = new OrderManager.OrderChangeListener() {
            @Override
            public void onOrdersChanged(List<OrderInfo> orderInfoList) {
                List<OrderInfo> infoList = OrderManager.getInstance().getOrders();
                if (infoList.size() == 0) {
                    emptyHint.setVisibility(View.VISIBLE);
                } else {
                    emptyHint.setVisibility(View.GONE);
                }
                picAdapter.setData(infoList);
            }
        };
        // Registered before the cache is read and before the refresh is requested, so the result
        // of that refresh reaches this listener.
        OrderManager.getInstance().addListener(orderListener);
        List<OrderInfo> infoList = OrderManager.getInstance().getCachedOrders();
        // An empty cache triggers refreshOrders and shows the hint until the listener delivers
        // orders; a non-empty cache is shown at once without a refresh.
        if (infoList.size() == 0) {
            OrderManager.getInstance().refreshOrders();
            emptyHint.setVisibility(View.VISIBLE);
        } else {
            picAdapter.setData(infoList);
            emptyHint.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the adapter and finds the empty hint, both of which loadOrders uses, so it must run
     * first.
     */
    private void initViews() {
        picList = findViewById(R.id.recycler_view);
        titleView = findViewById(R.id.titleView);
        titleView.setTitle("");
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        picList.setLayoutManager(layoutManager);
        picAdapter = new OrderPicAdapter(this);
        picList.setAdapter(picAdapter);
        emptyHint = findViewById(R.id.ll_empty_hint);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_pic);
        initViews();
        loadOrders();
    }

    @Override
    public void onDestroy() {
        // Removed before super.onDestroy so the singleton stops calling into this activity's views
        // after it is gone.
        OrderManager.getInstance().removeListener(orderListener);
        super.onDestroy();
    }
}
