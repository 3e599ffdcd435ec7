// Stand-in for AlbumCameraRecorder's BaseFilter (com.zhongjh.albumcamerarecorder.album.filter): refuses picked items by a rule.
package com.zhongjh.albumcamerarecorder.album.filter;

import android.content.Context;

import com.zhongjh.common.entity.IncapableCause;
import com.zhongjh.common.entity.MultiMedia;
import com.zhongjh.common.enums.MimeType;

import java.util.Set;

public abstract class BaseFilter {

    /** The types this filter looks at. */
    protected abstract Set<MimeType> constraintTypes();

    /** Null when the item passes, else the reason it is refused. */
    public abstract IncapableCause filter(Context context, MultiMedia item);

    /** True when the item's type is one of constraintTypes(). */
    protected boolean needFiltering(Context context, MultiMedia item) {
        for (MimeType type : constraintTypes()) {
            if (type.getMimeTypeName().equals(item.getMimeType())) {
                return true;
            }
        }
        return false;
    }
}
