/*
 * Binds the dynamic modification screen by finding the text box, the counter label and the picture
 * grid in a root view and storing them in the activity's fields. Debounced clicks on the release
 * button go to onViewClicked. unbind clears those fields and the button's listener, and a second
 * call throws.
 */
package com.callevo.love.ui.activity.dynamic;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.love.R;

public class DynamicModificationActivity_ViewBinding implements Unbinder {
    private DynamicModificationActivity target;
    /**
     * Release button, kept so that unbind can remove its listener, because the activity has no
     * field for it.
     */
    private View mReleaseView;

    public DynamicModificationActivity_ViewBinding(DynamicModificationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DynamicModificationActivity_ViewBinding(final DynamicModificationActivity target, View source) {
        this.target = target;
        target.mContentEt = Utils.findRequiredViewAsType(source, R.id.circle_release_content_et, "field 'mContentEt'", EditText.class);
        target.mControlInputTv = Utils.findRequiredViewAsType(source, R.id.id_tv_circle_release_input_num, "field 'mControlInputTv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.id_btn_release, "method 'onViewClicked'");
        mReleaseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DynamicModificationActivity target = this.target;
        // target serves as the bound flag, so once it is null any further unbind call fails.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mContentEt = null;
        target.mControlInputTv = null;
        target.recyclerView = null;

        mReleaseView.setOnClickListener(null);
        mReleaseView = null;
    }
}
