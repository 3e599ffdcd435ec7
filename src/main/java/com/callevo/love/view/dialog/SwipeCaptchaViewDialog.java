/*
 * Shows a slide-to-fit image puzzle. A SeekBar moves the piece inside a SwipeCaptchaView,
 * releasing it asks the view to check the fit, and the view's match callback decides the outcome.
 * A pass disables the bar, closes the dialog and then notifies OnSuccessClickListener. A miss
 * shows a toast and resets both the puzzle and the bar. The picture is loaded and the puzzle built
 * 100 ms after construction, and the refresh icon rebuilds it the same way.
 */
package com.callevo.love.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.callevo.love.R;
import com.radish.framelibrary.view.SwipeCaptchaView;

/**
 * 滑块验证
 */
public class SwipeCaptchaViewDialog extends Dialog {

    private View mContentView;
    private Context mContext;
    private SwipeCaptchaView mSwipeCaptchaView;
    private SeekBar mSeekBar;
    private ImageView mCureIv;
    private ImageView mRefreshIv;

    public SwipeCaptchaViewDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        initView(context);
    }

    public SwipeCaptchaViewDialog(Context context) {
        super(context);
        this.mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_slide_code, null);
        mSwipeCaptchaView = mContentView.findViewById(R.id.swipeCaptchaView);
        mSeekBar = mContentView.findViewById(R.id.dragBar);
        mCureIv = mContentView.findViewById(R.id.dialog_slide_code_cure);
        mRefreshIv = mContentView.findViewById(R.id.dialog_slide_code_refresh);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setContentView(mContentView);
        setCanceledOnTouchOutside(true);

        mSwipeCaptchaView.setOnCaptchaMatchCallback(new SwipeCaptchaView.OnCaptchaMatchCallback() {
            @Override
            public void matchSuccess(SwipeCaptchaView swipeCaptchaView) {
                // Disabling the bar blocks further drags. dismiss runs before the listener, so the
                // dialog is already closing when the caller is notified.
                mSeekBar.setEnabled(false);

                dismiss();
                if (OnSuccessClickListener != null)
                    OnSuccessClickListener.OnSuccessClickListener();
            }

            @Override
            public void matchFailed(SwipeCaptchaView swipeCaptchaView) {
                Toast.makeText(mContext, "你有80%的可能是机器人,请重新验证!", Toast.LENGTH_SHORT).show();
                // On a miss the puzzle is reset and the bar goes back to 0, so the next drag
                // starts over.
                swipeCaptchaView.resetCaptcha();
                mSeekBar.setProgress(0);
            }
        });

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mSwipeCaptchaView.setCurrentSwipeValue(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Max is reset at each drag start so that progress counts in the captcha's own
                // units. If getMaxSwipeValue returns 300, a full drag gives progress 300, which is
                // passed on as setCurrentSwipeValue(300).
                mSeekBar.setMax(mSwipeCaptchaView.getMaxSwipeValue());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mSwipeCaptchaView.matchCaptcha();
            }
        });

        // A no-argument Handler posts to the looper of the thread running the constructor, so the
        // image load and createCaptcha run on that thread 100 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeCaptchaView.setImageBitmap(
                        BitmapFactory.decodeResource(
                                mContext.getResources(),
                                R.mipmap.bg_slide_code
                        )
                );
                mSwipeCaptchaView.createCaptcha();
            }
        }, 100);
        mCureIv.setOnClickListener(view -> {
            dismiss();
        });
        mRefreshIv.setOnClickListener(view -> {
            // Refresh reloads the same bitmap, builds a new puzzle, then resets it and sets the
            // bar back to 0.
            mSwipeCaptchaView.setImageBitmap(
                    BitmapFactory.decodeResource(
                            mContext.getResources(),
                            R.mipmap.bg_slide_code
                    )
            );
            mSwipeCaptchaView.createCaptcha();
            mSwipeCaptchaView.resetCaptcha();
            mSeekBar.setProgress(0);
        });
    }

    /**
     * This field shares its interface's name. While it is null, a successful match only closes the
     * dialog.
     */
    OnSuccessClickListener OnSuccessClickListener;

    public void setOnSuccessClickListener(OnSuccessClickListener OnSuccessClickListener) {
        this.OnSuccessClickListener = OnSuccessClickListener;
    }

    //定义一个接口来处理View的点击事件
    @SuppressWarnings("all")
    public interface OnSuccessClickListener {
        void OnSuccessClickListener();
    }
}
