/*
 * Looks up the progress bar and web view by id and stores them in the activity's fields; the
 * lookup fails if either view is missing or has the wrong type. unbind clears both fields and
 * throws if it is called a second time.
 */
package com.callevo.love.ui.activity.setup;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevo.love.R;

public class AboutUsActivity_ViewBinding implements Unbinder {
private AboutUsActivity target;

public AboutUsActivity_ViewBinding(AboutUsActivity target) {
// When no root view is given, the window's decor view is searched, so the whole activity layout is
// covered.
this(target, target.getWindow().getDecorView());
}

public AboutUsActivity_ViewBinding(AboutUsActivity target, View source) {
this.target = target;

target.mAboutPb = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mAboutPb'", ProgressBar.class);
target.mAboutUsWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mAboutUsWebView'", WebView.class);
}

@Override
public void unbind() {
AboutUsActivity target = this.target;
// The target is kept in a local first, so the fields can still be cleared after this.target is
// nulled.
if (target == null) throw new IllegalStateException("Bindings already cleared.");
this.target = null;

target.mAboutPb = null;
target.mAboutUsWebView = null;

}
}
