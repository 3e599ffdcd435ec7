/*
 * Collects a feedback title, a body text capped at 150 characters and a list of picked media, then
 * posts them as a form to the "/mine/suggest" endpoint. Picked items are kept as strings in
 * mPicList, which the grid adapter also holds, and the preview screen can hand back a replacement
 * list. On submit, entries containing "http" are kept as addresses while the rest are uploaded
 * first through SavePhotoUtils. The returned addresses are appended to thumbImgUrlS, and then
 * commit sends title, content and that joined string. radishDialog is shown before uploadPictures
 * and is dismissed on the upload-failure, no-network, error and response paths.
 */
package com.callevo.love.ui.activity.setup;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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
import com.callevo.love.MainActivity;
import com.callevo.love.R;
import com.callevo.love.adapter.ImagePickerAdapter;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.BaseBean;
import com.callevo.love.entity.mine.SavePhotoBean;
import com.callevo.love.ui.activity.other.PlusImageActivity;
import com.callevo.love.utlis.CallPhoneUtils;
import com.callevo.love.utlis.SavePhotoUtils;
import com.callevo.love.utlis.configuration.GifSizeFilter;
import com.callevo.love.utlis.configuration.Glide4Engine;
import com.callevo.love.view.TitleBuilderView;
import com.callevo.love.view.dialog.BaseShowDialog;
import com.permissionx.guolindev.PermissionX;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.dialog.RadishDialog;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity;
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

/**
 * description ： 问题反馈
 */
public class FeedBackActivity extends MyBaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {
    @BindView(R.id.feedback_title_et)
    EditText mTitleEt;
    @BindView(R.id.feedback_content_et)
    EditText mContentEt;
    @BindView(R.id.id_tv_custom_phone)
    TextView mTvCustomPhone;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Trimmed copies of the two inputs, filled by getInputContent just before the empty checks and
     * later sent as "title" and "content".
     */
    private String mTitleStr;
    private String mContentStr;
    /**
     * Built over the same mPicList object, so setImages after a list change refreshes the grid
     * from the shared data.
     */
    ImagePickerAdapter adapter;
    /**
     * Position value that onItemClick treats as the add tile; any other value is an index into
     * mPicList.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Holds local file paths and remote addresses mixed; uploadPictures tells them apart only by
     * whether the string contains "http".
     */
    private final ArrayList<String> mPicList = new ArrayList<>();
    /**
     * Created anew on each selectPhotos call and released in onDestroy; it stays null if the
     * picker was never opened.
     */
    GlobalSetting mGlobalSetting;
    protected static final int REQUEST_CODE_CHOOSE = 236;
    /**
     * Comma-joined picture addresses for the "pic" parameter; it is cleared at the start of every
     * uploadPictures call so a second submit does not repeat earlier entries.
     */
    private StringBuffer thumbImgUrlS = new StringBuffer();
    /**
     * Null when there is nothing to upload, which sends uploadPictures straight to commit.
     */
    private List<File> fileList;
    private RadishDialog radishDialog;
    /**
     * Filled in initTitle and dialled from the call row.
     */
    String customerServicePhone;

    @Override
    protected int initLayout() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initView() {
        // The right text opens the support chat and the left icon closes the screen.
        new TitleBuilderView(mActivity)
                //返回图片
                .setLeftImageRes(R.mipmap.icon_back)
                //居中标题
                .setMiddleTitleText("问题反馈")
                .setRightText("联系客服")
                .setRightTextListener(v -> startChatActivity())
                .setLeftTextOrImageListener(v -> finish());
    }


    private void startChatActivity() {
        // These extras are handed to TUIC2CChatActivity through UiManager; the chat id and display
        // name are fixed here rather than read from config.
        Bundle bundle = new Bundle();
        bundle.putInt("chatType", 1);
        bundle.putString("chatId", "37");

        bundle.putString("chatName", "人工客服");
        bundle.putBoolean("isTopChat", false);
        UiManager.startActivity(mActivity, TUIC2CChatActivity.class, bundle);
    }

    @Override
    protected void initTitle() {
        LogUtils.i(MainActivity.getConfigSystem().toString());
        // The configured phone wins; an empty value falls back to the bundled string resource.
        customerServicePhone = MainActivity.getConfigSystem().getData().getCustomerServicePhone();
        if (StringUtils.isEmpty(customerServicePhone)) {
            customerServicePhone = getString(R.string.custom_phone);
        }
        mTvCustomPhone.setText("" + customerServicePhone);
    }

    @Override
    protected void initData() {
        // Three columns per row; the adapter is also given the limit 6.
        adapter = new ImagePickerAdapter(this, mPicList, 6);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The add tile passes the current count so the picker knows how many items are already
        // chosen; a picture tile opens the full-size preview at that index.
        if (position == IMAGE_ITEM_ADD) {
            selectPic(mPicList.size());
        } else {
            viewPluImg(position);
        }

    }

    /**
     * 大图预览
     *
     * @param position 下标
     */
    private void viewPluImg(int position) {
        Intent intent = new Intent(mActivity, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        // Request code 10 is matched in onActivityResult, where a list returned under "img_list"
        // replaces mPicList.
        startActivityForResult(intent, 10);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null here means no picker was ever opened, so there is nothing to release.
        if (mGlobalSetting != null) {
            mGlobalSetting.onDestroy();
        }
    }


    /**
     * 权限检测
     *
     * @param alreadyPicked 已选张数
     */
    private void selectPic(int alreadyPicked) {
        List<String> permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionList.add(Manifest.permission.CAMERA);
        PermissionX.init(this)
                .permissions(permissionList)
                .request((allGranted, grantedList, deniedList) -> {
                    selectPhotos(alreadyPicked);
                });
    }

    /**
     * 选择图片
     *
     * @param alreadyPicked 已选张数
     */
    private void selectPhotos(int alreadyPicked) {
        LogUtils.i("maxTotal=" + alreadyPicked);
        CameraSetting cameraSetting = new CameraSetting();
        cameraSetting.mimeTypeSet(MimeType.ofAll());
        // Album allows all media types, countable multi-select, a GIF size filter and an
        // original-image button with a maximum original size of 10.
        AlbumSetting albumSetting = new AlbumSetting(false);
        albumSetting
                // 是否选择图片类型:MimeType.ofImage()、视频 MimeType.ofVideo()、音频 MimeType.ofAudio()、全部MimeType.ofAll()
                .mimeTypeSet(MimeType.ofAll())
                // 是否同种资源可多选
                .countable(true)
                // 过滤文件用
                .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                // 显示原图按钮
                .originalEnable(true)
                // 最大原图size,仅当originalEable为true的时候才有效
                .maxOriginalSize(10)
        ;

        mGlobalSetting = MultiMediaSetting.from(mActivity)
                .choose(MimeType.ofAll())
        ;

        // 相册的属性设置
        mGlobalSetting.albumSetting(albumSetting);

        // 相机的属性设置
        mGlobalSetting.cameraSetting(cameraSetting);


        // Storage strategy for captured files, using the app's file provider authority and a
        // directory name passed as given.
        SaveStrategy saveStrategy = new SaveStrategy(true, "com.callevo.love.fileprovider", "aabb");
        // 设置生成的目录
        mGlobalSetting.allStrategy(saveStrategy);

        mGlobalSetting.imageEngine(new Glide4Engine())
                // 配置限制多少音频，视频，图片等
                .maxSelectablePerMediaType(null, 6
                        , 0, 0, alreadyPicked, 0, 0)
                // 触发请求码
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * 回调处理
     *
     * @param requestCode 请求码
     * @param resultCode  回调码
     * @param data        数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Preview result: the returned list fully replaces the current one, so pictures removed in
        // the preview disappear here too.
        if (requestCode == 10 && resultCode == PlusImageActivity.RESULT_IMG_LIST) {
            ArrayList<String> list = data.getStringArrayListExtra("img_list");
            mPicList.clear();
            mPicList.addAll(list);
            adapter.setImages(mPicList);

        } else {
            // The try block also swallows a NullPointerException when data is null, so a picker
            // closed without a result leaves the list unchanged.
            try {
                // Results flagged with "extra_result_apply" set to true are skipped.
                if (requestCode == REQUEST_CODE_CHOOSE && !data.getBooleanExtra("extra_result_apply", false)) {
                    List<LocalFile> localFiles = MultiMediaSetting.obtainLocalFileResult(data);
                    for (LocalFile localFile : localFiles) {
                        if (localFile.isImageOrGif()) {
                            if (localFile.isImage()) {
                                LogUtils.d("onResult 图片类型");
                            } else {
                                if (localFile.isImage()) {
                                    LogUtils.d("onResult 图片类型");
                                }
                            }
                        } else if (localFile.isVideo()) {
                            LogUtils.d("onResult 视频类型");
                        } else if (localFile.isAudio()) {
                            LogUtils.d("onResult 音频类型");
                        }
                        LogUtils.i("onResult 具体类型:" + localFile.getMimeType());
                        // 获取视频的宽高
                        if (localFile.getWidth() == 0 && localFile.isVideo()) {
                            MediaExtraInfo mediaExtraInfo = MediaUtils.getVideoSize(getApplication(), localFile.getPath());
                            localFile.setWidth(mediaExtraInfo.getWidth());
                            localFile.setHeight(mediaExtraInfo.getHeight());
                            localFile.setDuration(mediaExtraInfo.getDuration());
                        }
                        LogUtils.i("onResult 宽高: " + localFile.getWidth() + "x" + localFile.getHeight());
                    }
                    // Every returned path is appended whatever its type, after the existing
                    // entries, so earlier picks are kept.
                    for (LocalFile localFile : localFiles) {
                        mPicList.add(localFile.getPath());
                    }
                    adapter.setImages(mPicList);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initListener() {


        mContentEt.addTextChangedListener(new TextWatcher() {
            CharSequence temp;  //监听前的文本
            int editStart;//光标开始位置
            int editEnd;//光标结束位置
            final int MAX_LENGTH = 150; //最大字数
            // Computed on each change but not read by afterTextChanged.
            int Rest_Length = MAX_LENGTH;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Rest_Length = MAX_LENGTH - mContentEt.getText().length();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the text goes over 150 characters, the characters over the limit are
                // deleted from just before the cursor.
                editStart = mContentEt.getSelectionStart();
                editEnd = mContentEt.getSelectionEnd();

                //editText 最大数不能超过最大字数
                if (temp.length() > MAX_LENGTH) {
                    ToastUtil.showShort(mActivity, "您输入的字数已经超过了限制！");

                    // Example: the cursor is at 80 after a paste leaves 155 characters, so excess
                    // is 5, from is 75, and characters 75 to 80 are deleted. Math.max keeps the
                    // range inside the text when the cursor is near the start: with cursor 3 and
                    // excess 5, characters 0 to 5 go. The delete fires the watcher again, but the
                    // text is then 150 long, so nothing more is removed.
                    int excess = s.length() - MAX_LENGTH;
                    int from = Math.max(0, editStart - excess);
                    s.delete(from, from + excess);

                }
            }
        });
    }

    @OnClick({R.id.feedback_commit_bt, R.id.feedback_call_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.feedback_commit_bt:
                // A second guard on top of the debouncing listener in the binding class; a rapid
                // repeat submit returns early.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                //获取页面输入内容
                getInputContent();
                //标题内容可否为空
                if (TextUtils.isEmpty(mTitleStr)) {
                    ToastUtil.showShort(mActivity, "标题不能为空!");
                    return;
                }
                if (TextUtils.isEmpty(mContentStr)) {
                    ToastUtil.showShort(mActivity, "内容不能为空!");
                    return;
                }
                // Shown before the upload starts; each later failure or response path is expected
                // to dismiss it.
                radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "问题反馈");
                uploadPictures();
                break;
            case R.id.feedback_call_ll:
                CallPhoneUtils.DIALPhone(mActivity, customerServicePhone);
                break;
        }
    }


    private void uploadPictures() {
        // 每次提交重新拼接图片地址
        thumbImgUrlS.setLength(0);
        fileList = null;
        if (mPicList != null && mPicList.size() > 0) {
            fileList = new ArrayList<>();
            for (String pic : mPicList) {
                // Strings without "http" are treated as local paths and collected for upload; the
                // others are kept as addresses, each followed by a comma.
                if (pic.indexOf("http") == -1) {
                    fileList.add(new File(pic));
                } else {
                    thumbImgUrlS.append(pic).append(",");

                }
            }
        }
        if (fileList != null && fileList.size() > 0) {

            SavePhotoUtils.savePhotoMore(mActivity, "jqj/love/feedback", fileList,
                    entity -> {
                        // Only code 1 runs commit. Example: one existing address a, plus two local
                        // files uploaded as x and y, gives "a,x,y".
                        if (1 == entity.getCode()) {
                            SavePhotoBean.UrlBean url = entity.getUrl();
                            for (int i = 0; i < url.getHttps().size(); i++) {
                                //判断是否是最后一个
                                if (url.getHttps().size() - 1 != i) {
                                    thumbImgUrlS.append(url.getHttps().get(i)).append(",");
                                } else {
                                    thumbImgUrlS.append(url.getHttps().get(i));
                                }

                            }

                        } else {
                            // An upload failure stops here without calling commit, so nothing is
                            // posted.
                            radishDialog.dismiss();
                            ToastUtil.showShort(mActivity, "图片上传失败");
                            return;
                        }
                        commit();
                    });
        } else {
            // No local files: whatever addresses were collected, or an empty string, go straight
            // to commit.
            commit();
        }

    }

    private void commit() {
        //1、设置请求参数
        HashMap<String, String> params = new HashMap<>();
        params.put("title", mTitleStr);
        params.put("content", mContentStr);
        params.put("pic", thumbImgUrlS.toString());
        // Checked before building the request so the wait dialog is dismissed and a toast is shown
        // instead of starting a call that cannot connect.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            if (radishDialog != null) {
                radishDialog.dismiss();
            }
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        //请求头设置
        PostFormBuilder builder = OkHttpUtils.post();
        // The Authorization header is added only when an access token is stored.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder
                .url(InterfaceUrl.getInterfaceUrl("/mine/suggest"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        ToastUtil.showLong(mActivity, "提交失败");
                        LogUtils.i(e.toString());
                        radishDialog.dismiss();

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        radishDialog.dismiss();
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // Only code "000" shows the server message and closes the screen; any
                        // other code just dismisses the dialog and leaves the form open for
                        // another try.
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            finish();
                        }

                    }
                });
    }

    /**
     * 获取页面输入
     */
    private void getInputContent() {
        // Trimming makes whitespace-only input count as empty in the submit checks.
        mTitleStr = mTitleEt.getText().toString().trim();
        mContentStr = mContentEt.getText().toString().trim();
    }
}
