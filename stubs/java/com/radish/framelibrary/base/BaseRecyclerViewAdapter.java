// Stand-in for the maker's framework library list adapter base: holds the data, binds holders, reports item clicks.
package com.radish.framelibrary.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<VH extends BaseRecyclerViewHolder<E>, E> extends RecyclerView.Adapter<VH> {

    protected Context context;
    private final List<E> data;
    private OnItemClickListener onItemClickListener;

    public BaseRecyclerViewAdapter(Context context, List<E> data) {
        this.context = context;
        this.data = data != null ? data : new ArrayList<>();
    }

    public E getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.setEntityView(getItem(position));
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v, pos);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
