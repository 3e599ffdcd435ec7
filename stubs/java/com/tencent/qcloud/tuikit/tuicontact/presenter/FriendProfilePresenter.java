// Stand-in for TUIContact's FriendProfilePresenter: black-list changes through the stand-in IM.
package com.tencent.qcloud.tuikit.tuicontact.presenter;

import android.util.Log;

import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.List;

public class FriendProfilePresenter {
    private static final String TAG = "FriendProfilePresenter";

    public void addToBlackList(List<String> ids) {
        V2TIMManager.getFriendshipManager().addToBlackList(ids, logged("addToBlackList"));
    }

    public void deleteFromBlackList(List<String> ids) {
        V2TIMManager.getFriendshipManager().deleteFromBlackList(ids, logged("deleteFromBlackList"));
    }

    private static V2TIMValueCallback<List<V2TIMFriendOperationResult>> logged(String what) {
        return new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendOperationResult> results) {
                Log.i(TAG, what + " done: " + results.size());
            }

            @Override
            public void onError(int code, String desc) {
                Log.w(TAG, what + " failed: " + code + " " + desc);
            }
        };
    }
}
