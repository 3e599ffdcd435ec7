// Stand-in for the maker's framework library file-format helper.
package com.radish.framelibrary.utils;

import java.util.Locale;

public class FormatUtils {

    private static final String[] VIDEO = {"mp4", "3gp", "avi", "mkv", "mov", "wmv", "flv", "rmvb", "rm", "mpeg", "mpg", "m4v", "webm", "ts"};
    private static final String[] IMAGE = {"jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif"};
    private static final String[] AUDIO = {"mp3", "wav", "aac", "amr", "m4a", "ogg", "flac"};

    /** "video", "image", "audio" or "other", from the path's extension (a URL's query is ignored). */
    public static String getFileType(String path) {
        if (path == null) {
            return "other";
        }
        String clean = path;
        int query = clean.indexOf('?');
        if (query >= 0) {
            clean = clean.substring(0, query);
        }
        int dot = clean.lastIndexOf('.');
        if (dot < 0 || dot < clean.lastIndexOf('/')) {
            return "other";
        }
        String ext = clean.substring(dot + 1).toLowerCase(Locale.ROOT);
        if (contains(VIDEO, ext)) {
            return "video";
        }
        if (contains(IMAGE, ext)) {
            return "image";
        }
        if (contains(AUDIO, ext)) {
            return "audio";
        }
        return "other";
    }

    private static boolean contains(String[] list, String ext) {
        for (String item : list) {
            if (item.equals(ext)) {
                return true;
            }
        }
        return false;
    }
}
