package com.callevo.love.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog over a given view; a width or height of 0 keeps the view's own size.
 */
public class MyDialog extends Dialog {
    public MyDialog(Context context, int width, int height, View layout, int style) {
        super(context, style);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        if (width > 0) params.width = width;
        if (height > 0) params.height = height;
        window.setAttributes(params);
    }
}
