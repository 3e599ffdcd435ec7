/*
 * Shows a title, a content text and a confirm button from the dialog_tips layout. Subclasses pass
 * their own title to the protected constructor and fill the text with setContentTxt.
 */
package com.callevo.love.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.callevo.love.R;

/**
 * A notice with a title, a text and a confirm button; the tips dialogs below reuse it with their
 * own titles.
 */
public class NoticeNewsDialog extends Dialog {
    TextView mTvTitle;
    TextView mTvContent;
    private OnSureButtonClickListener mListener;

    public NoticeNewsDialog(Context context) {
        // The public constructor uses the notice title.
        this(context, "公告");
    }

    protected NoticeNewsDialog(Context context, String title) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tips, null);
        mTvTitle = view.findViewById(R.id.id_tv_title);
        mTvContent = view.findViewById(R.id.id_tv_content);
        mTvTitle.setText(title);
        // With a listener set, the confirm tap only calls it, and the listener has to dismiss the
        // dialog itself; without one the tap just closes it.
        view.findViewById(R.id.id_tv_dialog_sure).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSureButtonClick(this);
            } else {
                dismiss();
            }
        });
        // requestWindowFeature has to precede setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
    }

    public void setContentTxt(String content) {
        mTvContent.setText(content);
    }

    public void setOnSureButtonClickListener(OnSureButtonClickListener listener) {
        mListener = listener;
    }

    public interface OnSureButtonClickListener {
        void onSureButtonClick(Dialog dialog);
    }
}
