/*
 * Looks up the RecyclerView, prompt text and release button of an AlbumActivity by id in a source
 * view and writes them into the activity's fields; unbind clears them. The one-argument
 * constructor searches the window's decor view, so the content view must be set first.
 */
package com.callevo.love.ui.activity.homepage;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevo.love.R;

public class AlbumActivity_ViewBinding implements Unbinder {
  private AlbumActivity target;

  public AlbumActivity_ViewBinding(AlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlbumActivity_ViewBinding(AlbumActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvPrompt = Utils.findRequiredViewAsType(source, R.id.id_tv_prompt, "field 'mTvPrompt'", TextView.class);
    target.mBtnRelease = Utils.findRequiredViewAsType(source, R.id.id_btn_release, "field 'mBtnRelease'", Button.class);
  }

  @Override
  public void unbind() {
    AlbumActivity target = this.target;
    // A second unbind throws here, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvPrompt = null;
    target.mBtnRelease = null;
  }
}
