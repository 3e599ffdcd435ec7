/*
 * Returns the part of a slash-separated path after its last '/'.
 */
package com.callevo.love.utlis;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * 从路径中取出文件名
     */
    public static String getFileNameFromPath(String path) {
        if (path == null) {
            return "";
        }
        // With no slash, lastIndexOf gives -1, so the whole path is returned. A trailing slash
        // gives "".
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
