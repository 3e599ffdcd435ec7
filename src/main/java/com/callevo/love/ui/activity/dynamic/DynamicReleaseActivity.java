/*
 * Lets a user write a post of up to 500 characters, attach images through a media picker, and
 * submit it. Picked image paths live in mPicList, which the grid adapter, the preview screen and
 * the upload all read. A release tap reads the text, rejects an empty one, shows a wait dialog and
 * starts uploadPictures. Local files are uploaded first through SavePhotoUtils and their URLs are
 * joined with any remote ones in thumbImgUrlS. Only after that does mLoadData post the form. A
 * successful post finishes the screen and posts a DynamicRefreshBus event.
 */
package com.callevo.love.ui.activity.dynamic;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.love.R;
import com.callevo.love.adapter.ImagePickerAdapter;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.bus.DynamicRefreshBus;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.BaseBean;
import com.callevo.love.entity.mine.SavePhotoBean;
import com.callevo.love.ui.activity.other.PlusImageActivity;
import com.callevo.love.utlis.MapParamsUtils;
import com.callevo.love.utlis.SavePhotoUtils;
import com.callevo.love.utlis.configuration.GifSizeFilter;
import com.callevo.love.utlis.configuration.Glide4Engine;
import com.callevo.love.view.TitleBuilderView;
import com.callevo.love.view.dialog.BaseShowDialog;
import com.permissionx.guolindev.PermissionX;
import com.radish.framelibrary.dialog.RadishDialog;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.widget.GeneralDialog;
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

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布动态
 *
 */
public class DynamicReleaseActivity extends MyBaseActivity implements View.OnClickListener, ImagePickerAdapter.OnRecyclerViewItemClickListener {

    @BindView(R.id.circle_release_content_et)
    EditText mContentEt;//输入框
    @BindView(R.id.id_tv_circle_release_input_num)
    TextView mControlInputTv;//控制输入字数
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Editor text captured by getInputContent on each release tap; mLoadData sends it as the
     * title, share title and share content.
     */
    private String content;
    /**
     * Comma-separated image URLs for the post being sent. A new buffer is made on every release
     * tap, uploadPictures fills it, and mLoadData reads it.
     */
    private StringBuffer thumbImgUrlS;
    // 图片选择集合
    private final ArrayList<String> mPicList = new ArrayList<>();
    private ImagePickerAdapter adapter;
    public static final int IMAGE_ITEM_ADD = -1;
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    private int maxImgCount = 2;               //允许选择图片最大数
    private String strLocation;
    private String longitude = "";
    private String latitude = "";
    /**
     * Wait dialog shown on a release tap; each end of the upload-and-post chain (upload failure,
     * request error, server response) dismisses it.
     */
    private RadishDialog radishDialog;//加载弹窗
    private static final int UPDATE_TIME = 5000;
    private ArrayList<File> fileList;

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("动态发布")
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_dynamic_release;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The adapter is handed mPicList itself, and the grid shows three images per row.
        adapter = new ImagePickerAdapter(this, mPicList, 3);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(DynamicReleaseActivity.this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initBundle() {

    }

    @Override
    public void onItemClick(View view, int position) {
        if (position == IMAGE_ITEM_ADD) {
            // A position equal to IMAGE_ITEM_ADD (-1) opens the picker. Any other position is an
            // index into mPicList and opens the preview there. The current list size is passed as
            // alreadyPicked.
            selectPic(mPicList.size());
        } else {
            viewPluImg(position);
        }
    }

    /**
     * Sends the whole list and the tapped index to PlusImageActivity under request code 10.
     * onActivityResult takes a list back only when that screen answers with RESULT_IMG_LIST.
     */
    private void viewPluImg(int position) {
        Intent intent = new Intent(mActivity, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        startActivityForResult(intent, 10);
    }

    /**
     * 拍照界面
     */
    protected static final int REQUEST_CODE_CHOOSE = 236;
    /**
     * Picker settings from the last selectPhotos call, kept so onDestroy can release them; null if
     * the picker was never opened.
     */
    GlobalSetting mGlobalSetting;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mGlobalSetting != null) {
            mGlobalSetting.onDestroy();
        }
    }

    /**
     * 选择图片
     *
     * @param alreadyPicked 已选张数
     */
    private void selectPic(int alreadyPicked) {
        // Storage and camera permissions are asked for together before the picker opens.
        List<String> permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionList.add(Manifest.permission.CAMERA);

        // The callback opens the picker once the request finishes, whatever was granted.
        PermissionX.init(this)
                .permissions(permissionList)
                .request((allGranted, grantedList, deniedList) -> selectPhotos(alreadyPicked));


    }

    /**
     * Builds a new picker configuration on every call, replacing mGlobalSetting, and starts the
     * picker for REQUEST_CODE_CHOOSE.
     */
    private void selectPhotos(int alreadyPicked) {
        LogUtils.i("maxTotal=" + alreadyPicked);
        // 相机参数
        CameraSetting cameraSetting = new CameraSetting();
        // 相册参数
        cameraSetting.mimeTypeSet(MimeType.ofAll());
        AlbumSetting albumSetting = new AlbumSetting(false)
                .mimeTypeSet(MimeType.ofAll())
                .countable(true)
                .addFilter(new GifSizeFilter(320, 320, 5242880))
                .originalEnable(true)
                .maxOriginalSize(10);
        // 主体设置
        mGlobalSetting = MultiMediaSetting.from(mActivity)
                .choose(MimeType.ofAll());
        mGlobalSetting.albumSetting(albumSetting);
        mGlobalSetting.cameraSetting(cameraSetting);
        // The picker is given the value 3, the same count the adapter was built with, next to
        // alreadyPicked, which is the mPicList size at the moment of the tap.
        mGlobalSetting
                .allStrategy(new SaveStrategy(true, "com.callevo.love.fileprovider", "aabb"))
                .imageEngine(new Glide4Engine())
                // 限制类型数量
                .maxSelectablePerMediaType(
                        null,
                        3,
                        0,
                        0,
                        alreadyPicked,
                        0,
                        0)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * Handles both screens this activity starts: the preview (request 10) and the picker
     * (REQUEST_CODE_CHOOSE).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned list replaces mPicList entirely, so whatever the preview sends back becomes
        // the whole selection.
        if (requestCode == 10 && resultCode == PlusImageActivity.RESULT_IMG_LIST) {
            //通过putStringArrayListExtra()返回数据，在onActivityResult方法里面取的数据List<String> list = data.getStringArrayListExtra();回传数据的
            ArrayList<String> pictures = data.getStringArrayListExtra("img_list");
            // mPicList is final, so it is refilled in place rather than replaced.
            mPicList.clear();
            mPicList.addAll(pictures);
            adapter.setImages(mPicList);
        } else {
            // Any exception in this branch, including one from a null data Intent, is printed and
            // ignored. If it happens before the paths are appended, mPicList is left unchanged.
            try {
                if (requestCode == REQUEST_CODE_CHOOSE) {
                    // Paths are added only when the extra_result_apply flag is absent or false.
                    if (!data.getBooleanExtra("extra_result_apply", false)) {
                        List<LocalFile> result = MultiMediaSetting.obtainLocalFileResult(data);
                        for (LocalFile item : result) {
                            if (item.isImageOrGif()) {
                                if (item.isImage()) {
                                    LogUtils.d("onResult 图片类型");
                                } else if (item.isImage()) {
                                    LogUtils.d("onResult 图片类型");
                                }
                            } else if (item.isVideo()) {
                                LogUtils.d("onResult 视频类型");
                            } else if (item.isAudio()) {
                                LogUtils.d("onResult 音频类型");
                            }
                            LogUtils.i("onResult 具体类型:" + item.getMimeType());

                            // The first loop only logs and fills in size and duration for videos
                            // that report no width; only the paths are used after it.
                            if (item.getWidth() == 0) {
                                if (item.isVideo()) {
                                    MediaExtraInfo mediaExtraInfo = MediaUtils.getVideoSize(getApplication(), item.getPath());
                                    item.setWidth(mediaExtraInfo.getWidth());
                                    item.setHeight(mediaExtraInfo.getHeight());
                                    item.setDuration(mediaExtraInfo.getDuration());
                                }
                            }
                            LogUtils.i("onResult 宽高: " + (item.getWidth()) + "x" + (item.getHeight()));
                        }
                        // New paths go after those already in mPicList, with no check for
                        // duplicates. Example: with two images picked and one returned, the list
                        // grows to three.
                        for (LocalFile result2 : result) {
                            mPicList.add(result2.getPath());
                        }
                        adapter.setImages(mPicList);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initListener() {
        //监听输入字数
        mContentEt.addTextChangedListener(new TextWatcher() {
            // Rest_Length is recomputed in onTextChanged and shown in afterTextChanged, so with
            // 480 characters typed the label reads 20. beforeTextChanged shows the value from the
            // previous edit and keeps temp for the length check.
            int MAX_LENGTH = 500, Rest_Length = MAX_LENGTH;
            CharSequence temp;
            int editStart, editEnd;

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mControlInputTv.setText(Html.fromHtml("您还可以输入:<font color=\"red\">" + Rest_Length + "</font>字"));
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Rest_Length = MAX_LENGTH - mContentEt.getText().length();
            }

            @Override
            public void afterTextChanged(Editable s) {
                mControlInputTv.setText(Html.fromHtml("您还可以输入:<font color=\"red\">" + Rest_Length + "</font>字"));
                editStart = mContentEt.getSelectionStart();
                editEnd = mContentEt.getSelectionEnd();
                if (temp.length() > MAX_LENGTH) {
                    ToastUtil.showShort(DynamicReleaseActivity.this.mActivity, "你输入的字数已经超过了限制！");
                    // Past 500 characters, the characters over the limit are removed from just
                    // before the cursor. With the cursor at 501, character 501 is deleted.
                    int excess = s.length() - MAX_LENGTH;
                    int from = Math.max(0, editStart - excess);
                    // The delete fires this watcher again; that pass sees exactly 500 characters
                    // and trims no further. Pasting 20 characters at the end of 490 gives an
                    // excess of 10, so positions 500 to 509 are removed. The start is clamped at 0
                    // when the cursor sits before the excess count.
                    s.delete(from, from + excess);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_imageview://返回
                finish();
                break;
        }
    }

    /**
     * The steps run in order: drop a double tap, capture the text, validate it, then show the wait
     * dialog and reset thumbImgUrlS. The upload callbacks dismiss radishDialog and append to
     * thumbImgUrlS, so both must exist before uploadPictures runs.
     */
    @OnClick({R.id.id_btn_release})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_btn_release://发布
                if (NoDoubleClickUtils.isDoubleClick()) return;
                getInputContent();
                if (mJudgeData()) {//判断数据的完整性
                    // 发布动态
                    //显示等待
                    radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "发布动态");
                    // A fresh buffer per tap keeps URLs from an earlier failed attempt out of this
                    // one.
                    thumbImgUrlS = new StringBuffer();
                    uploadPictures();//开始上传
                }
                break;
        }
    }

    /**
     * 图片&视频上传
     */
    private void uploadPictures() {
        // Splits mPicList: a path with no "http" anywhere in it is a local file to upload, and any
        // other entry is copied as is with a trailing comma.
        fileList = new ArrayList<>();
        if (mPicList != null && mPicList.size() > 0) {//图片上传
            for (String imgPath : mPicList) {
                if (imgPath.indexOf("http") == -1) {//不存在网络地址：需要先上传图片
                    fileList.add(new File(imgPath));
                } else {//存在网络地址
                    thumbImgUrlS.append(imgPath).append(",");
                }
            }
        }

        // Uploaded URLs are appended joined by commas, with none after the last. Example: a remote
        // entry R and local files b and c, with the upload returning U1 and U2, give "R,U1,U2".
        // When every entry is remote, the buffer keeps its trailing comma.
        if (fileList != null && fileList.size() > 0) {
            SavePhotoUtils.savePhotoMore(mActivity, "jqj/love/dynamic", fileList, result -> {
                if (1 == result.getCode()) {
                    SavePhotoBean.UrlBean url = result.getUrl();
                    for (int i = 0; i < url.getHttps().size(); i++) {
                        if (url.getHttps().size() - 1 != i) {
                            thumbImgUrlS.append(url.getHttps().get(i)).append(",");
                        } else {
                            thumbImgUrlS.append(url.getHttps().get(i));
                        }
                    }
                } else {
                    // Any result code other than 1 dismisses the dialog and returns before
                    // mLoadData, so nothing is posted.
                    radishDialog.dismiss();
                    ToastUtil.showShort(mActivity, "图片上传失败");
                    return;
                }
                mLoadData();
            });
        } else {
            // With no local files, the form is posted at once with whatever remote URLs were
            // collected.
            mLoadData();
        }
    }

    /**
     * Builds and posts the form to /circle/add. The common map from MapParamsUtils goes in first,
     * so any of its keys repeated below are overwritten by the values set here.
     */
    private void mLoadData() {
        HashMap<String, String> params = new HashMap<>();
        params.putAll(MapParamsUtils.getMap());

        params.put("categoryId", "1");
        params.put("modelId", "1");
        params.put("memberType", "516");
        // User details come from SPUtils, with an empty string when a key was never stored.
        params.put("district", (String) SPUtils.get(JGApplication.context, "district", ""));
        if (thumbImgUrlS.length() > 0) {//最后需要判断一下thumbImgUrlS是否为空
            params.put("pic", thumbImgUrlS.toString());
        }
        params.put("title", content);
        params.put("shareContent", content);
        params.put("shareTitle", content);
        params.put("userId", (String) SPUtils.get(JGApplication.context, "userId", ""));//会员ID
        params.put("userName", (String) SPUtils.get(JGApplication.context, "name", ""));//会员名称
        params.put("userPhone", (String) SPUtils.get(JGApplication.context, "phone", ""));//手机号码

        LogUtils.i(params.toString());

        PostFormBuilder formBuilder = OkHttpUtils.post();
        // The Authorization header is added only when a token exists; otherwise the request goes
        // out without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            formBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        (formBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/add")))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLong(mActivity, "动态发布失败");
                        radishDialog.dismiss();
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        radishDialog.dismiss();
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // Code "000" is success, and both success branches post the refresh event.
                        // With data "32" the screen finishes only when the dialog is confirmed,
                        // but the event is sent at once. Any other data shows the server message
                        // and finishes immediately. A code other than "000" shows a failure toast
                        // and keeps the screen open.
                        if ("000".equals(baseBean.getCode())) {
                            if ("32".equals(baseBean.getData())) {//已发布，请耐心等待客服审核，审核通过后会在相应版块展示！
                                GeneralDialog mGeneralDialog = new GeneralDialog(DynamicReleaseActivity.this.mActivity,
                                        android.R.style.Theme_InputMethod);
                                mGeneralDialog.setTitleTxt("发布成功");
                                mGeneralDialog.setContentTxt("产品已发布，请耐心等待客服审核，审核通过后会在相应版块展示！");
                                mGeneralDialog.setCure(View.GONE);
                                mGeneralDialog.setYesTxt("确定");
                                mGeneralDialog.setOnSureButtonClickListener(dialogInterface -> {
                                    dialogInterface.dismiss();
                                    finish();
                                });
                                mGeneralDialog.setOnCureButtonClickListener(Dialog::dismiss);
                                mGeneralDialog.show();
                                EventBus.getDefault().post(new DynamicRefreshBus(1, ""));
                            } else {
                                ToastUtil.showShort(DynamicReleaseActivity.this.mActivity, baseBean.getMessage());
                                finish();
                                EventBus.getDefault().post(new DynamicRefreshBus(1, ""));
                            }
                        } else {
                            ToastUtil.showLong(mActivity, "动态发布失败");
                        }
                    }
                });
    }

    private void getInputContent() {
        content = mContentEt.getText().toString();
    }

    /**
     * Rejects only an empty string; text made only of spaces passes.
     */
    private boolean mJudgeData() {
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShort(mActivity, "内容不能为空！");
            return false;
        }
        return true;
    }
}
