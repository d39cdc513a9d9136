/*
 * Makes the list a single-choice picker: a tap records the position instead of opening a page, and
 * each bind tints the selected row light blue. selectedPos starts at 0, so the first item counts
 * as selected until another is tapped.
 */
package com.albeno.dzzjzzz.a;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;

import com.albeno.dzzjzzz.model.IDPhotoItem;

public class SizeAdapter extends HomeItemAdapter {
    private int selectedPos;

    public SizeAdapter(Context context) {
        super(context);
    }

    public void setSelectedPos(int pos) {
        selectedPos = pos;
        notifyDataSetChanged();
    }

    public IDPhotoItem getSelectedItem() {
        // Returns null when there is no item at the selection, e.g. before setData (size 0,
        // selectedPos 0).
        return selectedPos < data.size() ? (IDPhotoItem) data.get(selectedPos) : null;
    }

    protected void onItemClick(int position) {
        setSelectedPos(position);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setBackgroundColor(position == selectedPos ? 0xFFBBDEFB : Color.TRANSPARENT);
    }
}
