// Stand-in for the maker's framework library view holder base: fills its views from one entity.
package com.radish.framelibrary.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void setEntityView(T entity);
}
