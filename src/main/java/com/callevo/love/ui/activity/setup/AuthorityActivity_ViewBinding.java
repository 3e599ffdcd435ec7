package com.callevo.love.ui.activity.setup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevo.love.R;

/**
 * Looks up the five permission status text views by id and stores them in the activity's fields.
 * The privacy link is not bound here; the activity finds it itself with findView. unbind nulls all
 * five fields and refuses a second call.
 */
public class AuthorityActivity_ViewBinding implements Unbinder {
private AuthorityActivity target;

/**
 * With no root view given, lookups start from the window's decor view.
 */
public AuthorityActivity_ViewBinding(AuthorityActivity target) {
this(target, target.getWindow().getDecorView());
}

/**
 * findRequiredViewAsType throws if a view is absent or is not a TextView. The description string
 * names the field in that error.
 */
public AuthorityActivity_ViewBinding(AuthorityActivity target, View source) {
this.target = target;

target.mTvStorageAuthorityManagement = Utils.findRequiredViewAsType(source, R.id.id_tv_storage_authority_management, "field 'mTvStorageAuthorityManagement'", TextView.class);
target.mTvCameraAuthorityManagement = Utils.findRequiredViewAsType(source, R.id.id_tv_camera_authority_management, "field 'mTvCameraAuthorityManagement'", TextView.class);
target.mTvPhoneAuthorityManagement = Utils.findRequiredViewAsType(source, R.id.id_tv_phone_authority_management, "field 'mTvPhoneAuthorityManagement'", TextView.class);
target.mTvAudioAuthorityManagement = Utils.findRequiredViewAsType(source, R.id.id_tv_audio_authority_management, "field 'mTvAudioAuthorityManagement'", TextView.class);
target.mTvPositionAuthorityManagement = Utils.findRequiredViewAsType(source, R.id.id_tv_position_authority_management, "field 'mTvPositionAuthorityManagement'", TextView.class);
}

@Override
public void unbind() {
// The target is copied to a local so its fields can be cleared after this.target is set to null; a
// second unbind then throws.
AuthorityActivity target = this.target;
if (target == null) throw new IllegalStateException("Bindings already cleared.");
this.target = null;

target.mTvStorageAuthorityManagement = null;
target.mTvCameraAuthorityManagement = null;
target.mTvPhoneAuthorityManagement = null;
target.mTvAudioAuthorityManagement = null;
target.mTvPositionAuthorityManagement = null;

}
}
