/*
 * Shows selected image paths in a RecyclerView grid and, while fewer than maxImgCount are chosen,
 * appends one extra "add" tile at the end. setImages copies the list, decides whether to append
 * that tile and records the choice in isAdded. bind later reads isAdded to tell the add tile from
 * real images. Each holder stores the value to report at bind time and passes it to the single
 * registered listener on click: the row index for a picture, or JGApplication.IMAGE_ITEM_ADD for
 * the add tile.
 */
package com.callevo.love.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevo.love.R;
import com.callevo.love.config.JGApplication;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：图片选择器实现类
 * ================================================
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {

    private List<String> mData;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnRecyclerViewItemClickListener listener;
    private int maxImgCount;    //用户设置的最大数量
    private boolean isAdded;   //是否额外添加了最后一个图片

    public ImagePickerAdapter(Context mContext, List<String> data, int maxImgCount) {
        this.mContext = mContext;
        // maxImgCount is assigned before setImages runs, because setImages compares the item count
        // against it.
        this.maxImgCount = maxImgCount;
        this.mInflater = LayoutInflater.from(mContext);
        setImages(data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置选择的图片
     */
    public void setImages(List<String> data) {
        // Copies the caller's list so the appended placeholder never enters it; a null list throws
        // NullPointerException here.
        this.mData = new ArrayList<>(data);
        // getItemCount now returns the copied size. With maxImgCount 9 and 3 paths, the list grows
        // to 4 entries with the add tile last; with 9 paths nothing is added.
        if (getItemCount() < maxImgCount) {
            mData.add("");  //添加一个加号
            isAdded = true;
        } else {
            isAdded = false;
        }
        notifyDataSetChanged();
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.list_item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView iv_img;
        private int clickPosition;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
        }

        public void bind(int position) {
            itemView.setOnClickListener(this);
            String path = mData.get(position);
            // Checks the flag as well as the position, because when the list is full the last
            // entry is a real image.
            if (isAdded && position == getItemCount() - 1) {
                iv_img.setImageResource(R.drawable.selector_image_add);
                clickPosition = JGApplication.IMAGE_ITEM_ADD;
            } else {
                //呐，要加载图片了
                ImageLoaderManager.loadImage(mContext, path, iv_img);
                // Stored at bind time, so a click reports the position this holder was last bound
                // to.
                clickPosition = position;
            }
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClick(view, clickPosition);
            }
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }


}
