// Stand-in for AlbumCameraRecorder's MultiMediaSetting (com.zhongjh.albumcamerarecorder.settings): starts a pick and reads its result.
package com.zhongjh.albumcamerarecorder.settings;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.util.Log;
import android.widget.Toast;

import com.zhongjh.albumcamerarecorder.album.filter.BaseFilter;
import com.zhongjh.common.entity.IncapableCause;
import com.zhongjh.common.entity.LocalFile;
import com.zhongjh.common.entity.MultiMedia;
import com.zhongjh.common.enums.MimeType;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MultiMediaSetting {
    private static final String TAG = "MultiMediaSetting";
    private final Activity activity;

    private MultiMediaSetting(Activity activity) {
        this.activity = activity;
    }

    public static MultiMediaSetting from(Activity activity) {
        return new MultiMediaSetting(activity);
    }

    public GlobalSetting choose(Set<MimeType> mimeTypes) {
        return new GlobalSetting(activity, mimeTypes);
    }

    /**
     * Reads the Uris the picker returned (getClipData, else getData) into local files: content is copied under the
     * save strategy's directory, kinds and counts beyond the request's limits are left out, and the album filters apply.
     */
    public static ArrayList<LocalFile> obtainLocalFileResult(Intent data) {
        // The library reads the chosen files from the result Intent's extras; this stub rebuilds
        // them from the picker's Uris and the pending request, and throws when none is pending.
        GlobalSetting setting = GlobalSetting.current;
        if (setting == null) {
            throw new IllegalStateException("no pick request is pending");
        }
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        Context context = setting.context;
        AlbumSetting album = setting.albumSetting;
        ArrayList<LocalFile> result = new ArrayList<>();
        Map<String, Integer> taken = new HashMap<>();
        String onlyCategory = null;
        for (int i = 0; i < uris.size(); i++) {
            Uri uri = uris.get(i);
            File file = uri == null ? null : localFile(context, setting, uri, i);
            if (file == null) {
                continue;
            }
            String mimeType = mimeTypeOf(context, uri, file);
            String category = mimeType == null ? "" : mimeType.substring(0, mimeType.indexOf('/'));
            int count = taken.containsKey(category) ? taken.get(category) : 0;
            boolean exclusiveClash = album != null && album.mediaTypeExclusive && onlyCategory != null && !onlyCategory.equals(category);
            if (!setting.accepts(category) || exclusiveClash || count >= setting.remaining(category)
                    || result.size() >= setting.remainingTotal()) {
                discard(uri, file);
                continue;
            }
            int width = 0;
            int height = 0;
            if (category.equals("image")) {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
                width = Math.max(bounds.outWidth, 0);
                height = Math.max(bounds.outHeight, 0);
            }
            // Set for every item within the size limit; in the library the user turns original on
            // with a toggle in the album.
            boolean original = album != null && album.originalEnable
                    && (album.maxOriginalSize <= 0 || file.length() <= album.maxOriginalSize * 1024L * 1024L);
            // Duration stays 0 for video and audio, and width and height are set only for images,
            // unlike items from the library's album.
            MultiMedia item = new MultiMedia(idOf(uri), file.getAbsolutePath(), uri, mimeType, file.length(), width, height, original);
            IncapableCause cause = refusal(context, album, item);
            if (cause != null) {
                Toast.makeText(context, cause.getMessage(), Toast.LENGTH_SHORT).show();
                discard(uri, file);
                continue;
            }
            result.add(item);
            taken.put(category, count + 1);
            onlyCategory = category;
        }
        return result;
    }

    private static IncapableCause refusal(Context context, AlbumSetting album, MultiMedia item) {
        if (album != null) {
            for (BaseFilter filter : album.filters) {
                IncapableCause cause = filter.filter(context, item);
                if (cause != null) {
                    return cause;
                }
            }
        }
        return null;
    }

    /** A file: Uri is used in place; any other Uri is copied into the save directory. */
    private static File localFile(Context context, GlobalSetting setting, Uri uri, int index) {
        if ("file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            return file.isFile() ? file : null;
        }
        File base = null;
        if (setting.saveStrategy != null && setting.saveStrategy.isPublic) {
            base = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        if (base == null) {
            base = context.getCacheDir();
        }
        String directory = setting.saveStrategy != null && setting.saveStrategy.directory != null ? setting.saveStrategy.directory : "picker";
        File dir = new File(base, directory);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.w(TAG, "cannot create " + dir);
            return null;
        }
        String name = displayName(context, uri);
        if (name == null) {
            name = "pick_" + System.currentTimeMillis() + "_" + index;
        }
        File file = new File(dir, name.replace('/', '_'));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | SecurityException e) {
            Log.w(TAG, "cannot read " + uri + ": " + e);
            file.delete();
            return null;
        }
        if (name.indexOf('.') < 0) {
            String mimeType = mimeTypeOf(context, uri, file);
            if (mimeType != null) {
                String extension = mimeType.substring(mimeType.indexOf('/') + 1).replace("jpeg", "jpg");
                File named = new File(dir, name + "." + extension);
                if (file.renameTo(named)) {
                    file = named;
                }
            }
        }
        return file;
    }

    private static String displayName(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "no name for " + uri + ": " + e);
        }
        return uri.getLastPathSegment();
    }

    /** The resolver's type, else a guess from the file name, else from the file's first bytes. */
    private static String mimeTypeOf(Context context, Uri uri, File file) {
        String type = null;
        if ("content".equals(uri.getScheme())) {
            try {
                type = context.getContentResolver().getType(uri);
            } catch (RuntimeException e) {
                Log.w(TAG, "no type for " + uri + ": " + e);
            }
        }
        if (type == null) {
            type = URLConnection.guessContentTypeFromName(file.getName());
        }
        if (type == null) {
            try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
                type = URLConnection.guessContentTypeFromStream(in);
            } catch (IOException e) {
                Log.w(TAG, "cannot sniff " + file + ": " + e);
            }
        }
        return type != null && type.indexOf('/') > 0 ? type : null;
    }

    private static long idOf(Uri uri) {
        try {
            return ContentUris.parseId(uri);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** Deletes a copy made for an item that is left out; files picked in place stay. */
    private static void discard(Uri uri, File file) {
        if (!"file".equals(uri.getScheme())) {
            file.delete();
        }
    }
}
