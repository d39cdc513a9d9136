/*
 * Shows IDPhotoItem entries in a RecyclerView, one plain TextView per row with the title and the
 * size on two lines. The list is held untyped, so subclasses can bind other element types while
 * reusing setData and the count. setData swaps the whole list and redraws every row. Tapping a row
 * calls the overridable onItemClick, which here opens MoreSizeActivity with the tapped position as
 * the KEY_SELECTED_POS extra.
 */
package com.albeno.dzzjzzz.a;

import android.content.*;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.TextView;

import com.albeno.dzzjzzz.model.IDPhotoItem;
import com.albeno.dzzjzzz.page.MoreSizeActivity;

import java.util.*;

public class HomeItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    /**
     * Starts empty, so getItemCount is 0 until setData supplies a list.
     */
    protected List<?> data = new ArrayList<>();

    public HomeItemAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<?> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    protected void onItemClick(int position) {
        context.startActivity(new Intent(context, MoreSizeActivity.class).putExtra("KEY_SELECTED_POS", position));
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(context)) {
        };
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every element must be an IDPhotoItem here; a list of another type throws
        // ClassCastException unless a subclass replaces this binding.
        IDPhotoItem item = (IDPhotoItem) data.get(position);
        ((TextView) holder.itemView).setText(item.title + "\n" + item.size);
        // The listener is set again on each bind, so a recycled view reports the position it was
        // last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onItemClick(position);
            }
        });
    }

    public int getItemCount() {
        return data.size();
    }
}
