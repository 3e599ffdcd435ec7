/*
 * Collects a user report of up to 150 characters of text and up to six images, then posts it to
 * the complaint endpoint. Picked images appear in a three-column grid backed by mPicList. That
 * same list supplies the preview screen, the picker's already-picked count and the upload. On
 * submit the text is read and checked, and a wait dialog is shown. Local paths are then uploaded
 * and their returned URLs are merged with any http paths into thumbImgUrlS. Finally commit sends
 * userId, content and that comma-joined list. Each path that ends a submission dismisses the wait
 * dialog.
 */
package com.callevo.love.ui.activity.homepage;

import android.content.Intent;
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
 * Acts as the click listener for the title's left button, whose onClick finishes the screen, and
 * as the grid's item-click listener.
 */
public class RecommendedReportActivity extends MyBaseActivity implements View.OnClickListener, ImagePickerAdapter.OnRecyclerViewItemClickListener {

    @BindView(R.id.feedback_content_et)
    EditText mContentEt;
    @BindView(R.id.id_tv_custom_phone)
    TextView mTvCustomPhone;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Built in initData with a limit of 6 over the same mPicList instance, so later changes are
     * pushed with setImages.
     */
    ImagePickerAdapter adapter;//九宫格

    /**
     * onItemClick treats this position as the add cell rather than an image index.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Holds local file paths and http URLs in display order; it is final so the adapter and
     * intents keep referring to one list.
     */
    private final ArrayList<String> mPicList = new ArrayList<>();

    /**
     * Stays null until selectPhotos runs the first time; kept as a field so onDestroy can release
     * it.
     */
    GlobalSetting mGlobalSetting;
    String customerServicePhone;
    private String userId, mContentStr;
    /**
     * Rebuilt by each uploadPictures call and left null when no local path is present.
     */
    private List<File> fileList;

    @Override
    protected void initView() {

        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("用户举报")
                .setLeftTextOrImageListener(this);

        // Submission is refused while this intent extra is empty.
        userId = getIntent().getStringExtra("userId");
    }

    /**
     * 设置客服电话
     */
    @Override
    protected void initTitle() {
        // Falls back to the string resource when the configured number is empty, so the call entry
        // always has a number to dial.
        customerServicePhone = MainActivity.getConfigSystem().getData().getCustomerServicePhone();
        if (StringUtils.isEmpty(customerServicePhone))
            customerServicePhone = getString(R.string.custom_phone);
        mTvCustomPhone.setText(customerServicePhone +"");
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_report_recommended;
    }

    @Override
    protected void initData() {
        // The limit of 6 matches the 6 passed to the picker's per-type maximum in selectPhotos.
        adapter = new ImagePickerAdapter(this, mPicList, 6);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The add cell opens the picker with the current count, and any other cell opens the
        // preview at that index.
        if (position == IMAGE_ITEM_ADD) {
            // 调用照片库
            selectPic(mPicList.size());
        } else {
            viewPluImg(position);
        }
    }

    /**
     * Hands the whole list and the tapped index to PlusImageActivity under request code 10, and
     * onActivityResult replaces mPicList with what comes back.
     */
    private void viewPluImg(int position) {
        Intent intent = new Intent(mActivity, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        startActivityForResult(intent, 10);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check covers a screen closed without the picker ever being opened.
        if (mGlobalSetting != null) {
            mGlobalSetting.onDestroy();
        }
    }


    /**
     * 通过PermissionX动态申请权限
     */
    private void selectPic(int alreadyPicked) {
        List<String> permissionList = new ArrayList<>();
        permissionList.add("android.permission.WRITE_EXTERNAL_STORAGE");
        permissionList.add("android.permission.READ_EXTERNAL_STORAGE");
        permissionList.add("android.permission.CAMERA");
        PermissionX.init(this).permissions(permissionList)
                .request((allGranted, grantedList, deniedList) -> {
                    // 不管是否授权都会打开选择器
                    selectPhotos(alreadyPicked);
                });
    }

    /**
     * onActivityResult matches this code to know that a picker result has arrived.
     */
    protected static final int REQUEST_CODE_CHOOSE = 236;

    private void selectPhotos(int alreadyPicked) {
        LogUtils.i("maxTotal=" + alreadyPicked);
        CameraSetting cameraSetting = new CameraSetting();
        cameraSetting
                .mimeTypeSet(MimeType.ofAll());

        // Accepts all media types with counted selection and a GifSizeFilter built with 320, 320
        // and 5 * 1024 * 1024 = 5,242,880.
        AlbumSetting albumSetting = new AlbumSetting(false)
                .mimeTypeSet(MimeType.ofAll())
                .countable(true)
                .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                .originalEnable(true)
                .maxOriginalSize(10);

        // Chains a save strategy, the Glide engine, the limit of 6 with alreadyPicked, and
        // forResult(REQUEST_CODE_CHOOSE).
        mGlobalSetting = MultiMediaSetting.from(mActivity)
                .choose(MimeType.ofAll());
        mGlobalSetting.albumSetting(albumSetting);
        mGlobalSetting.cameraSetting(cameraSetting);

        //初始化所有策略配置
        mGlobalSetting.allStrategy(new SaveStrategy(true, "com.callevo.love.fileprovider", "aabb"))
                //设置图片加载引擎
                .imageEngine(new Glide4Engine())

                .maxSelectablePerMediaType(null, 6, 0, 0, alreadyPicked, 0, 0)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A preview result replaces the list wholesale, so removals made there carry over; the
        // return keeps it out of the picker branch.
        if (requestCode == 10 && resultCode == PlusImageActivity.RESULT_IMG_LIST) {
            ArrayList<String> resultImageList = data.getStringArrayListExtra("img_list");
            mPicList.clear();
            mPicList.addAll(resultImageList);
            adapter.setImages(mPicList);
            return;
        }
        // An exception thrown in the first loop is printed and leaves mPicList untouched, because
        // paths are only added in the second loop.
        try {
            if (requestCode == REQUEST_CODE_CHOOSE && !data.getBooleanExtra("extra_result_apply", false)) {
                List<LocalFile> localFileList = MultiMediaSetting.obtainLocalFileResult(data);
                for (LocalFile localFile : localFileList) {
                    if (localFile.isImageOrGif()) {
                        if (localFile.isImage()) {
                            LogUtils.d("onResult 图片类型");
                        } else if (localFile.isImage()) {
                            LogUtils.d("onResult 图片类型");
                        }
                    } else if (localFile.isVideo()) {
                        LogUtils.d("onResult 视频类型");
                    } else if (localFile.isAudio()) {
                        LogUtils.d("onResult 音频类型");
                    }
                    LogUtils.i("onResult 具体类型:" + localFile.getMimeType());

                    // 视频宽度未知时读取视频的宽高和时长
                    if (localFile.getWidth() == 0 && localFile.isVideo()) {
                        MediaExtraInfo mediaExtraInfo = MediaUtils.getVideoSize(getApplication(), localFile.getPath());
                        localFile.setWidth(mediaExtraInfo.getWidth());
                        localFile.setHeight(mediaExtraInfo.getHeight());
                        localFile.setDuration(mediaExtraInfo.getDuration());
                    }

                    LogUtils.i("onResult 宽高: " + localFile.getWidth() + "x" + localFile.getHeight());
                }

                // New picks are appended after existing entries, so 2 images already shown plus 3
                // picked gives 5.
                for (LocalFile localFile : localFileList) {
                    mPicList.add(localFile.getPath());
                }
                adapter.setImages(mPicList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
        mContentEt.addTextChangedListener(new TextWatcher() {

            // When the text passes 150 characters, a toast is shown and the characters over the
            // limit are deleted from just before the cursor.
            final int MAX_LENGTH = 150;

            private CharSequence temp;
            private int editStart;
            private int editEnd;
            int Rest_Length = MAX_LENGTH;

            public void afterTextChanged(Editable s) {
                // The cursor read after the edit sets where the excess characters are cut.
                editStart = mContentEt.getSelectionStart();
                editEnd = mContentEt.getSelectionEnd();
                if (temp.length() > MAX_LENGTH) {
                    ToastUtil.showShort(mActivity, "您输入的字数已经超过了限制！");
                    // Pasting 10 characters at index 10 of 150 gives 160 with the cursor at 20, so
                    // excess is 10 and characters 10 to 20 are removed. With the cursor at 3 and
                    // excess 5, Math.max clamps from to 0 and characters 0 to 5 are removed.
                    int excess = s.length() - MAX_LENGTH;
                    int from = Math.max(0, editStart - excess);
                    s.delete(from, from + excess);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Keeps the sequence so afterTextChanged can test its length.
                temp = s;
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                Rest_Length = MAX_LENGTH - mContentEt.getText().length();
            }
        });

    }

    /**
     * The ViewBinding class routes both the submit button and the call row here.
     */
    @OnClick({R.id.feedback_commit_bt, R.id.feedback_call_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.feedback_commit_bt:
            // Drops a repeated tap so a report is not sent twice.
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }

            //获取输入框的数据
            getInputContent();

            // userId is checked before the content, so an empty userId shows its toast even when
            // text is present.
            if (TextUtils.isEmpty(userId)) {
                ToastUtil.showShort(mActivity, "标题不能为空!");
                return;
            }

            if (TextUtils.isEmpty(mContentStr)) {
                ToastUtil.showShort(mActivity, "内容不能为空!");
                return;
            }

            // 上传图片
            radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "用户举报");
            // The dialog is created before uploading because both the upload callback and commit
            // dismiss it.
            uploadPictures();

            break;
                case R.id.feedback_call_ll:
                    // Dials the number that initTitle settled on, which may be the resource
                    // fallback.
                    CallPhoneUtils.DIALPhone(mActivity, customerServicePhone);
                    break;
            default:
        }
    }

    private void uploadPictures() {
        // Clearing the buffer stops URLs from an earlier attempt piling up when the user submits
        // again.
        thumbImgUrlS.setLength(0);
        fileList = null;
        if (mPicList != null && mPicList.size() > 0) {
            // 本地图片待上传，网络图片直接拼接地址
            fileList = new ArrayList<>();
            for (String path : mPicList) {
                // Any path containing "http" counts as already remote and is appended with a
                // trailing comma, so remote "a" alone sends pic as "a,".
                if (path.indexOf("http") == -1) {
                    fileList.add(new File(path));
                } else {
                    thumbImgUrlS.append(path).append(",");
                }
            }
        }
        // With no local files the upload is skipped and commit runs at once, sending only the
        // remote URLs, or an empty pic when there are none.
        if (fileList != null && fileList.size() > 0) {
            // Code 1 means the upload succeeded; the returned URLs are joined with commas and the
            // last one has no trailing comma, e.g. remote "a" plus uploads x, y gives "a,x,y".
            // Any other code closes the wait dialog without sending the report.
            SavePhotoUtils.savePhotoMore(mActivity, "jqj/love/feedback", fileList, bean -> {
                if (1 == bean.getCode()) {
                    SavePhotoBean.UrlBean url = bean.getUrl();
                    for (int i = 0; i < url.getHttps().size(); i++) {
                        if (url.getHttps().size() - 1 != i) {
                            thumbImgUrlS.append(url.getHttps().get(i) + ",");
                        } else {
                            thumbImgUrlS.append(url.getHttps().get(i));
                        }
                    }

                } else {
                    radishDialog.dismiss();
                    ToastUtil.showShort(mActivity, "图片上传失败");
                    return;
                }
                commit();

            });
        } else {
            commit();
        }
    }

    /**
     * Written by uploadPictures and its upload callback, then read once by commit to fill "pic".
     */
    private StringBuffer thumbImgUrlS = new StringBuffer();
    private RadishDialog radishDialog;

    /**
     * Posts userId, content and pic as form parameters and adds a bearer Authorization header only
     * when an access token exists.
     */
    private void commit() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("content", mContentStr);
        params.put("pic", thumbImgUrlS.toString());

        if (NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            PostFormBuilder postFormBuilder = OkHttpUtils.post();
            if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
                postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
            }
            postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/user/complain/add"))
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtil.showLong(mActivity, "提交失败");
                            LogUtils.i(e.toString() +"");
                            radishDialog.dismiss();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.i(response);
                            radishDialog.dismiss();
                            //解析返回结果
                            BaseBean parseObject = JSON.parseObject(response, BaseBean.class);
                            // Only code "000" toasts the server message and closes the screen. Any
                            // other code just dismisses the dialog, leaving the form filled so it
                            // can be resent.
                            if ("000".equals(parseObject.getCode())) {
                                ToastUtil.showShort(mActivity, parseObject.getMessage());
                                finish();
                            }
                        }
                    });
        } else {
            // Without a network the request is never sent; the dialog is dismissed and a toast is
            // shown.
            try {
                radishDialog.dismiss();
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void getInputContent() {
        // Trimming makes whitespace-only text fail the empty-content check.
        mContentStr = mContentEt.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        // Only the title's left button is registered with this listener, in initView, so any call
        // here closes the screen.
        finish();
    }
}
