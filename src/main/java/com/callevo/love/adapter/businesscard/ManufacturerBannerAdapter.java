package com.callevo.love.adapter.businesscard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.callevo.love.R;
import com.radish.framelibrary.banner.IBannerAdapter;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

/**
 * Supplies banner pages for the IBannerAdapter interface, each page showing one element of the
 * varargs array loaded into an inflated picture layout. getView inflates a layout only when no
 * view is passed in and otherwise reuses the given one. In both cases it reapplies the scale type
 * and loads the image for that position.
 */
public class ManufacturerBannerAdapter implements IBannerAdapter {
    private final Context mContext;
    private final Object[] mImages;
    /**
     * Defaults to FIT_XY when the first constructor is used.
     */
    ImageView.ScaleType scaleType;

    public ManufacturerBannerAdapter(Context context, Object... images) {
        // Only the application context is kept, so the adapter holds no reference to the caller's
        // Activity.
        this.mContext = context.getApplicationContext();
        // The varargs array is held as passed; each element goes to ImageLoaderManager.loadImage
        // unchanged.
        this.mImages = images;
        scaleType = ImageView.ScaleType.FIT_XY;
    }

    public ManufacturerBannerAdapter(Context context, ImageView.ScaleType scaleType, Object... images) {
        this.mContext = context.getApplicationContext();
        this.mImages = images;
        this.scaleType = scaleType;
    }

    @Override
    public int getCount() {
        return mImages.length;
    }

    @Override
    public View getView(int position, View view) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_layout_manufacturer_details_picture_banner, null, false);
            ImageView imageView = view.findViewById(R.id.id_iv_picture);
            imageView.setScaleType(scaleType);
            ImageLoaderManager.loadImage(mContext, mImages[position], imageView);
        } else {
            // Reapplied on reuse, since the passed view may have shown another position.
            ImageView imageView = view.findViewById(R.id.id_iv_picture);
            imageView.setScaleType(scaleType);
            ImageLoaderManager.loadImage(mContext, mImages[position], imageView);
        }
        return view;
    }
}
