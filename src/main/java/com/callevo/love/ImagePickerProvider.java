/*
 * Extends FileProvider without adding or overriding anything, inheriting all its behavior.
 */
package com.callevo.love;

import androidx.core.content.FileProvider;

public class ImagePickerProvider extends FileProvider {
}
