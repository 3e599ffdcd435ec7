// Stand-in for AlbumCameraRecorder's MimeType (com.zhongjh.common.enums): the media types a picker accepts.
package com.zhongjh.common.enums;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    JPEG("image/jpeg"), PNG("image/png"), GIF("image/gif"), BMP("image/bmp"), WEBP("image/webp"),
    MP4("video/mp4"), MPEG("video/mpeg"), QUICKTIME("video/quicktime"), THREEGPP("video/3gpp"), WEBM("video/webm"),
    /**
     * Fewer types than the library, which also lists kinds such as MKV, TS and AVI.
     */
    AAC("audio/aac"), MP3("audio/mpeg");

    private final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    public String getMimeTypeName() {
        return mimeTypeName;
    }

    /** "image", "video" or "audio". */
    public String getCategory() {
        return mimeTypeName.substring(0, mimeTypeName.indexOf('/'));
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }

    public static Set<MimeType> ofAll() {
        return EnumSet.allOf(MimeType.class);
    }
}
