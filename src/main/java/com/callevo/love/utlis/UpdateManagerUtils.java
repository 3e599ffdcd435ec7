package com.callevo.love.utlis;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.radish.framelibrary.utils.LogUtils;

/**
 * 版本更新检查。后台没有提供版本接口，这里只读出并记录当前安装的版本
 */
public class UpdateManagerUtils {
    private final Activity mActivity;
    // 0：启动时自动检查（已是最新时不提示）
    private final int type;

    public UpdateManagerUtils(Activity activity, int type) {
        this.mActivity = activity;
        this.type = type;
    }

    public void Update() {
        try {
            PackageInfo info = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
            LogUtils.i("版本检查(" + type + ")：当前版本 " + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.i("版本检查：读取版本失败 " + e);
        }
    }
}
