// Stand-in for AlbumCameraRecorder's AlbumSetting (com.zhongjh.albumcamerarecorder.settings): album options.
package com.zhongjh.albumcamerarecorder.settings;

import com.zhongjh.albumcamerarecorder.album.filter.BaseFilter;
import com.zhongjh.common.enums.MimeType;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AlbumSetting {
    /** Only one kind of media (image, video or audio) per pick. */
    final boolean mediaTypeExclusive;
    Set<MimeType> mimeTypeSet;
    boolean countable;
    final List<BaseFilter> filters = new ArrayList<>();
    boolean originalEnable;
    /** Largest file, in MB, that counts as an original. */
    int maxOriginalSize;

    public AlbumSetting(boolean mediaTypeExclusive) {
        this.mediaTypeExclusive = mediaTypeExclusive;
    }

    public AlbumSetting mimeTypeSet(Set<MimeType> mimeTypes) {
        this.mimeTypeSet = mimeTypes;
        return this;
    }

    public AlbumSetting countable(boolean countable) {
        this.countable = countable;
        return this;
    }

    public AlbumSetting addFilter(BaseFilter filter) {
        filters.add(filter);
        return this;
    }

    public AlbumSetting originalEnable(boolean enable) {
        this.originalEnable = enable;
        return this;
    }

    public AlbumSetting maxOriginalSize(int size) {
        this.maxOriginalSize = size;
        return this;
    }
}
