// Stand-in for TUICore's TUILoginListener: the session-ending events of the IM login.
package com.tencent.qcloud.tuicore.interfaces;

public abstract class TUILoginListener {
    public void onKickedOffline() {
    }

    public void onUserSigExpired() {
    }
}
