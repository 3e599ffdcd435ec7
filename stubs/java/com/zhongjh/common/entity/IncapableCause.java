// Stand-in for AlbumCameraRecorder's IncapableCause (com.zhongjh.common.entity): why a filter refused an item.
package com.zhongjh.common.entity;

public class IncapableCause {
    private final String message;

    public IncapableCause(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
