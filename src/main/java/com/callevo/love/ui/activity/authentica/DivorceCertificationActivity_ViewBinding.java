/*
 * Binds the activity's views by id and wires the determine button to onClickView through
 * ButterKnife's debouncing listener. unbind reverses this once: it nulls the fields and detaches
 * the click listener, and a second call throws.
 */
package com.callevo.love.ui.activity.authentica;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.love.R;

public class DivorceCertificationActivity_ViewBinding implements Unbinder {
    private DivorceCertificationActivity target;
    private View determineView;

    public DivorceCertificationActivity_ViewBinding(DivorceCertificationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DivorceCertificationActivity_ViewBinding(final DivorceCertificationActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.id_tv_status, "field 'mTvStatus'", TextView.class);
        target.mTvReasonsRejection = Utils.findRequiredViewAsType(source, R.id.id_tv_reasons_rejection, "field 'mTvReasonsRejection'", TextView.class);
        target.mLlReasonsRejection = Utils.findRequiredViewAsType(source, R.id.id_ll_reasons_rejection, "field 'mLlReasonsRejection'", LinearLayout.class);
        // The button is looked up once and kept in determineView so unbind can remove the listener
        // set here.
        View view = Utils.findRequiredView(source, R.id.id_btn_determine, "field 'mBtnDetermine' and method 'onClickView'");
        target.mBtnDetermine = Utils.castView(view, R.id.id_btn_determine, "field 'mBtnDetermine'", Button.class);
        determineView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, which keeps a
        // double tap from starting two submissions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DivorceCertificationActivity target = this.target;
        // Clearing target first makes a repeat unbind fail with this exception instead of touching
        // fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mTvStatus = null;
        target.mTvReasonsRejection = null;
        target.mLlReasonsRejection = null;
        target.mBtnDetermine = null;

        determineView.setOnClickListener(null);
        determineView = null;
    }
}
