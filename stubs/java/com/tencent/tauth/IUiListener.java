// Stand-in for QQ Connect's IUiListener (com.tencent.tauth): outcome of a QQ request.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
