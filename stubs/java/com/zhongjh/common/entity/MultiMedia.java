// Stand-in for AlbumCameraRecorder's MultiMedia (com.zhongjh.common.entity): a picked item as the album filters see it.
package com.zhongjh.common.entity;

import android.net.Uri;

public class MultiMedia extends LocalFile {

    public MultiMedia(long id, String path, Uri uri, String mimeType, long size, int width, int height, boolean original) {
        this.id = id;
        this.path = path;
        this.uri = uri;
        this.originalPath = path;
        this.originalUri = uri;
        this.mimeType = mimeType;
        this.size = size;
        this.width = width;
        this.height = height;
        this.original = original;
    }
}
