/*
 * Turns a Uri into a file path string. Content-scheme Uris are queried through the ContentResolver
 * for the MediaStore DATA column of the first row; any other Uri returns its path component.
 */
package com.callevo.love.utlis

import android.content.ContentResolver
import android.net.Uri
import android.provider.MediaStore

open class BasePhotoMetadataUtils {
    companion object {


        private val SCHEME_CONTENT = "content"
        /**
         * Returns null for a null Uri, a missing cursor, an empty result or an absent DATA column;
         * use closes the cursor on each of these paths.
         */
        @JvmStatic
        fun getPath(resolver: ContentResolver, uri: Uri?): String? {
            if (uri == null) {
                return null
            }

            if (SCHEME_CONTENT == uri.scheme) {
                val cursor = resolver.query(uri, arrayOf(MediaStore.Images.ImageColumns.DATA), null, null, null)
                return cursor?.use {
                    if (it.moveToFirst()) {
                        val columnIndex = it.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                        if (columnIndex > -1) {
                            it.getString(columnIndex)
                        } else null
                    } else null
                }
            }

            return uri.path
        }
    }
}
