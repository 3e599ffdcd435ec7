// Stand-in for AlbumCameraRecorder's ImageEngine (com.zhongjh.albumcamerarecorder.album.engine): the app's image loader for picker previews.
package com.zhongjh.albumcamerarecorder.album.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {

    /** Loads the picture at uri into imageView, scaled to resizeX by resizeY. */
    void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);
}
