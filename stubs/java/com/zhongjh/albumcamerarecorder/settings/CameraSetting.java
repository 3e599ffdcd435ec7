// Stand-in for AlbumCameraRecorder's CameraSetting (com.zhongjh.albumcamerarecorder.settings): camera options.
package com.zhongjh.albumcamerarecorder.settings;

import com.zhongjh.common.enums.MimeType;

import java.util.Set;

public class CameraSetting {
    /**
     * Stored only; the stub never opens a camera.
     */
    Set<MimeType> mimeTypeSet;

    public CameraSetting mimeTypeSet(Set<MimeType> mimeTypes) {
        this.mimeTypeSet = mimeTypes;
        return this;
    }
}
