/*
 * Backs the category pager with a fixed list of six drawables, one per category. Each item is
 * bound only by setting its picture, and taps are passed on through the one listener the caller
 * registers. The item count is the array length, so adding a category means adding its drawable
 * here in the matching order.
 */
package com.lanlaren.chieoboardreview.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanlaren.chieoboardreview.R;

/**
 * The category pager's items: one picture per category, in CategoryActivity's categoryNames
 * order.
 */
public class DataAdapter extends RecyclerView.Adapter<DataAdapter.ViewHolder> {

    /**
     * Position i shows images[i], so index 0 is the first category and the order must match the
     * category names elsewhere.
     */
    private int[] images = new int[]{R.drawable.category1, R.drawable.category2, R.drawable.category3,
            R.drawable.category4, R.drawable.category5, R.drawable.category6};
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position always comes from getItemCount, so it stays within the array.
        holder.imageView.setImageResource(images[position]);
    }

    @Override
    public int getItemCount() {
        return images.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            // The item layout is the ImageView itself.
            imageView = (ImageView) itemView;
            // The click listener is set once per holder, and getAdapterPosition is read at tap
            // time, so a reused holder reports its current row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps before setOnItemClickListener are dropped. During a layout change
                    // getAdapterPosition can report NO_POSITION (-1), and that value is passed on
                    // unchanged.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(view, getAdapterPosition());
                    }
                }
            });
        }
    }
}
