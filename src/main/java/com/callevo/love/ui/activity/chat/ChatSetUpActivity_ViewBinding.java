/*
 * Binds the activity's three Switch fields by looking each one up by id in a root view, which
 * defaults to the window's decor view, and clears them in unbind. unbind works only once: it drops
 * the target reference, so a second call throws IllegalStateException.
 */
package com.callevo.love.ui.activity.chat;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevo.love.R;

public class ChatSetUpActivity_ViewBinding implements Unbinder {
  private ChatSetUpActivity target;

  public ChatSetUpActivity_ViewBinding(ChatSetUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatSetUpActivity_ViewBinding(ChatSetUpActivity target, View source) {
    this.target = target;

    target.mSwitchBlockMessages = Utils.findRequiredViewAsType(source, R.id.mSwitchBlockMessages, "field 'mSwitchBlockMessages'", Switch.class);
    target.mSwitchHeterosexualMessages = Utils.findRequiredViewAsType(source, R.id.mSwitchHeterosexualMessages, "field 'mSwitchHeterosexualMessages'", Switch.class);
    target.mSwitchAgeMessages = Utils.findRequiredViewAsType(source, R.id.mSwitchAgeMessages, "field 'mSwitchAgeMessages'", Switch.class);
  }

  @Override
  public void unbind() {
    ChatSetUpActivity target = this.target;
    // This null check makes a repeated unbind fail loudly instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchBlockMessages = null;
    target.mSwitchHeterosexualMessages = null;
    target.mSwitchAgeMessages = null;
  }
}
