// Stand-in for the maker's framework library comment popup: a bottom bar with a text field and a send button.
package com.radish.framelibrary.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class ShowCommentPopupWindows extends PopupWindow {

    public interface OnItemClickListener {
        /** {@code position} is the index of the pressed button: 0 for send. */
        void onItemClick(View view, String content, int position);
    }

    private final Activity activity;
    private final EditText editText;
    private OnItemClickListener onItemClickListener;

    public ShowCommentPopupWindows(Activity activity) {
        super(activity);
        this.activity = activity;

        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.WHITE);
        bar.setPadding(dp(12), dp(8), dp(12), dp(8));

        editText = new EditText(activity);
        editText.setHint("说点什么吧");
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        editText.setMaxLines(4);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        GradientDrawable fieldBackground = new GradientDrawable();
        fieldBackground.setColor(0xFFF2F2F2);
        fieldBackground.setCornerRadius(dp(4));
        editText.setBackground(fieldBackground);
        editText.setPadding(dp(10), dp(6), dp(10), dp(6));
        bar.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        TextView send = new TextView(activity);
        send.setText("发送");
        send.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        send.setTextColor(Color.WHITE);
        send.setGravity(Gravity.CENTER);
        GradientDrawable sendBackground = new GradientDrawable();
        sendBackground.setColor(0xFF4CAF50);
        sendBackground.setCornerRadius(dp(4));
        send.setBackground(sendBackground);
        LinearLayout.LayoutParams sendParams = new LinearLayout.LayoutParams(dp(60), dp(34));
        sendParams.leftMargin = dp(10);
        bar.addView(send, sendParams);
        send.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, editText.getText().toString().trim(), 0);
            }
        });

        setContentView(bar);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Opens the bar at {@code gravity} of the anchor's window with the keyboard up. */
    public void show(View anchor, int gravity, int x, int y) {
        if (activity.isFinishing()) {
            return;
        }
        showAtLocation(anchor, gravity, x, y);
        editText.requestFocus();
        editText.post(() -> {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    @Override
    public void dismiss() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        super.dismiss();
    }

    private int dp(int value) {
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }
}
