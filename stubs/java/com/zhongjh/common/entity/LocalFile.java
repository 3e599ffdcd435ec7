// Stand-in for AlbumCameraRecorder's LocalFile (com.zhongjh.common.entity): one picked file with its path, Uri and media data.
package com.zhongjh.common.entity;

import android.net.Uri;

public class LocalFile {
    protected long id = -1;
    protected String path;
    protected Uri uri;
    protected String originalPath;
    protected Uri originalUri;
    protected String oldPath;
    protected Uri oldUri;
    protected String mimeType;
    protected long size;
    /**
     * The pick stub never fills this, so it stays 0 unless setDuration is called; the library's
     * picked videos and audio carry their length.
     */
    protected long duration;
    protected int width;
    protected int height;
    protected boolean original;

    public long getId() {
        return id;
    }

    /** Absolute path of a readable local copy. */
    public String getPath() {
        return path;
    }

    public Uri getUri() {
        return uri;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public Uri getOriginalUri() {
        return originalUri;
    }

    /** Path before an edit; null, since nothing is edited. */
    public String getOldPath() {
        return oldPath;
    }

    public Uri getOldUri() {
        return oldUri;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getSize() {
        return size;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isOriginal() {
        return original;
    }

    public boolean isGif() {
        return "image/gif".equals(mimeType);
    }

    public boolean isImageOrGif() {
        return mimeType != null && mimeType.startsWith("image/");
    }

    public boolean isImage() {
        return isImageOrGif() && !isGif();
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video/");
    }

    public boolean isAudio() {
        return mimeType != null && mimeType.startsWith("audio/");
    }
}
