/*
 * Shows a small dimmed dialog with a two-thumb range slider for choosing a whole-number span
 * between a minimum and a maximum, such as a price range. The constructor inflates the layout and
 * wires the buttons. setContentTxt must be called next to load the title, unit and bounds and to
 * start tracking the thumbs. Each slider move keeps two string fields and the two labels in step,
 * and the confirm button passes those strings to the registered OnRangeValueListener.
 */
package com.callevo.love.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevo.love.R;
import com.radish.framelibrary.widget.seekBar.OnRangeChangedListener;
import com.radish.framelibrary.widget.seekBar.RangeSeekBar;

public class SlidingPriceBarDialog extends Dialog implements View.OnClickListener {
    Activity           mContext;
    View               view;
    TextView           mTvTitle;
    TextView           mTvStart;
    TextView           mTvEnd;
    RangeSeekBar       mRangeSeekBar;
    ImageView         mIvGeneralityClose;

    /**
     * Current left and right thumb values as strings. They stay null until setContentTxt runs, so
     * confirming before that passes nulls to the listener.
     */
    private     String                    mLeftValue;
    private     String                    mRightValue;
    TextView                              mTvDialogCancel;
    TextView                              mTvDialogSure;
    NoticeNewsDialog.OnSureButtonClickListener OnSureButtonClickListener;
    private OnRangeValueListener mListener;

    public SlidingPriceBarDialog(Activity context) {
        super(context);
        this.mContext = context;
        initView(context);
    }

    public void initView(Activity context) {
        view = LayoutInflater.from(context).inflate(R.layout.layout_sliding_price_bar, null);
        mTvTitle = view.findViewById(R.id.id_tv_title);
        mTvStart = view.findViewById(R.id.id_tv_start);
        mTvEnd = view.findViewById(R.id.id_tv_end);
        mRangeSeekBar = view.findViewById(R.id.id_range_seek_bar);
        mTvDialogCancel = view.findViewById(R.id.id_tv_dialog_cancel);
        mTvDialogSure = view.findViewById(R.id.id_tv_dialog_sure);
        mIvGeneralityClose = view.findViewById(R.id.id_iv_generality_close);
        mTvDialogCancel.setOnClickListener(this);
        mTvDialogSure.setOnClickListener(this);
        mIvGeneralityClose.setOnClickListener(this);
        view.findViewById(R.id.id_rl_generality_close).setOnClickListener(this);
        // The no-title feature must be requested before the content view is set, or the framework
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setContentView(view);
        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        /**
         * 设置Dialog显示出来时背景色调暗
         */
        Window wind = this.getWindow();
        WindowManager.LayoutParams wlp = wind.getAttributes();
        // Plain assignment leaves dim-behind as the only flag in these attributes. With dimAmount
        // 0.4 the screen behind is darkened partway, not blacked out.
        wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        wlp.dimAmount = 0.4f;
        wind.setAttributes(wlp);
        //宽高
        wind.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setContentTxt(String title, String unit, int min, int max) {
        // Both ends start at the bounds, so confirming without moving reports them. With min 0,
        // max 500 and unit "元" the labels read 0元 and 500元, and the listener gets "0" and "500".
        mLeftValue = "" + min;
        mRightValue = "" + max;
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(title);
        mTvStart.setText(mLeftValue + unit);
        mTvEnd.setText(mRightValue + unit);
        mRangeSeekBar.setProgress(0f, 100f);
        mRangeSeekBar.setRange(min, max, 1f);
        mRangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                //设置当前滑块的数值
                mRightValue = "" + (int) rightValue;
                mLeftValue = "" + (int) leftValue;
                mTvStart.setText(mLeftValue + unit);
                mTvEnd.setText(mRightValue + unit);
            }


            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the confirm button reports the range, and it leaves the dialog open. Cancel, the
        // close icon and the layout around that icon all go to default and dismiss without
        // reporting.
        switch (view.getId()) {
            case R.id.id_tv_dialog_sure:
                if (mListener != null) {
                    mListener.onMoveValue(mLeftValue, mRightValue);
                }
                break;
            default:
                dismiss();
                break;
        }
    }

    public void setOnRangeValueListener(OnRangeValueListener listener) {
        mListener = listener;
    }

    public interface OnRangeValueListener {
        void onMoveValue(String leftValue, String rightValue);
    }

}
