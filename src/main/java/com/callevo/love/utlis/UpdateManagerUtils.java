/*
 * Compares the installed versionCode with the one returned by /app/getVersion and offers an update
 * when the server's is higher. Update reads the local version first and stops if it cannot. It
 * then makes an asynchronous GET whose callback parses the JSON and decides between showing the
 * dialog, a toast, or nothing. showUpdate builds the dialog. When force is set, the dialog cannot
 * be dismissed.
 */
package com.callevo.love.utlis;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.callevo.love.config.InterfaceUrl;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.widget.GeneralDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 版本更新检查：后台的最新版本号（/app/getVersion）大于已安装的版本号时提示更新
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
        int installed;
        try {
            // Read before the request so the callback can compare against it.
            installed = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.i("版本检查：读取版本失败 " + e);
            return;
        }
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/app/getVersion")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("版本检查" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("版本检查(" + type + ")：当前版本 " + installed + " " + response);
                JSONObject json = JSON.parseObject(response);
                JSONObject data = json.getJSONObject("data");
                // Only a "000" code with a data object goes on. A finishing activity is also
                // skipped so no dialog or toast is shown on it.
                if (!"000".equals(json.getString("code")) || data == null || mActivity.isFinishing()) {
                    return;
                }
                // Example: server versionCode 12 against installed 11 shows the dialog. With 11
                // against 11, a manual check gets the toast, and a type 0 check stays silent.
                if (data.getIntValue("versionCode") > installed) {
                    showUpdate(data);
                } else if (type != 0) {
                    ToastUtil.showShort(mActivity, "当前已是最新版本");
                }
            }
        });
    }

    private void showUpdate(JSONObject data) {
        // A missing force key reads as false.
        boolean force = data.getBooleanValue("force");
        String url = data.getString("url");
        GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        dialog.setTitleTxt("发现新版本 " + data.getString("versionName"));
        dialog.setContentTxt(data.getString("desc"));
        dialog.setYesTxt("立即更新");
        dialog.setCureTxt("以后再说");
        // 强制更新：不能关掉提示
        if (force) {
            // Hiding the cancel button and blocking back-press dismissal leaves the update button
            // as the only way forward.
            dialog.setCure(View.GONE);
            dialog.setCancelable(false);
        }
        dialog.setOnSureButtonClickListener(d -> {
            // In forced mode the dialog stays open after opening the link, so returning to the app
            // still shows it.
            if (!force) {
                d.dismiss();
            }
            // Without a URL, the update button does nothing beyond dismissing the dialog in
            // non-forced mode.
            if (StringUtils.isNotEmpty(url)) {
                mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
        dialog.setOnCureButtonClickListener(d -> d.dismiss());
        dialog.show();
    }
}
