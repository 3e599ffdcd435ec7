/*
 * Lets the user edit an existing dynamic post. Its text and pictures arrive in a
 * DynamicDetailsBean intent extra, are shown in an edit box and a three-column picture grid, and
 * are sent back to the circle update endpoint. mPicList is shared with the grid adapter and mixes
 * remote URLs with local file paths. Pictures are added through a permission request and a media
 * picker, and the preview screen can return a changed list. On release the text is checked, local
 * files are uploaded first, their URLs are joined with the remaining remote ones in thumbImgUrlS,
 * and only then is the update posted. After a successful update the activity closes, posts a
 * refresh event and deletes remote pictures the user removed.
 */
package com.callevo.love.ui.activity.dynamic;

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
import com.callevo.love.entity.dynamic.DynamicDetailsBean;
import com.callevo.love.entity.mine.SavePhotoBean;
import com.callevo.love.ui.activity.other.PlusImageActivity;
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

import org.greenrobot.eventbus.EventBus;

/**
 * Description: <修改动态Activity><br>
 */
public class DynamicModificationActivity extends MyBaseActivity implements View.OnClickListener, ImagePickerAdapter.OnRecyclerViewItemClickListener {
    @BindView(R.id.circle_release_content_et)
    EditText mContentEt;
    @BindView(R.id.id_tv_circle_release_input_num)
    TextView mControlInputTv;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Pictures present when the screen opened. After a successful update they are compared with
     * mPicList to find the ones the user removed.
     */
    ArrayList<String> originalPicture = new ArrayList<>();//原始图片
    /**
     * Filled only after a successful update, from originalPicture entries that are no longer in
     * mPicList.
     */
    ArrayList<String> deletePicture = new ArrayList<>();//删除的图片
    private RadishDialog radishDialog;
    private ImagePickerAdapter adapter;
    private DynamicDetailsBean circleDetailsBean;

    /**
     * Local pictures to upload, rebuilt on every uploadPictures call. It is null when the list
     * holds nothing local.
     */
    private ArrayList<File> fileList;//所要保存图片的List
    /**
     * Text read from the edit box just before validation. mLoadData sends it as the title.
     */
    private String content;

    private static final int UPDATE_TIME = 5000;

    private int maxImgCount = 2; //允许选择图片最大数
    public static final int IMAGE_ITEM_ADD = -1;//添加图片
    public static final int REQUEST_CODE_SELECT = 100;//相册
    public static final int REQUEST_CODE_PREVIEW = 101;//预览

    /**
     * Kept after the picker is opened so that onDestroy can release it.
     */
    GlobalSetting mGlobalSetting;
    private String longitude = "", latitude = "";
    /**
     * Comma-joined picture URLs sent as pic. It is emptied at the start of every release so that
     * repeated taps do not pile up URLs.
     */
    private StringBuffer thumbImgUrlS = new StringBuffer();
    /**
     * Backing list of the picture grid. Code that changes it then calls setImages with this same
     * list.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    /**
     * Request code of the media picker, matched in onActivityResult.
     */
    protected static final int REQUEST_CODE_CHOOSE = 0x00ec;

    @Override
    protected int initLayout() {
        return R.layout.activity_dynamic_modification;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // The extra must be present, because setCircleView and initListener read the bean without
        // checking for null.
        circleDetailsBean = (DynamicDetailsBean) getIntent().getSerializableExtra("dynamicDetailsBean");
        setCircleView();
    }

    private void setCircleView() {
        mContentEt.setText(circleDetailsBean.getData().getTitle());
        String pic = circleDetailsBean.getData().getPic();
        if (StringUtils.isNotEmpty(pic)) {
            // Empty pieces are skipped, so "u1,,u2," gives two pictures, u1 and u2. Each piece
            // goes into both lists, so originalPicture starts out equal to mPicList.
            String[] split = pic.split(",");
            try {
                for (int i = 0; i < split.length; i++) {
                    if (StringUtils.isNotEmpty(split[i])) {
                        mPicList.add(split[i]);
                        originalPicture.add(split[i]);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void initTitle() {
        // Clicks on the left image go to onClick, which finishes the activity for
        // title_left_imageview.
        new TitleBuilderView(this).setLeftImageRes(R.mipmap.icon_back).setMiddleTitleText("动态发布").setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {
        // mPicList is handed to the adapter here, and later changes to it are passed on through
        // setImages.
        adapter = new ImagePickerAdapter(this, mPicList, 3);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position == IMAGE_ITEM_ADD) {//点击的是添加图片
            // The picker takes the pictures already chosen and allows up to 3 in all. With one
            // picture already present, the user can pick up to 2 more.
            selectPic(mPicList.size());
        } else {//点击的是预览图片
            // Any other position is an index into mPicList and opens the preview at that picture.
            viewPluImg(position);
        }
    }

    private void viewPluImg(int position) {
        Intent intentPlu = new Intent(mActivity, PlusImageActivity.class);
        // Request code 10 marks the preview. onActivityResult accepts the returned list only with
        // PlusImageActivity.RESULT_IMG_LIST.
        intentPlu.putStringArrayListExtra("img_list", mPicList);
        intentPlu.putExtra("position", position);
        startActivityForResult(intentPlu, 10);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mGlobalSetting stays null until the picker has been opened once.
        if (mGlobalSetting != null) {
            mGlobalSetting.onDestroy();
        }
    }

    /**
     * 先过了动态权限
     */
    private void selectPic(int alreadyPicked) {
        List<String> permissions = new ArrayList<>();
        permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        permissions.add("android.permission.READ_EXTERNAL_STORAGE");
        permissions.add("android.permission.CAMERA");
        // The callback ignores allGranted, so the picker opens whatever the user answers.
        PermissionX.init(this)
                .permissions(permissions)
                .request((allGranted, grantedList, deniedList) -> selectPhotos(alreadyPicked));
    }

    /**
     * 打开图片查看器
     *
     * @param alreadyPicked 已选张数
     */
    private void selectPhotos(int alreadyPicked) {
        LogUtils.i("maxTotal=" + alreadyPicked);
        CameraSetting cameraSetting = new CameraSetting();
        cameraSetting.mimeTypeSet(MimeType.ofImage());
        AlbumSetting albumSetting = new AlbumSetting(false)
                .mimeTypeSet(MimeType.ofImage()) // 展示哪种类型的相片和视频
                .countable(true) // 是否计数
                .addFilter(new GifSizeFilter(320, 320, 5242880))
                .originalEnable(true)// 是否启动原图功能
                .maxOriginalSize(10);// 原图大小
        mGlobalSetting = MultiMediaSetting.from(this)
                .choose(MimeType.ofImage());
        mGlobalSetting.albumSetting(albumSetting);

        mGlobalSetting.cameraSetting(cameraSetting);
        // alreadyPicked is the count of pictures already chosen, passed from onItemClick, so a
        // selection cannot push the total above 3.
        mGlobalSetting.allStrategy(new SaveStrategy(true, "com.callevo.love.fileprovider", "aabb"))
                .imageEngine(new Glide4Engine())// 图片加载引擎
                .maxSelectablePerMediaType(null, 3, 0, 0, alreadyPicked, 0, 0)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The preview's list replaces mPicList's contents in place, so the list handed to the
        // adapter stays the same object.
        if (requestCode == 10 && resultCode == PlusImageActivity.RESULT_IMG_LIST) {
            //返回图片数据更新页面
            ArrayList<String> imgList = data.getStringArrayListExtra("img_list");
            mPicList.clear();
            mPicList.addAll(imgList);
            adapter.setImages(mPicList);
        } else {
            try {
                if (requestCode == REQUEST_CODE_CHOOSE) {
                    // When the picker sets extra_result_apply to true, the method returns and the
                    // grid is left as it was.
                    if (data.getBooleanExtra("extra_result_apply", false)) {
                        return;
                    }
                    List<LocalFile> selected = MultiMediaSetting.obtainLocalFileResult(data);
                    // This loop only logs each file and fills in size and duration for videos that
                    // report zero width. The next loop is the one that adds the pictures.
                    for (LocalFile localFile : selected) {
                        if (localFile.isImageOrGif()) {
                            if (localFile.isImage()) {
                                LogUtils.d("onResult 图片类型");
                            } else if (localFile.isImage()) {
                                LogUtils.d("onResult 图片类型");
                            }
                        } else if (localFile.isVideo()) {// 视频
                            LogUtils.d("onResult 视频类型");
                        } else if (localFile.isAudio()) {// 音频
                            LogUtils.d("onResult 音频类型");
                        }
                        // 具体其类型.
                        LogUtils.i("onResult 具体类型:" + localFile.getMimeType());
                        // 获取视频的时长、宽高需要在获取到之后获取
                        if (localFile.getWidth() == 0 && localFile.isVideo()) {
                            MediaExtraInfo mediaExtraInfo = MediaUtils.getVideoSize(getApplication(), localFile.getPath());
                            localFile.setWidth(mediaExtraInfo.getWidth());
                            localFile.setHeight(mediaExtraInfo.getHeight());
                            localFile.setDuration(mediaExtraInfo.getDuration());
                        }
                        LogUtils.i("onResult 宽高: " + localFile.getWidth() + "x" + localFile.getHeight());
                    }
                    for (LocalFile localFile : selected) {
                        // New paths go after the pictures already in the list. uploadPictures
                        // later decides for each entry whether it needs uploading.
                        mPicList.add(localFile.getPath());
                    }
                    adapter.setImages(mPicList);
                }
            } catch (Exception e) {
                // An exception in the picker branch is only printed, and the user is not told.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initListener() {
//        控制输入框最多输入多少文字
        mContentEt.addTextChangedListener(new TextWatcher() {
            int MAX_LENGTH = 500;
            int Rest_Length = MAX_LENGTH;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Shows the count from before this edit, since onTextChanged has not yet
                // recomputed it.
                mControlInputTv.setText(Html.fromHtml("您还可以输入：<font color=\"red\">" + Rest_Length + "</font>字"));
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The remaining count is 500 minus the length of the whole text. For example, 120
                // characters gives 380, which afterTextChanged then shows.
                Rest_Length = MAX_LENGTH - mContentEt.getText().length();
            }

            @Override
            public void afterTextChanged(Editable s) {
                mControlInputTv.setText(Html.fromHtml("您还可以输入：<font color=\"red\">" + Rest_Length + "</font>字"));
            }
        });
        // Setting the loaded title again after the watcher is attached fires the watcher, so the
        // counter matches the text at once.
        mContentEt.setText(circleDetailsBean.getData().getTitle());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.id_btn_release)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_btn_release:
                // A second tap shortly after the first is ignored.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // content must be read before mJudgeData, because that method checks this field.
                getInputContent();
                if (!mJudgeData()) {
                    return;
                }
                // The dialog stays up until the update request ends; a failed upload or a missing
                // network closes it earlier.
                radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "发布动态");
                uploadPictures();
                break;
            default:
                break;
        }
    }

    private void uploadPictures() {
        // Both are reset so that a repeated release starts from an empty URL string.
        thumbImgUrlS.setLength(0);
        fileList = null;
        if (mPicList != null && mPicList.size() > 0) {
            fileList = new ArrayList<>();
            for (String url : mPicList) {
                if (url.indexOf("http") == -1) {
                    fileList.add(new File(url));
                } else {
                    thumbImgUrlS.append(url).append(",");
                }
            }
        }
        if (fileList != null && fileList.size() > 0) {
            // On code 1 the new URLs are appended with commas between them and none at the end.
            // For example, remote "r1," plus uploads u1 and u2 gives "r1,u1,u2". Any other code
            // closes the dialog and shows a message without sending the update.
            SavePhotoUtils.savePhotoMore(mActivity, "jqj/love/dynamic", fileList, savePhotoBean -> {
                if (1 == savePhotoBean.getCode()) {
                    SavePhotoBean.UrlBean url = savePhotoBean.getUrl();
                    for (int i = 0; i < url.getHttps().size(); i++) {
                        if ((url.getHttps().size() - 1) != i) {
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
                // The update is sent only from the upload callback, so pic already includes the
                // new URLs.
                mLoadData();
            });
        } else {
            mLoadData();
        }
    }

    private void mLoadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("circleId",circleDetailsBean.getData().getId());
        map.put("district",circleDetailsBean.getData().getDistrict());
        // pic is left out when no pictures remain.
        if (thumbImgUrlS.length() > 0) {
            map.put("pic", thumbImgUrlS.toString());
        }
        // Every field except title and pic is sent back as it was loaded.
        map.put("shareContent",circleDetailsBean.getData().getShareContent());
        map.put("shareTitle",circleDetailsBean.getData().getShareTitle());
        map.put("title",content);
        map.put("userId",circleDetailsBean.getData().getUserId());
        map.put("userName",circleDetailsBean.getData().getUserName());
        map.put("userPhone",circleDetailsBean.getData().getUserPhone());

        LogUtils.i(map.toString());

        // Without a network the dialog is closed and nothing is sent.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            radishDialog.dismiss();
            return;
        }

        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        // The header is added only when a token is stored.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/update")).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showLong(mActivity, "动态修改");
                // On a request error the dialog closes and the activity stays open with the user's
                // edits.
                radishDialog.dismiss();
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                // The dialog closes for any response. Only code "000" finishes the activity, and
                // any other code leaves it open with no message.
                radishDialog.dismiss();
                LogUtils.i(response);
                BaseBean jsonBean = JSON.parseObject(response, BaseBean.class);
                if ("000".equals(jsonBean.getCode())) {
                    ToastUtil.showShort(mActivity, jsonBean.getMessage());
                    finish();
                    // Event bus listeners receive the id of the edited post.
                    EventBus.getDefault().post(new DynamicRefreshBus(3, circleDetailsBean.getData().getId()));
                    // Removed remote pictures are deleted only after success, so a failed update
                    // never loses them. For example, with original [r1, r2] and final [r1,
                    // /local/x], only r2 is deleted.
                    for (String url : originalPicture) {
                        if (!mPicList.contains(url)) deletePicture.add(url);
                    }
                    if (deletePicture.size() > 0) {
                        for (String url :deletePicture) {
                            SavePhotoUtils.delectPhoto(url);
                        }
                    }
                }
            }
        });
    }

    private void getInputContent() {
        content = mContentEt.getText().toString();
    }

    private boolean mJudgeData() {
        // TextUtils.isEmpty is true for null and "", so text made only of spaces still passes.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShort(mActivity, "内容不能为空！");
            return false;
        }
        return true;
    }
}
