/*
 * Shows OrderInfo entries as full-width images, with Glide loading each entry's url. It reuses the
 * parent's list handling. Binding sets no click listener, so these rows never reach onItemClick.
 */
package com.albeno.dzzjzzz.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.albeno.dzzjzzz.model.OrderInfo;
import com.bumptech.glide.Glide;

public class OrderPicAdapter extends HomeItemAdapter {
    public OrderPicAdapter(Context context) {
        super(context);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        // The height is fixed at 320 pixels, not dp, so an empty row still takes space while its
        // image loads.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 320));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Glide.with(context).load(((OrderInfo) data.get(position)).url).into((ImageView) holder.itemView);
    }
}
