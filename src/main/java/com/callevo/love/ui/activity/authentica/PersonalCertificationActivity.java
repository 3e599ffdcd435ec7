/*
 * Shows and submits a real-name check made of a typed name and two ID-card photos. initView reads
 * a BaseBean and an AuthenticationBean from the launching Intent. Depending on the BaseBean code,
 * it either opens the member page or fills the form from the earlier record and sets the status
 * text from dealStatus. Picking a photo goes through a permission request, the album/camera picker
 * and onActivityResult, which stores the chosen local file. Submitting runs as a strict chain:
 * upload the back image, then the face image, then POST both URLs with the name, each step started
 * only from the previous step's success callback. The apply flag decides whether the bottom button
 * submits or first reopens a rejected form for editing.
 */
package com.callevo.love.ui.activity.authentica;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.love.R;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.bus.OpenMemberAuthenticationBus;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.BaseBean;
import com.callevo.love.entity.mine.AuthenticationBean;
import com.callevo.love.ui.activity.member.OpenMemberAuthenticationActivity;
import com.callevo.love.utlis.SavePhotoUtils;
import com.callevo.love.utlis.configuration.GifSizeFilter;
import com.callevo.love.utlis.configuration.Glide4Engine;
import com.callevo.love.view.TitleBuilderView;
import com.callevo.love.view.dialog.BaseShowDialog;
import com.permissionx.guolindev.PermissionX;
import com.radish.framelibrary.dialog.RadishDialog;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.zhongjh.albumcamerarecorder.settings.AlbumSetting;
import com.zhongjh.albumcamerarecorder.settings.CameraSetting;
import com.zhongjh.albumcamerarecorder.settings.GlobalSetting;
import com.zhongjh.albumcamerarecorder.settings.MultiMediaSetting;
import com.zhongjh.common.entity.LocalFile;
import com.zhongjh.common.entity.MediaExtraInfo;
import com.zhongjh.common.entity.SaveStrategy;
import com.zhongjh.common.enums.MimeType;
import com.zhongjh.common.utils.MediaUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Desc: 个人认证页面
 */
public class PersonalCertificationActivity extends MyBaseActivity implements View.OnClickListener {


    @BindView(R.id.id_tv_status)
    TextView mTvStatus;
    @BindView(R.id.id_tv_reasons_rejection)
    TextView mTvReasonsRejection;
    @BindView(R.id.id_ll_reasons_rejection)
    LinearLayout mLlReasonsRejection;
    @BindView(R.id.id_btn_determine)
    Button mBtnDetermine;
    @BindView(R.id.id_et_member_name)
    EditText mEtMemberName;
    @BindView(R.id.id_iv_identity_face)
    ImageView mIvIdentityFace;
    @BindView(R.id.id_iv_identity_back)
    ImageView mIvIdentityBack;
    /**
     * Both are read from the launching Intent in initView. The "baseBean" extra is dereferenced
     * right away, so the Intent must carry it.
     */
    BaseBean baseBean;
    AuthenticationBean authenticationBean;
    /**
     * Set each time the picker is opened and released in onDestroy. It stays null if the picker
     * was never opened.
     */
    GlobalSetting mGlobalSetting;
    protected final static int REQUEST_CODE_CHOOSE_AUTHENTICATION = 200;

    /**
     * When true, the bottom button submits. refuse() sets it false so that the next tap only
     * unlocks the form, and that tap sets it back to true.
     */
    boolean apply = true;

    /**
     * Set in onActivityResult to the URL that was held before a new photo replaced it.
     */
    private String oldBackPic;
    private String oldFacePic;
    /**
     * URL of the uploaded face image. It is cleared to "" when a new face photo is picked and
     * filled by the upload callback just before the POST.
     */
    private String facePic;
    /**
     * Local face photo from the picker. It must be non-null for authentication() to go past its
     * checks.
     */
    private File faceFile;
    private String backPic;
    private File backFile;
    /**
     * Read from the EditText at submit time, not kept in sync while typing.
     */
    private String realName;

    /**
     * Shown in authentication() and dismissed on an upload failure or in either request callback.
     */
    private RadishDialog radishDialog;

    /**
     * Passed to forResult and matched in onActivityResult to tell which side of the card a result
     * belongs to.
     */
    protected final static int REQUEST_CODE_CHOOSE_Back = 236;
    protected final static int REQUEST_CODE_CHOOSE_Face = 237;

    /*身份证正面*/
    public static final int IDENTITY_JUST = 101;
    /*身份证背面*/
    public static final int IDENTITY_BACK = 102;


    /**
     * Limits the picker to one image, which is why onActivityResult uses only index 0 of the
     * result list.
     */
    private int maxImgCount = 1;

    /**
     * Earlier submission record. It is set only in the last branch of initView, and setDetails and
     * refuse read it, so they must not run while it is null.
     */
    private AuthenticationBean.DataBean data = null;


    @Override
    protected int initLayout() {
        return R.layout.activity_personal_certification;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // API 33 added the typed getSerializableExtra. Older versions use the untyped call with a
        // cast.
        if (Build.VERSION.SDK_INT >= 33) {
            baseBean = getIntent().getSerializableExtra("baseBean", BaseBean.class);
            authenticationBean = getIntent().getSerializableExtra("authenticationBean", AuthenticationBean.class);
        } else {
            baseBean = (BaseBean) getIntent().getSerializableExtra("baseBean");
            authenticationBean = (AuthenticationBean) getIntent().getSerializableExtra("authenticationBean");
        }
        // The literal is on the left, so a null code equals none of them and falls to the last
        // branch. Codes "999" and "886" leave the form empty and editable. "889" opens the member
        // page, and this page finishes when onEvent receives the bus event.
        if ("999".equals(baseBean.getCode())) {
        } else if ("886".equals(baseBean.getCode())) {
        } else if ("889".equals(baseBean.getCode())) {
            //跳转开通会员页面
            UiManager.startActivity(mActivity, OpenMemberAuthenticationActivity.class);
        } else {
            // Any other code is treated as an existing record, so authenticationBean must be
            // present here.
            data = authenticationBean.getData();
            setDetails();

        }
    }

    /**
     * Loads the stored photo URLs and name and disables both image views so the photos cannot be
     * re-picked. Only the rejected path, through the button, enables them again.
     */
    private void setDetails() {
        ImageLoaderManager.loadImage(mActivity, data.getBackPic(), mIvIdentityBack);
        ImageLoaderManager.loadImage(mActivity, data.getFacePic(), mIvIdentityFace);
        mIvIdentityFace.setEnabled(false);
        mIvIdentityBack.setEnabled(false);
        mEtMemberName.setText(data.getRealName());
        // Example: dealStatus 1 hides the button and shows the in-review text, 2 hides it and
        // shows verified, and -1 shows the rejection reason. Status 0 and any unlisted value leave
        // the default layout as it is.
        switch (data.getDealStatus()) {
            case -1:
                //未通过
                refuse();
                break;
            case 0:
                break;
            case 1:
                //已提交审核
                submit();
                break;
            case 2:
                //已认证
                adopt();
                break;
        }
    }

    /**
     * 已提交
     */
    private void submit() {
        // Hiding the button removes the only way to submit again from this page.
        mBtnDetermine.setVisibility(View.GONE);
        mTvStatus.setText("认证中");
    }

    /**
     * 已通过
     */
    private void adopt() {
        mBtnDetermine.setVisibility(View.GONE);
        mTvStatus.setText("已认证");
    }

    /**
     * 不通过
     */
    private void refuse() {
        // The button stays visible with a new label. apply=false makes its next tap reset the form
        // instead of submitting.
        mTvStatus.setText("认证失败");
        mTvReasonsRejection.setText(data.getReasonsRejection());
        mBtnDetermine.setText("重新认证");
        apply = false;
        mLlReasonsRejection.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initTitle() {
        // The left icon's listener is this activity, so its tap arrives in onClick.
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("实名认证");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //左边控件
            case R.id.title_left_imageview:
                finish();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no photo was ever picked in this session.
        if (mGlobalSetting != null) {
            mGlobalSetting.onDestroy();
        }
    }

    @OnClick({R.id.id_iv_identity_face, R.id.id_iv_identity_back, R.id.id_btn_determine})
    public void onViewClicked(View view) {
        // Image taps pass through the binding's debouncing listener and then NoDoubleClickUtils.
        // For the button, after a rejection the first tap only re-enables the images and hides the
        // reason. Both local files are still null at that point, so both photos must be picked
        // again before the next tap can submit.
        switch (view.getId()) {
            case R.id.id_iv_identity_face:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                getFace();
                break;
            case R.id.id_iv_identity_back:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                getBack();
                break;
            case R.id.id_btn_determine:
                if (apply) {
                    authentication();
                } else {
                    apply = true;
                    mTvStatus.setText("申请认证");
                    mIvIdentityFace.setEnabled(true);
                    mIvIdentityBack.setEnabled(true);
                    mBtnDetermine.setText("申请认证");
                    mLlReasonsRejection.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Checks run in order: back file, face file, then name. The first failure shows a toast and
     * returns before the wait dialog is shown. The name is checked as typed.
     */
    private void authentication() {
        if (null == backFile) {
            ToastUtil.showShort(mActivity, "请上传身份证正面");
            return;
        }
        if (null == faceFile) {
            ToastUtil.showShort(mActivity, "请上传身份证反面");
            return;
        }
        realName = mEtMemberName.getText().toString();
        if (StringUtils.isEmpty(realName)) {
            ToastUtil.showLong(mActivity, "请输入真实姓名");
            return;
        }
        // The dialog stays up through both uploads. A failed upload dismisses it at once;
        // otherwise the request callbacks of authentica() dismiss it.
        radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "实名认证");
        // Starts the chain uploadBackImage → uploadfaceImage → authentica.
        uploadBackImage();
    }

    private void uploadBackImage() {
        if (null != backFile) {
            SavePhotoUtils.saveFile(backFile, "jqj/love/authentication", bean -> {
                // A null result or any code other than 1 dismisses the dialog and ends the chain,
                // so no POST is made.
                if (bean == null || 1 != bean.getCode()) {
                    radishDialog.dismiss();
                    ToastUtil.showShort(mActivity, "图片上传失败，请重试");
                    return;
                }
                if (1 == bean.getCode()) {
                    // Only the first https URL of the upload result is kept.
                    backPic = bean.getUrl().getHttps().get(0);
                    uploadfaceImage();
                }
            });
        } else {
            // With no local back file, the chain goes on without uploading, keeping whatever
            // backPic holds.
            uploadfaceImage();
        }
    }

    private void uploadfaceImage() {
        if (null != faceFile) {
            SavePhotoUtils.savePhoto(faceFile, "jqj/love/authentication", bean -> {
                // Same failure rule as the back upload: the dialog closes and the chain stops
                // before the POST.
                if (bean == null || 1 != bean.getCode()) {
                    radishDialog.dismiss();
                    ToastUtil.showShort(mActivity, "图片上传失败，请重试");
                    return;
                }
                if (1 == bean.getCode()) {
                    facePic = bean.getUrl().getHttps().get(0);
                    authentica();
                }
            });
        } else {
            // With no local face file, the POST goes out with the current facePic value.
            authentica();
        }
    }

    /**
     * Sends the two uploaded URLs and the name as form fields with the access token in the
     * Authorization header. certificationModule is always "1" here.
     */
    private void authentica() {
        Map<String, String> params = new HashMap<>();
        params.put("certificationModule", "1");
        params.put("backPic", backPic);
        params.put("facePic", facePic);
        params.put("realName", realName);
        LogUtils.i(params.toString());
        LogUtils.i(InterfaceUrl.getInterfaceUrl("/authentica/add/authentica"));
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl("/authentica/add/authentica"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error the dialog closes and the page stays as filled in, so
                        // the user can tap submit again, which re-uploads both photos.
                        LogUtils.i(e.toString());
                        radishDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response.toString());
                        // The dialog is dismissed before parsing. Only code "000" shows the server
                        // message and closes the page. Any other code leaves the page open with no
                        // message.
                        radishDialog.dismiss();
                        BaseBean baseBean = JSON.parseObject(response.toString(), BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            finish();
                        }

                    }
                });
    }

    /**
     * Asks for storage and camera permissions and opens the picker from the PermissionX callback,
     * using the face request code.
     */
    private void getFace() {
        // 权限申请框架
        //定义一个集合存放拍照权限
        List<String> permissionList = new ArrayList<>();
        permissionList.add("android.permission.WRITE_EXTERNAL_STORAGE");
        permissionList.add("android.permission.READ_EXTERNAL_STORAGE");
        permissionList.add("android.permission.CAMERA");

        //申请权限
        PermissionX.init(this)
                .permissions(permissionList)
                .request((allGranted, grantedList, deniedList) -> {
                    selectPhotosFace(REQUEST_CODE_CHOOSE_Face);
                });
    }

    /**
     * Same as getFace except for the request code, which routes the result into the back-image
     * branch of onActivityResult.
     */
    private void getBack() {
        // 权限申请框架
        //定义一个集合存放拍照权限
        List<String> permissionList = new ArrayList<>();
        permissionList.add("android.permission.WRITE_EXTERNAL_STORAGE");
        permissionList.add("android.permission.READ_EXTERNAL_STORAGE");
        permissionList.add("android.permission.CAMERA");

        //申请权限
        PermissionX.init(this)
                .permissions(permissionList)
                .request((allGranted, grantedList, deniedList) -> {
                    selectPhotosFace(REQUEST_CODE_CHOOSE_Back);
                });


    }

    /**
     * type is the request code handed to forResult. Both the camera and album settings accept
     * images only, and the per-type limits allow one image and zero of every other kind.
     */
    private void selectPhotosFace(int type) {
        // 拍照配置
        CameraSetting cameraSetting = new CameraSetting();
        cameraSetting.mimeTypeSet(MimeType.ofImage());
        // 相册配置
        AlbumSetting albumSetting = new AlbumSetting(false)
                .mimeTypeSet(MimeType.ofImage())
                .countable(true) // 是否开启数字模式
                .addFilter(new GifSizeFilter(320, 320, 5242880)) // 过滤文件，这里是gif 大小过滤
                .originalEnable(true)//是否开启原图
                .maxOriginalSize(10);//原图大小限制
        // 将配置应用于多媒体，只选择图片
        mGlobalSetting = MultiMediaSetting.from(mActivity)
                .choose(MimeType.ofImage());
        mGlobalSetting.albumSetting(albumSetting);
        mGlobalSetting.cameraSetting(cameraSetting);
        mGlobalSetting
                .allStrategy(new SaveStrategy(true, "com.callevo.love.fileprovider", "aabb")) // 保存策略
                .imageEngine(new Glide4Engine())
                .maxSelectablePerMediaType(null,
                        maxImgCount, // 图片最大可选数，只能选择一个图片
                        0,
                        0,
                        0,
                        0,
                        0)
                .forResult(type);

    }

    @Override
    protected boolean registerEventBus() {
        // Returning true makes the base class register this activity, so onEvent can receive
        // posts.
        return true;
    }

    /**
     * Runs on the main thread and closes this page whenever an OpenMemberAuthenticationBus event
     * is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenMemberAuthenticationBus openMemberAuthenticationBus) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE_Back) {
            try {

                boolean mExtraResultApply = data.getBooleanExtra("extra_result_apply", false);
                if (!mExtraResultApply) {
                    // 通过intent得到选择的文件集合
                    List<LocalFile> localFileList = MultiMediaSetting.obtainLocalFileResult(data);
                    // The loop only logs each file's details. Only a video with width 0 gets its
                    // size read back into the LocalFile.
                    for (LocalFile localFile : localFileList) {
                        LogUtils.d("onResult id:" + localFile.getId());

                        LogUtils.d("onResult 绝对路径:" + localFile.getPath());
                        LogUtils.d("onResult 旧图路径:" + localFile.getOldPath());
                        LogUtils.d("onResult 原图路径:" + localFile.getOriginalPath());
                        LogUtils.d("onResult Uri:" + localFile.getUri());
                        LogUtils.d("onResult 旧图Uri:" + localFile.getOldUri());
                        LogUtils.d("onResult 原图Uri:" + localFile.getOriginalUri());

                        LogUtils.d("onResult 文件大小: " + localFile.getSize());
                        LogUtils.d("onResult 视频音频长度: " + localFile.getDuration());
                        LogUtils.d("onResult 是否选择了原图: " + localFile.isOriginal());
                        if (localFile.isImageOrGif()) {
                            if (localFile.isImage()) {
                                LogUtils.d("onResult 图片类型");
                            } else {
                                if (localFile.isImage()) {
                                    LogUtils.d("onResult 图片类型");
                                }
                            }
                        } else {
                            if (localFile.isVideo()) {
                                LogUtils.d("onResult 视频类型");
                            } else {
                                if (localFile.isAudio()) {
                                    LogUtils.d("onResult 音频类型");
                                }
                            }
                        }
                        LogUtils.i("onResult 具体类型:" + localFile.getMimeType());
                        if (localFile.getWidth() == 0) {
                            if (localFile.isVideo()) {
                                MediaExtraInfo mediaExtraInfo = MediaUtils.getVideoSize(getApplication(), localFile.getPath());
                                localFile.setWidth(mediaExtraInfo.getWidth());
                                localFile.setHeight(mediaExtraInfo.getHeight());
                                localFile.setDuration(mediaExtraInfo.getDuration());
                            }
                        }
                        LogUtils.i("onResult 宽高: " + localFile.getWidth() + "x" + localFile.getHeight());
                    }
                    // The first file becomes the preview and the stored local file. The current
                    // URL moves to oldBackPic and backPic is cleared, so the next submit uploads
                    // the new photo.
                    ImageLoaderManager.loadImage(mActivity, localFileList.get(0).getPath(), mIvIdentityBack);
                    backFile = new File(localFileList.get(0).getPath());
                    oldBackPic = backPic;
                    backPic = "";
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_CODE_CHOOSE_Face) {
            try {

                boolean mExtraResultApply = data.getBooleanExtra("extra_result_apply", false);
                if (!mExtraResultApply) {
                    // 通过intent得到选择的文件集合
                    List<LocalFile> localFileList = MultiMediaSetting.obtainLocalFileResult(data);
                    for (LocalFile localFile : localFileList) {
                        LogUtils.d("onResult id:" + localFile.getId());

                        LogUtils.d("onResult 绝对路径:" + localFile.getPath());
                        LogUtils.d("onResult 旧图路径:" + localFile.getOldPath());
                        LogUtils.d("onResult 原图路径:" + localFile.getOriginalPath());
                        LogUtils.d("onResult Uri:" + localFile.getUri());
                        LogUtils.d("onResult 旧图Uri:" + localFile.getOldUri());
                        LogUtils.d("onResult 原图Uri:" + localFile.getOriginalUri());

                        LogUtils.d("onResult 文件大小: " + localFile.getSize());
                        LogUtils.d("onResult 视频音频长度: " + localFile.getDuration());
                        LogUtils.d("onResult 是否选择了原图: " + localFile.isOriginal());
                        if (localFile.isImageOrGif()) {
                            if (localFile.isImage()) {
                                LogUtils.d("onResult 图片类型");
                            } else {
                                if (localFile.isImage()) {
                                    LogUtils.d("onResult 图片类型");
                                }
                            }
                        } else {
                            if (localFile.isVideo()) {
                                LogUtils.d("onResult 视频类型");
                            } else {
                                if (localFile.isAudio()) {
                                    LogUtils.d("onResult 音频类型");
                                }
                            }
                        }
                        LogUtils.i("onResult 具体类型:" + localFile.getMimeType());
                        if (localFile.getWidth() == 0) {
                            if (localFile.isVideo()) {
                                MediaExtraInfo mediaExtraInfo = MediaUtils.getVideoSize(getApplication(), localFile.getPath());
                                localFile.setWidth(mediaExtraInfo.getWidth());
                                localFile.setHeight(mediaExtraInfo.getHeight());
                                localFile.setDuration(mediaExtraInfo.getDuration());
                            }
                        }
                        LogUtils.i("onResult 宽高: " + localFile.getWidth() + "x" + localFile.getHeight());
                    }
                    ImageLoaderManager.loadImage(mActivity, localFileList.get(0).getPath(), mIvIdentityFace);
                    faceFile = new File(localFileList.get(0).getPath());
                    oldFacePic = facePic;
                    facePic = "";
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
