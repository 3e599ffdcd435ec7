// Stand-in for the maker's framework library message dialog: title, message, a confirm and a cancel button and an optional close icon, built in code.
package com.radish.framelibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GeneralDialog extends Dialog {

    /** Listener of the confirm and close buttons, and of the cancel button when given a plain Dialog. */
    public interface OnButtonClickListener {
        void onClick(Dialog dialog);
    }

    public interface OnCureButtonClickListener extends OnButtonClickListener {
        void OnCureButtonClickListener(GeneralDialog dialog);

        @Override
        default void onClick(Dialog dialog) {
            OnCureButtonClickListener((GeneralDialog) dialog);
        }
    }

    private final TextView titleView;
    private final TextView contentView;
    private final TextView yesView;
    private final TextView cureView;
    private final View buttonDivider;
    private final ImageView closeView;
    private OnButtonClickListener onSureButtonClickListener;
    private OnButtonClickListener onCureButtonClickListener;
    private OnButtonClickListener onCloseButtonClickListener;

    public GeneralDialog(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable panelBackground = new GradientDrawable();
        panelBackground.setColor(Color.WHITE);
        panelBackground.setCornerRadius(dp(10));
        panel.setBackground(panelBackground);

        titleView = text(context, 17, 0xFF333333);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setPadding(dp(20), dp(20), dp(20), 0);
        titleView.setVisibility(View.GONE);
        panel.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        contentView = text(context, 15, 0xFF333333);
        contentView.setPadding(dp(20), dp(24), dp(20), dp(24));
        panel.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(0xFFE5E5E5);
        panel.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cureView = text(context, 15, 0xFF999999);
        buttons.addView(cureView, new LinearLayout.LayoutParams(0, dp(48), 1));
        buttonDivider = new View(context);
        buttonDivider.setBackgroundColor(0xFFE5E5E5);
        buttons.addView(buttonDivider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        yesView = text(context, 15, 0xFF4CAF50);
        buttons.addView(yesView, new LinearLayout.LayoutParams(0, dp(48), 1));
        panel.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout root = new FrameLayout(context);
        FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        panelParams.topMargin = dp(12);
        panelParams.rightMargin = dp(12);
        root.addView(panel, panelParams);
        closeView = new ImageView(context);
        closeView.setVisibility(View.GONE);
        root.addView(closeView, new FrameLayout.LayoutParams(dp(28), dp(28), Gravity.TOP | Gravity.END));
        setContentView(root);

        yesView.setOnClickListener(v -> click(onSureButtonClickListener));
        cureView.setOnClickListener(v -> click(onCureButtonClickListener));
        closeView.setOnClickListener(v -> click(onCloseButtonClickListener));

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
    }

    public void setTitleTxt(String title) {
        titleView.setText(title);
        titleView.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setContentTxt(String content) {
        contentView.setText(content);
    }

    public void setYesTxt(String text) {
        yesView.setText(text);
    }

    public void setCureTxt(String text) {
        cureView.setText(text);
    }

    /** Shows or hides the cancel button. */
    public void setCure(int visibility) {
        cureView.setVisibility(visibility);
        buttonDivider.setVisibility(visibility);
    }

    public void setCloseVisible(int visibility) {
        closeView.setVisibility(visibility);
    }

    public void setCloseBackground(int resId) {
        closeView.setBackgroundResource(resId);
    }

    public void setYesBackground(int resId) {
        yesView.setBackgroundResource(resId);
    }

    public void setYesColor(int color) {
        yesView.setTextColor(color);
    }

    public void setOnSureButtonClickListener(OnButtonClickListener listener) {
        this.onSureButtonClickListener = listener;
    }

    public void setOnCureButtonClickListener(OnCureButtonClickListener listener) {
        this.onCureButtonClickListener = listener;
    }

    public void setOnCureButtonClickListener(OnButtonClickListener listener) {
        this.onCureButtonClickListener = listener;
    }

    public void setOnCloseButtonClickListener(OnButtonClickListener listener) {
        this.onCloseButtonClickListener = listener;
    }

    /** A button without a listener just closes the dialog. */
    private void click(OnButtonClickListener listener) {
        if (listener != null) {
            listener.onClick(this);
        } else {
            dismiss();
        }
    }

    private static TextView text(Context context, int sp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private int dp(int value) {
        return Math.round(value * getContext().getResources().getDisplayMetrics().density);
    }
}
