/*
 * Wires the album screen's views for Butter Knife: it finds the grid and the release button in the
 * given root view, routes release clicks to onClickView, and unbind drops the references and the
 * click listener.
 */
package com.callevo.love.ui.activity.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.love.R;

public class MineAlbumActivity_ViewBinding implements Unbinder {
    private MineAlbumActivity target;

    private View releaseView;

    public MineAlbumActivity_ViewBinding(MineAlbumActivity target) {
        // Uses the window's decor view as root, so the activity's layout must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    public MineAlbumActivity_ViewBinding(MineAlbumActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.id_btn_release, "method 'onClickView'");
        releaseView = view;
        // The debouncing listener drops repeat taps that arrive before it re-enables, so a quick
        // double tap calls onClickView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MineAlbumActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        releaseView.setOnClickListener(null);
        releaseView = null;
    }
}
