// Stand-in for AlbumCameraRecorder's GlobalSetting (com.zhongjh.albumcamerarecorder.settings): the pick request, opened in the system picker.
package com.zhongjh.albumcamerarecorder.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zhongjh.albumcamerarecorder.album.engine.ImageEngine;
import com.zhongjh.common.entity.SaveStrategy;
import com.zhongjh.common.enums.MimeType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class GlobalSetting {
    /** The request whose result obtainLocalFileResult reads. */
    static volatile GlobalSetting current;

    private final WeakReference<Activity> activity;
    final Context context;
    final Set<MimeType> mimeTypes;
    AlbumSetting albumSetting;
    /**
     * Stored only; the stub never offers the camera or recorder, unlike the library.
     */
    CameraSetting cameraSetting;
    SaveStrategy saveStrategy;
    /**
     * Stored only; the stub draws no thumbnails, unlike the library's own album, which loads them
     * through this engine.
     */
    ImageEngine imageEngine;
    private Integer maxSelectable;
    private Integer maxImage;
    private Integer maxVideo;
    private Integer maxAudio;
    private int alreadyImage;
    private int alreadyVideo;
    private int alreadyAudio;

    GlobalSetting(Activity activity, Set<MimeType> mimeTypes) {
        this.activity = new WeakReference<>(activity);
        this.context = activity.getApplicationContext();
        this.mimeTypes = mimeTypes;
    }

    public GlobalSetting albumSetting(AlbumSetting albumSetting) {
        this.albumSetting = albumSetting;
        return this;
    }

    public GlobalSetting cameraSetting(CameraSetting cameraSetting) {
        this.cameraSetting = cameraSetting;
        return this;
    }

    public GlobalSetting allStrategy(SaveStrategy saveStrategy) {
        this.saveStrategy = saveStrategy;
        return this;
    }

    public GlobalSetting imageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    /** Limits per kind (null = only the total limit applies) and how many of each the caller already holds. */
    public GlobalSetting maxSelectablePerMediaType(Integer maxSelectable, Integer maxImageSelectable, Integer maxVideoSelectable,
                                                   Integer maxAudioSelectable, int alreadyImageCount, int alreadyVideoCount,
                                                   int alreadyAudioCount) {
        this.maxSelectable = maxSelectable;
        this.maxImage = maxImageSelectable;
        this.maxVideo = maxVideoSelectable;
        this.maxAudio = maxAudioSelectable;
        this.alreadyImage = alreadyImageCount;
        this.alreadyVideo = alreadyVideoCount;
        this.alreadyAudio = alreadyAudioCount;
        return this;
    }

    /** Opens the system picker for the kinds that may still be picked; the result comes back with requestCode. */
    public void forResult(int requestCode) {
        Activity host = activity.get();
        List<String> categories = new ArrayList<>();
        int room = 0;
        for (String category : new String[]{"image", "video", "audio"}) {
            if (accepts(category)) {
                categories.add(category + "/*");
                room += remaining(category);
            }
        }
        room = Math.min(room, remainingTotal());
        if (host == null || categories.isEmpty() || room <= 0) {
            Log.w("GlobalSetting", "nothing more can be picked");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (categories.size() == 1) {
            intent.setType(categories.get(0));
        } else {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, categories.toArray(new String[0]));
        }
        if (room > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        current = this;
        // The library opens its own album, camera and recorder screens here instead of the system
        // GET_CONTENT picker.
        host.startActivityForResult(intent, requestCode);
    }

    public void onDestroy() {
        if (current == this) {
            current = null;
        }
        activity.clear();
    }

    /** True when the kind ("image", "video", "audio") is chosen, allowed by the album and not used up. */
    boolean accepts(String category) {
        return hasCategory(mimeTypes, category)
                && (albumSetting == null || albumSetting.mimeTypeSet == null || hasCategory(albumSetting.mimeTypeSet, category))
                && remaining(category) > 0;
    }

    int remaining(String category) {
        Integer max;
        int already;
        if ("image".equals(category)) {
            max = maxImage;
            already = alreadyImage;
        } else if ("video".equals(category)) {
            max = maxVideo;
            already = alreadyVideo;
        } else if ("audio".equals(category)) {
            max = maxAudio;
            already = alreadyAudio;
        } else {
            return 0;
        }
        if (max == null) {
            max = maxSelectable;
        }
        return max == null ? Integer.MAX_VALUE : max - already;
    }

    int remainingTotal() {
        return maxSelectable == null ? Integer.MAX_VALUE : maxSelectable - alreadyImage - alreadyVideo - alreadyAudio;
    }

    private static boolean hasCategory(Set<MimeType> types, String category) {
        if (types == null) {
            return false;
        }
        for (MimeType type : types) {
            if (type.getCategory().equals(category)) {
                return true;
            }
        }
        return false;
    }
}
