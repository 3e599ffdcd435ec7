/*
 * Permission explanation screen with five rows: storage, camera, phone, audio and location.
 * initData sets each row's text to "已开启" or "去设置", depending on whether
 * Permissions.isHasPermission passes for that row's permissions. Tapping any row opens this app's
 * page in the system settings, because the screen itself requests nothing. The title bar is built
 * in initView, and its back image is matched in onClick. A privacy-clause link opens
 * MyWebActivity.
 */
package com.callevo.love.ui.activity.setup;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.callevo.love.R;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.ui.activity.other.MyWebActivity;
import com.callevo.love.view.TitleBuilderView;
import com.radish.framelibrary.utils.permissions.Permissions;

public class AuthorityActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.id_tv_storage_authority_management)
    TextView mTvStorageAuthorityManagement;
    @BindView(R.id.id_tv_camera_authority_management)
    TextView mTvCameraAuthorityManagement;
    @BindView(R.id.id_tv_phone_authority_management)
    TextView mTvPhoneAuthorityManagement;
    @BindView(R.id.id_tv_audio_authority_management)
    TextView mTvAudioAuthorityManagement;
    @BindView(R.id.id_tv_position_authority_management)
    TextView mTvPositionAuthorityManagement;

    @Override
    protected int initLayout() {
        return R.layout.activity_authority;
    }

    @Override
    protected void initView() {
        // The title bar is built here rather than in initTitle, which is left empty. Its left
        // image is handled by the title_left_imageview case in onClick.
        new TitleBuilderView(this).setLeftImageRes(R.mipmap.icon_back).setMiddleTitleText("权限说明").setLeftTextOrImageListener(this);
        mTvStorageAuthorityManagement.setOnClickListener(this);
        mTvCameraAuthorityManagement.setOnClickListener(this);
        mTvPhoneAuthorityManagement.setOnClickListener(this);
        mTvAudioAuthorityManagement.setOnClickListener(this);
        mTvPositionAuthorityManagement.setOnClickListener(this);
        // MyWebActivity receives the page title in the "name" extra and the privacy policy address
        // in the "url" extra.
        findView(R.id.id_tv_login_privacy_clause).setOnClickListener(v -> startActivity(new Intent(mActivity, MyWebActivity.class).putExtra("name", "隐私协议").putExtra("url", InterfaceUrl.getInterfaceUrl("//privacyPolicy.html"))));
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initData() {

        // Each check passes every permission the row depends on in a single call. The camera row
        // includes storage write, and the audio row includes camera.
        if (Permissions.isHasPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            mTvStorageAuthorityManagement.setText("已开启");
        } else {
            mTvStorageAuthorityManagement.setText("去设置");
        }
        if (Permissions.isHasPermission(mActivity, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            mTvCameraAuthorityManagement.setText("已开启");
        } else {
            mTvCameraAuthorityManagement.setText("去设置");
        }
        if (Permissions.isHasPermission(mActivity, Manifest.permission.READ_PHONE_STATE)) {
            mTvPhoneAuthorityManagement.setText("已开启");
        } else {
            mTvPhoneAuthorityManagement.setText("去设置");
        }
        if (Permissions.isHasPermission(mActivity, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
            mTvAudioAuthorityManagement.setText("已开启");
        } else {
            mTvAudioAuthorityManagement.setText("去设置");
        }
        if (Permissions.isHasPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            mTvPositionAuthorityManagement.setText("已开启");
        } else {
            mTvPositionAuthorityManagement.setText("去设置");
        }
        
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.id_tv_storage_authority_management:
            case R.id.id_tv_camera_authority_management:
            case R.id.id_tv_phone_authority_management:
            case R.id.id_tv_audio_authority_management:
            case R.id.id_tv_position_authority_management:
                // The "/" action from the constructor is overwritten by setAction. The package URI
                // built from getPackageName() targets this app's own details page.
                Intent localIntent = new Intent("/");
                localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(localIntent);
                break;
        }
    }
}
