/*
 * Connects DynamicReleaseActivity to its layout. The three bound fields are looked up by id with
 * their types checked, and clicks on the release button go to onViewClicked through a listener
 * that suppresses rapid repeat clicks. The one-argument constructor uses the window's decor view
 * as the root, so the layout must already be set.
 */
package com.callevo.love.ui.activity.dynamic;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.love.R;

public class DynamicReleaseActivity_ViewBinding implements Unbinder {
    private DynamicReleaseActivity target;
    /**
     * Holds the release button so that unbind can detach its click listener.
     */
    private View view2131296851;

    @UiThread
    public DynamicReleaseActivity_ViewBinding(DynamicReleaseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DynamicReleaseActivity_ViewBinding(final DynamicReleaseActivity target, View source) {
        this.target = target;

        View view;
        target.mContentEt = Utils.findRequiredViewAsType(source, R.id.circle_release_content_et, "field 'mContentEt'", EditText.class);
        target.mControlInputTv = Utils.findRequiredViewAsType(source, R.id.id_tv_circle_release_input_num, "field 'mControlInputTv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.id_btn_release, "method 'onViewClicked'");
        view2131296851 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DynamicReleaseActivity target = this.target;
        // unbind works once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentEt = null;
        target.mControlInputTv = null;
        target.recyclerView = null;

        view2131296851.setOnClickListener(null);
        view2131296851 = null;
    }
}
