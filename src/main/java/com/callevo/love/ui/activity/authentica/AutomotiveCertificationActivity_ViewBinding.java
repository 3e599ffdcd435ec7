/*
 * Butter Knife binding for the activity: the constructor looks up each view by id into the
 * activity's fields, failing if a required view is missing, and attaches debounced click listeners
 * to the car-count row and the confirm button, both of which call onClickView. The unbind method
 * clears those fields and detaches the listeners, and a second call to it throws.
 */
package com.callevo.love.ui.activity.authentica;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.love.R;

public class AutomotiveCertificationActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private AutomotiveCertificationActivity target;

    /**
     * Holds the car-count row so that unbind can detach its click listener.
     */
    private View view7f09029c;

    /**
     * Holds the confirm button so that unbind can detach its click listener.
     */
    private View view7f09024b;

    @UiThread
    public AutomotiveCertificationActivity_ViewBinding(AutomotiveCertificationActivity target) {
        // Uses the window's decor view as the root for the id lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AutomotiveCertificationActivity_ViewBinding(final AutomotiveCertificationActivity target, View source) {
        this.target = target;

        View view;
        target.mTvCarBuying = Utils.findRequiredViewAsType(source, R.id.id_tv_car_buying, "field 'mTvCarBuying'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        // This row is both bound to a field and wired to a click method, so it is fetched as a
        // plain View and then cast.
        view = Utils.findRequiredView(source, R.id.id_ll_car_buying, "field 'mLlCarBuying' and method 'onClickView'");
        target.mLlCarBuying = Utils.castView(view, R.id.id_ll_car_buying, "field 'mLlCarBuying'", LinearLayout.class);
        view7f09029c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.id_tv_status, "field 'mTvStatus'", TextView.class);
        target.mTvReasonsRejection = Utils.findRequiredViewAsType(source, R.id.id_tv_reasons_rejection, "field 'mTvReasonsRejection'", TextView.class);
        target.mLlReasonsRejection = Utils.findRequiredViewAsType(source, R.id.id_ll_reasons_rejection, "field 'mLlReasonsRejection'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.id_btn_determine, "field 'mBtnDetermine' and method 'onClickView'");
        target.mBtnDetermine = Utils.castView(view, R.id.id_btn_determine, "field 'mBtnDetermine'", Button.class);
        view7f09024b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AutomotiveCertificationActivity target = this.target;
        // Clearing target before the fields means any later call fails here instead of writing
        // into a released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvCarBuying = null;
        target.mRecyclerView = null;
        target.mLlCarBuying = null;
        target.mTvStatus = null;
        target.mTvReasonsRejection = null;
        target.mLlReasonsRejection = null;
        target.mBtnDetermine = null;

        // Detaching the listeners drops their references to the activity held in target.
        view7f09029c.setOnClickListener(null);
        view7f09029c = null;
        view7f09024b.setOnClickListener(null);
        view7f09024b = null;
    }
}
