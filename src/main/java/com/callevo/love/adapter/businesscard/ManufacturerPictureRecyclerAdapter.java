/*
 * RecyclerView adapter for manufacturer picture rows that only creates holders from
 * item_layout_manufacturer_picture. Each holder fills itself from a ManufacturerPictureBean in
 * setEntityView, while the list and context come from BaseRecyclerViewAdapter.
 */
package com.callevo.love.adapter.businesscard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callevo.love.R;
import com.callevo.love.entity.businesscard.ManufacturerPictureBean;
import com.radish.framelibrary.base.BaseRecyclerViewAdapter;

import java.util.List;

public class ManufacturerPictureRecyclerAdapter extends BaseRecyclerViewAdapter<ManufacturerPictureViewHolder, ManufacturerPictureBean> {

    public ManufacturerPictureRecyclerAdapter(Context context, List<ManufacturerPictureBean> list) {
        super(context, list);
    }

    @Override
    public ManufacturerPictureViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent without attaching, so the parent's layout params apply to
        // the row.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_manufacturer_picture, viewGroup, false);
        return new ManufacturerPictureViewHolder(view);
    }
}
