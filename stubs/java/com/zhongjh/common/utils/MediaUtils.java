// Stand-in for AlbumCameraRecorder's MediaUtils (com.zhongjh.common.utils): measures a video file.
package com.zhongjh.common.utils;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.zhongjh.common.entity.MediaExtraInfo;

public final class MediaUtils {

    private MediaUtils() {
    }

    /** Width, height (as displayed, after rotation) and duration in ms of the video at path; zeros when unreadable. */
    public static MediaExtraInfo getVideoSize(Context context, String path) {
        MediaExtraInfo info = new MediaExtraInfo();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            int width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int rotation = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            boolean turned = rotation == 90 || rotation == 270;
            info.setWidth(turned ? height : width);
            info.setHeight(turned ? width : height);
            info.setDuration(parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
        } catch (RuntimeException e) {
            Log.w("MediaUtils", "cannot read " + path + ": " + e);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing left to free
            }
        }
        return info;
    }

    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
