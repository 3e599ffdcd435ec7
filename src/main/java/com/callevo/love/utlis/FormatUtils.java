/*
 * Classifies a path or URL as video, image or audio by its lowercased extension. Anything without
 * a recognised extension gives "".
 */
package com.callevo.love.utlis;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 按文件地址的后缀判断文件类型
 */
public class FormatUtils {
    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "avi", "mov", "mkv", "flv", "wmv", "m4v", "rmvb", "webm");
    private static final List<String> IMAGE = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic");
    private static final List<String> AUDIO = Arrays.asList("mp3", "aac", "amr", "wav", "m4a", "ogg");

    /**
     * @return "video"、"image"、"audio"，认不出时返回 ""
     */
    public static String getFileType(String path) {
        if (path == null) {
            return "";
        }
        String name = path;
        // Drops any query string first, so "clip.mp4?x=1" is judged by "clip.mp4".
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int dot = name.lastIndexOf('.');
        // A dot that appears only in a directory name, as in "a.b/file", leaves no extension, so
        // "" is returned.
        if (dot < 0 || dot < name.lastIndexOf('/')) {
            return "";
        }
        // Locale.ROOT keeps lowercasing independent of the device language, so "JPG" always
        // matches "jpg".
        String suffix = name.substring(dot + 1).toLowerCase(Locale.ROOT);
        if (VIDEO.contains(suffix)) {
            return "video";
        } else if (IMAGE.contains(suffix)) {
            return "image";
        } else if (AUDIO.contains(suffix)) {
            return "audio";
        }
        return "";
    }
}
