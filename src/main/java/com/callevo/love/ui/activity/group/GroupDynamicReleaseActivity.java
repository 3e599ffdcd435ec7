/*
 * Lets a user write a group post of up to 500 characters, attach images and publish it. Images are
 * picked in the album/camera picker and kept as paths in mPicList, which the grid adapter shows.
 * They can be edited in a preview screen, whose returned list replaces mPicList. On release,
 * entries that contain "http" are reused as remote addresses and the rest are uploaded first; the
 * callback consumer joins the returned URLs into thumbImgUrlS before mLoadData posts the form. A
 * wait dialog opened on release stays up until the upload fails or the post request ends, and a
 * successful post sends a GroupDynamicRefreshBus event.
 */
package com.callevo.love.ui.activity.group;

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
import com.callevo.love.bus.GroupDynamicRefreshBus;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.BaseBean;
import com.callevo.love.entity.mine.SavePhotoBean;
import com.callevo.love.ui.activity.other.PlusImageActivity;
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
 * Acts as the click listener for the title bar's back arrow and for the image grid's items;
 * ButterKnife binds the views and the release button.
 */
public class GroupDynamicReleaseActivity extends MyBaseActivity implements View.OnClickListener, ImagePickerAdapter.OnRecyclerViewItemClickListener {

    /**
     * Position value the code treats as the add tile: onItemClick opens the picker for it and the
     * preview for any other index.
     */
    public static final int IMAGE_ITEM_ADD = -1;

    /**
     * Request code passed to the picker's forResult; onActivityResult reads picker results only
     * under this code.
     */
    protected static final int REQUEST_CODE_CHOOSE = 236;

    public static final int REQUEST_CODE_SELECT = 100;

    public static final int REQUEST_CODE_PREVIEW = 101;

    private String groupId;

    @BindView(R.id.circle_release_content_et)
    EditText mContentEt;

    @BindView(R.id.id_tv_circle_release_input_num)
    TextView mControlInputTv;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Paths or remote URLs of the attached images, in display order. The same list instance goes
     * to the adapter, so it is cleared and refilled in place, never reassigned; it is also sent to
     * the preview screen.
     */
    private final ArrayList<String> mPicList = new ArrayList<>();

    private String content;

    private ImagePickerAdapter adapter;

    /**
     * Comma-separated image URLs for the post, recreated on each release click, filled by
     * uploadPictures and consumer and read by mLoadData.
     */
    private StringBuffer thumbImgUrlS;

    /**
     * Local image files that still need uploading for the current release.
     */
    private ArrayList<File> fileList;

    /**
     * Wait dialog shown during a release; it is dismissed on upload failure, on request error and
     * on any response.
     */
    private RadishDialog radishDialog;

    String TAG = GroupDynamicReleaseActivity.class.getSimpleName();
    /**
     * Picker configuration from the last selectPhotos call; it stays null until the picker is
     * opened, which is why onDestroy checks it.
     */
    GlobalSetting mGlobalSetting;

    private static final int UPDATE_TIME = 5 * 1000;

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_dynamic_release;
    }

    @Override
    protected void initView() {
        // Sent unchanged as the groupId form field; null if the starting Intent has no such extra.
        groupId = getIntent().getStringExtra("groupId");
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("群动态发布")
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {
        // 初始化适配器
        adapter = new ImagePickerAdapter(this, mPicList, 3);
        // 设置图片被点击,的回调
        adapter.setOnItemClickListener(this);
        // Three-column grid for the thumbnails.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int postion) {
        if (IMAGE_ITEM_ADD == postion) {
            // The current image count is passed as alreadyPicked into the picker setup.
            selectPic(mPicList.size());
        } else {
            viewPluImg(postion);
        }
    }

    /**
     * Opens the preview at the tapped position with request code 10; onActivityResult replaces
     * mPicList with the list it returns under RESULT_IMG_LIST.
     */
    private void viewPluImg(int position) {
        Intent intent = new Intent(mActivity, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list",mPicList);
        intent.putExtra("position",position);
        startActivityForResult(intent,10);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mGlobalSetting != null) {
            mGlobalSetting.onDestroy();
        }
    }

    // 选择图片
    private void selectPic(final int alreadyPicked) {
        /*通过使用 PermissionX的api完成动态授权*/
        List<String> permissonItems = new ArrayList<>();
        permissonItems.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissonItems.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissonItems.add(Manifest.permission.CAMERA);
        // The callback opens the picker whether or not the permissions were granted; it ignores
        // the granted and denied lists.
        PermissionX.init(this)
                .permissions(permissonItems)
                .request((allGranted, grantedList, deniedList) -> selectPhotos(alreadyPicked));
    }

    /**
     * Builds an images-only album and camera configuration and opens the picker. GIFs are limited
     * to 320x320 and 5 * 1024 * 1024 = 5242880 bytes. Results return to onActivityResult under
     * REQUEST_CODE_CHOOSE.
     */
    private void selectPhotos(int alreadyPicked) {
        LogUtils.i("maxTotal=" + alreadyPicked);
        CameraSetting cameraSetting = new CameraSetting();
        cameraSetting.mimeTypeSet(MimeType.ofImage());
        AlbumSetting albumSetting = new AlbumSetting(false)
                // 只显示图片
                .mimeTypeSet(MimeType.ofImage())
                .countable(true)
                // gif图片过滤 (最大尺寸宽, 最大尺寸高, 以字节为单位的最大值)
                .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                //设置加载原图功能
                .originalEnable(true)
                //最大原图大小
                .maxOriginalSize(10);
        // The configuration is stored in the field so that onDestroy can release it later.
        mGlobalSetting = MultiMediaSetting
                .from(this)
                // 只选择照片
                .choose(MimeType.ofImage());
        mGlobalSetting.albumSetting(albumSetting);
        mGlobalSetting.cameraSetting(cameraSetting);
        mGlobalSetting
                .allStrategy(new SaveStrategy(true, "com.callevo.love.fileprovider", "aabb"))
                .imageEngine(new Glide4Engine())
                // 每项类型的最大可选数
                .maxSelectablePerMediaType(null, 3, 0, 0, alreadyPicked, 0, 0)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * 处理图片预览与图片选择的返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Preview result: the returned list replaces the current one entirely, so images removed
        // in the preview disappear here as well.
        if (requestCode == 10 && resultCode == PlusImageActivity.RESULT_IMG_LIST){
            ArrayList<String> picList = data.getStringArrayListExtra("img_list");
            mPicList.clear();
            mPicList.addAll(picList);
            adapter.setImages(mPicList);
        }else {
            try {
                // Picker result, skipped when the extra_result_apply flag is true. A null data
                // Intent throws here; the catch below swallows it and leaves the list unchanged.
                if (requestCode == REQUEST_CODE_CHOOSE && !data.getBooleanExtra("extra_result_apply", false)) {
                    List<LocalFile> localFiles = MultiMediaSetting.obtainLocalFileResult(data);
                    // This first pass only logs each file's kind and size, and for a video whose
                    // width is 0 it reads width, height and duration from the file; it does not
                    // touch mPicList.
                    for (LocalFile localFile : localFiles) {
                        // 获取类型
                        if (localFile.isImageOrGif()) {
                            if (localFile.isImage()) {
                                LogUtils.d("onResult 图片类型");
                            } else if (localFile.isImage()) {
                                LogUtils.d("onResult 图片类型");
                            }
                        } else {
                            if (localFile.isVideo()) {
                                LogUtils.d("onResult 视频类型");
                            } else if (localFile.isAudio()) {
                                LogUtils.d("onResult 音频类型");
                            }
                        }
                        LogUtils.i("onResult 具体类型:" + localFile.getMimeType());
                        // 视频宽度为0时，重新获取宽高和时长
                        if (localFile.getWidth() == 0) {
                            if (localFile.isVideo()) {
                                MediaExtraInfo mediaExtraInfo = MediaUtils.getVideoSize(getApplication(), localFile.getPath());
                                localFile.setWidth(mediaExtraInfo.getWidth());
                                localFile.setHeight(mediaExtraInfo.getHeight());
                                localFile.setDuration(mediaExtraInfo.getDuration());
                            }
                        }
                        // 输出宽高
                        LogUtils.i("onResult 宽高: " + localFile.getWidth() + "x" + localFile.getHeight());
                    }

                    // Selected paths are appended after the existing entries, then the adapter
                    // receives the updated list.
                    for (LocalFile localFile : localFiles) {
                        mPicList.add(localFile.getPath());
                    }
                    adapter.setImages(mPicList);
                }
            } catch (Exception e) {
                // Any failure while reading the result is only printed; the user sees no message.
                e.printStackTrace();
            }
        }


    }

    @Override
    protected void initListener() {
        // Live counter for the post text, capped at MAX_LENGTH characters.
        mContentEt.addTextChangedListener(new TextWatcher() {

            private int editStart;
            // Cursor positions after the change, used to decide which excess characters are cut.
            private int editEnd;
            int MAX_LENGTH = 500;
            // Remaining characters. onTextChanged recalculates it and afterTextChanged displays
            // it, while beforeTextChanged shows the value from the previous change.
            private int Rest_Length = 500;
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                mControlInputTv.setText(Html.fromHtml("您还可以输入:<font color=\"red\">" + Rest_Length + "</font>字"));
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                // Counted over the whole field: for example, 480 characters give 500 - 480 = 20
                // remaining.
                Rest_Length = MAX_LENGTH - mContentEt.getText().length();
            }

            @Override
            public void afterTextChanged(Editable s) {
                mControlInputTv.setText(Html.fromHtml("您还可以输入:<font color=\"red\">" + Rest_Length + "</font>字"));
                editStart = mContentEt.getSelectionStart();
                editEnd = mContentEt.getSelectionEnd();
                // Runs when the text exceeds 500 characters. It deletes the excess characters
                // before the cursor up to the selection end, e.g. typing a 501st character at
                // cursor 501 removes range 500..501, then puts the cursor where the deletion began.
                if (temp.length() > MAX_LENGTH) {
                    ToastUtil.showShort(mActivity, "你输入的字数已经超过了限制！");
                    int from = Math.max(0, editStart - (temp.length() - MAX_LENGTH));
                    s.delete(from, editEnd);
                    int tempSelection = from;
                    // setText passes through this watcher again, so the counter label is
                    // recomputed for the trimmed text.
                    mContentEt.setText(s);
                    mContentEt.setSelection(Math.min(tempSelection, mContentEt.getText().length()));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left_imageview) {
            finish();
        }
    }

    // 发布群动态
    @OnClick(R.id.id_btn_release)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_btn_release:
                // Repeated taps are ignored so that one post is not sent twice.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // The text must be read before mJudgeData, which checks the content field.
                getInputContent();
                if (mJudgeData()) {
                    radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "发布群动态");
                    // A fresh buffer on each release keeps URLs from an earlier failed attempt out
                    // of this post.
                    thumbImgUrlS = new StringBuffer();
                    uploadPictures();
                }
                break;
        }
    }

    // 上传图片
    private void uploadPictures() {
        fileList = new ArrayList<>();
        if (mPicList != null && mPicList.size() > 0) {
            for (String s : mPicList) {
                // An entry containing "http" counts as already uploaded and is reused with a
                // trailing comma; any other entry is treated as a local file path. For example,
                // entries [remote r, local p] give the buffer "r," and one file to upload.
                if (s.indexOf("http") != -1) {
                    thumbImgUrlS.append(s).append(",");
                } else {
                    fileList.add(new File(s));
                }
            }
        }
        if (fileList != null && fileList.size() > 0) {
            // The upload runs asynchronously; consumer calls mLoadData only when it succeeds.
            SavePhotoUtils.savePhotoMore(mActivity, "jqj/love/dynamic", fileList, this::consumer);

        } else {
            // With nothing local to upload, the post is sent at once; if every image was remote,
            // the buffer keeps its trailing comma, e.g. "r1,r2,".
            mLoadData();
        }
    }

    /**
     * Upload callback: appends the returned URLs separated by commas, with none after the last
     * one. For example, [u1, u2] after "r," gives "r,u1,u2". It then submits the post.
     */
    private void consumer(SavePhotoBean savePhotoBean) {
        // When the upload code is not 1, the post is not sent and an error is shown.
        if (1 == savePhotoBean.getCode()) {
            SavePhotoBean.UrlBean urlBean = savePhotoBean.getUrl();
            for (int i = 0; i < urlBean.getHttps().size(); i++) {
                if (urlBean.getHttps().size() - 1 != i) {
                    thumbImgUrlS.append(urlBean.getHttps().get(i) + ",");
                } else {
                    thumbImgUrlS.append(urlBean.getHttps().get(i));
                }
            }
        } else {
            ToastUtil.showLong(mActivity, "图片上传失败");
            radishDialog.dismiss();
            return;
        }
        mLoadData();
    }

    // 提交群动态
    private void mLoadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("district", SPUtils.get(JGApplication.context, "district", ""));
        // pic is left out of a text-only post, because the buffer stays empty then.
        if (thumbImgUrlS.length() > 0) {
            map.put("pic", thumbImgUrlS.toString());
        }
        // The same text is sent as title, shareContent and shareTitle; the user fields come from
        // SPUtils, with "" when a value is absent.
        map.put("title", content);
        map.put("groupId", groupId);
        map.put("shareContent", content);
        map.put("shareTitle", content);
        map.put("userId", SPUtils.get(JGApplication.context, "userId", ""));
        map.put("userName", SPUtils.get(JGApplication.context, "name", ""));
        map.put("userPhone", SPUtils.get(JGApplication.context, "phone", ""));

        LogUtils.i(map.toString());

        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        // The Authorization header is added only when a token exists; otherwise the request
        // carries no such header.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/groupDynamics/add"))
                .params(map).build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request shows a toast and closes the wait dialog, so the
                        // release button can be used again.
                        ToastUtil.showLong(mActivity, "群动态发布失败");
                        radishDialog.dismiss();
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The dialog closes on every response, including codes other than "000",
                        // which get no message.
                        radishDialog.dismiss();
                        LogUtils.i(response);
                        BaseBean bean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(bean.getCode())) {
                            // When data equals "32", a dialog is shown and the screen closes only
                            // when its sure button is pressed; any other data closes the screen
                            // right after a toast. Both paths post GroupDynamicRefreshBus(1, "")
                            // on EventBus.
                            if ("32".equals(bean.getData())) {
                                GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                                dialog.setTitleTxt("发布成功");
                                dialog.setContentTxt("产品已发布，请耐心等待客服审核，审核通过后会在相应版块展示！");
                                dialog.setCure(View.GONE);
                                dialog.setYesTxt("确定");
                                dialog.setOnSureButtonClickListener(dialog1 -> {
                                    dialog1.dismiss();
                                    finish();
                                });
                                dialog.setOnCureButtonClickListener(Dialog::dismiss);
                                dialog.show();
                                EventBus.getDefault().post(new GroupDynamicRefreshBus(1,""));
                            } else {
                                ToastUtil.showShort(mActivity, bean.getMessage());
                                finish();
                                EventBus.getDefault().post(new GroupDynamicRefreshBus(1,""));
                            }

                        }
                    }
                });

    }

    // 获取输入内容
    private void getInputContent() {
        // Stores the raw text without trimming.
        content = mContentEt.getText().toString();
    }

    // 验证
    private boolean mJudgeData() {
        // Only an empty string fails; text of spaces alone passes, because nothing is trimmed.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShort(mActivity, "内容不能为空！");
            return false;
        }
        return true;
    }

}
