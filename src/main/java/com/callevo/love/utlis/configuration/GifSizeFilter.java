/*
 * Rejects GIFs in the album picker that are narrower or shorter than the set minimum, or larger
 * than the byte limit. constraintTypes limits the filter to GIF. filter returns null to accept an
 * item, or an IncapableCause with the error text to refuse it.
 */
package com.callevo.love.utlis.configuration;

import android.content.Context;

import com.callevo.love.R;
import com.zhongjh.albumcamerarecorder.album.filter.BaseFilter;
import com.zhongjh.common.entity.IncapableCause;
import com.zhongjh.common.entity.MultiMedia;
import com.zhongjh.common.enums.MimeType;

import java.util.EnumSet;
import java.util.Set;

/**
 * GIF 过滤：宽高小于最小值或文件超过上限的 GIF 不能选
 */
public class GifSizeFilter extends BaseFilter {
    private final int mMinWidth;
    private final int mMinHeight;
    private final int mMaxSize;

    /**
     * @param maxSizeInBytes 文件大小上限（字节）
     */
    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSizeInBytes;
    }

    @Override
    protected Set<MimeType> constraintTypes() {
        return EnumSet.of(MimeType.GIF);
    }

    @Override
    public IncapableCause filter(Context context, MultiMedia item) {
        if (!needFiltering(context, item)) {
            return null;
        }
        // Each bound is inclusive: a GIF exactly at the minimum width or height, or exactly at the
        // byte limit, is accepted.
        if (item.getWidth() < mMinWidth || item.getHeight() < mMinHeight || item.getSize() > mMaxSize) {
            // The limit is shown in whole megabytes by integer division, e.g. 5242880 bytes gives
            // 5.
            return new IncapableCause(context.getString(R.string.gif_size_filter_error,
                    mMinWidth, mMinHeight, mMaxSize / 1024 / 1024));
        }
        return null;
    }
}
