// Stand-in for the maker's framework library image loader (Glide underneath).
package com.radish.framelibrary.utils.imageloader;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoaderManager {

    /** Loads a URL, file path, resource id or other Glide model into the view. */
    public static void loadImage(Context context, Object source, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context).load(source).into(imageView);
    }

    /** Loads the source center-cropped with corners rounded by radius pixels (a radius of half the size or more gives a circle). */
    public static void loadRoundImage(Context context, Object source, ImageView imageView, int radius) {
        if (!canLoad(context, imageView)) {
            return;
        }
        RequestOptions options = radius > 0
                ? new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radius))
                : new RequestOptions().transform(new CenterCrop());
        Glide.with(context).load(source).apply(options).into(imageView);
    }

    private static boolean canLoad(Context context, ImageView imageView) {
        if (context == null || imageView == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
