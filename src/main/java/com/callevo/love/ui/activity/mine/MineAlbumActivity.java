/*
 * Lets the user edit their photo album. It fetches the user profile, splits the comma-joined
 * photoAlbum field into mPicList and shows that list in a three-column grid. Tapping the add cell
 * requests storage and camera permissions and then opens a multimedia picker, whose chosen paths
 * are appended to mPicList. Tapping a picture opens a preview that can send back a replacement
 * list. On release, local paths are uploaded first, and the returned URLs are joined with the
 * remote ones already in the list. The whole profile is then posted back with the new album, and
 * mPicList is the one list the grid, preview, picker results and upload step all work on.
 */
package com.callevo.love.ui.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.love.R;
import com.callevo.love.adapter.ImagePickerAdapter;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.BaseBean;
import com.callevo.love.entity.mine.SavePhotoBean;
import com.callevo.love.entity.user.UserDetailsBean;
import com.callevo.love.ui.activity.other.PlusImageActivity;
import com.callevo.love.utlis.SavePhotoUtils;
import com.callevo.love.utlis.configuration.GifSizeFilter;
import com.callevo.love.utlis.configuration.Glide4Engine;
import com.callevo.love.view.TitleBuilderView;
import com.callevo.love.view.dialog.BaseShowDialog;
import com.permissionx.guolindev.PermissionX;
import com.radish.framelibrary.dialog.RadishDialog;
import com.radish.framelibrary.utils.LogUtils;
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
 * 描述：修改相册
 */
public class MineAlbumActivity extends MyBaseActivity implements View.OnClickListener, ImagePickerAdapter.OnRecyclerViewItemClickListener {
    /**
     * Position value that onItemClick treats as the add cell; any other position opens the preview
     * at that index.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    ArrayList<String> originalPicture = new ArrayList<>();
    String TAG = "GroupDynamicReleaseActivity";
    /**
     * Passed to forResult in selectPhotos and compared in onActivityResult.
     */
    protected static final int REQUEST_CODE_CHOOSE = 236;
    /**
     * Holds a mix of remote URLs and local file paths; uploadPictures tells them apart by whether
     * the entry contains "http".
     */
    private ArrayList<String> mPicList = new ArrayList<>();

    /** 相册图片地址，以逗号拼接 */
    private StringBuffer thumbImgUrlS = new StringBuffer();
    private ImagePickerAdapter adapter;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private RadishDialog radishDialog;
    /**
     * Profile set by loadData; it stays null until a response with code "000" arrives, which is
     * why onClickView refuses to save before then.
     */
    private UserDetailsBean.DataBean data;
    private List<File> fileList;
    /**
     * Created only when the picker is first opened, so onDestroy has to null-check it.
     */
    GlobalSetting mGlobalSetting;

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_mine_album;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity).setLeftImageRes(R.mipmap.icon_back).setLeftTextOrImageListener(this).setMiddleTitleText("我的相册");
    }

    @Override
    protected void initData() {
        loadData();
    }

    private void loadData() {
        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            // The header is added only when a token exists; without one the request goes out with
            // no Authorization header.
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/user/userInfo/get"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int i) {
                LogUtils.i(response);
                UserDetailsBean userDetailsBean = JSON.parseObject(response, UserDetailsBean.class);
                // "000" is the success code; on any other code, or on a network error, setAdapter
                // never runs and the grid gets no adapter.
                if ("000".equals(userDetailsBean.getCode())) {
                    data = userDetailsBean.getData();
                    String photoAlbum = data.getPhotoAlbum();
                    if (StringUtils.isNotEmpty(photoAlbum)) {
                        // Example: "u1,,u2" splits into "u1", "" and "u2"; the empty piece is
                        // skipped, so two entries reach mPicList.
                        String[] split = photoAlbum.split(",");
                        try {
                            originalPicture.clear();
                            for (String aSplit : split) {
                                if (StringUtils.isNotEmpty(aSplit)){
                                    mPicList.add(aSplit);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                    // Runs even when photoAlbum is empty, giving the grid an empty list.
                    setAdapter();//设置adapter
                }

            }
        });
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
        }
    }

    /**
     * The wait dialog opened here is dismissed in saveInfo's response callbacks, or when the
     * photo upload fails.
     */
    @OnClick({R.id.id_btn_release})
    public void onClickView(View view) {
        if (view.getId() == R.id.id_btn_release) {
            if (data == null) {
                ToastUtil.showShort(mActivity, "修改失败");
                return;
            }
            radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "修改相册");
            uploadPictures();
        }
    }

    /**
     * 上传图片
     */
    private void uploadPictures() {
        // Reset on every attempt so a retry after a failed upload does not repeat URLs collected
        // by the earlier try.
        thumbImgUrlS.setLength(0);
        fileList = null;
        if (mPicList != null && mPicList.size() > 0) {
            fileList = new ArrayList<>();
            for (String s : mPicList) {
                if (s.indexOf("http") == -1) {
                    //不含http的本地图片加到 fileList 里面等待上传
                    fileList.add(new File(s));
                } else {
                    thumbImgUrlS.append(s).append(",");
                }
            }
        }
        if (fileList != null && fileList.size() > 0) {
            SavePhotoUtils.savePhotoMore(mActivity, "jqj/love/album", fileList, bean -> {
                // Code 1 means the upload succeeded. On any other code nothing is saved and the
                // screen stays open.
                if (1 == bean.getCode()) {
                    SavePhotoBean.UrlBean url = bean.getUrl();
                    // Uploaded URLs are appended after the remote ones, comma-separated, with no
                    // comma after the last.
                    for (int i = 0; i < url.getHttps().size(); i++) {
                        if (url.getHttps().size() - 1 == i) {
                            thumbImgUrlS.append(url.getHttps().get(i));
                        } else {
                            thumbImgUrlS.append(url.getHttps().get(i)).append(",");
                        }
                    }
                    saveInfo();
                } else {
                    ToastUtil.showShort(mActivity, "修改失败");
                    radishDialog.dismiss();
                }
            });
        } else {
            // With no local files, the remote URLs collected above are saved directly and the
            // upload is skipped.
            saveInfo();
        }
    }


    //保存信息
    private void saveInfo() {
        // The update call receives every profile and mate-selection field from the loaded data
        // alongside the album, so an album edit resends the rest of the profile as it was loaded.
        HashMap<String, String> params = new HashMap();
        params.put("avatarUrl", data.getAvatarUrl());
        params.put("name", data.getName());
        params.put("birthday", data.getBirthday());
        params.put("gender", data.getGender());
        params.put("height", data.getHeight());
        params.put("zodiac", data.getZodiac());
        params.put("district", data.getDistrict());
        params.put("expectedMarriageTime", data.getExpectedMarriageTime());
        params.put("workingAndLivingIn", data.getWorkingAndLivingIn());
        params.put("nation", data.getNation());
        params.put("annualIncome", data.getAnnualIncome());
        params.put("withOrWithoutChildren", data.getWithOrWithoutChildren());
        params.put("maritalStatus", data.getMaritalStatus());
        params.put("industry", data.getIndustry());
        params.put("wechatNumber", data.getWechatNumber());
        params.put("marriageProclamation", data.getMarriageProclamation());

        params.put("age", data.getMateSelection().getAge());
        params.put("height2", data.getMateSelection().getHeight());
        params.put("annualIncome2", data.getMateSelection().getAnnualIncome());
        params.put("workingAndLivingIn2", data.getMateSelection().getWorkingAndLivingIn());
        params.put("district2", data.getMateSelection().getDistrict());
        params.put("marriageHistory", data.getMateSelection().getMarriageHistory());
        params.put("withOrWithoutChildren2", data.getMateSelection().getWithOrWithoutChildren());

        // photoAlbum is left out of the request when no URL was collected.
        if (thumbImgUrlS.length() > 0) {
            params.put("photoAlbum", thumbImgUrlS.toString());
        }

        LogUtils.i(params.toString());
        LogUtils.i(InterfaceUrl.getInterfaceUrl("/user/userInfo/update"));

        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/user/userInfo/update"))
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.showShort(mActivity, "修改失败");
                radishDialog.dismiss();
                LogUtils.i("修改失败" + e.toString());
            }

            @Override
            public void onResponse(String response, int i) {
                // The dialog closes before the code check; on a code other than "000" no message
                // is shown and the screen stays open.
                radishDialog.dismiss();
                LogUtils.i("修改成功" + response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                if ("000".equals(baseBean.getCode())) {
                    ToastUtil.showShort(mActivity, baseBean.getMessage());
                    finish();
                }
            }
        });

    }


    /**
     * 设置adapter
     */
    private void setAdapter() {
        // The 9 given here matches the 9 passed to the picker in selectPhotos.
        adapter = new ImagePickerAdapter(this, mPicList, 9);
        adapter.setOnItemClickListener(this);

        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position == MineAlbumActivity.IMAGE_ITEM_ADD) {
            //选择图片
            selectPic(mPicList.size());

        } else {
            viewPluImg(position);//查看大图
        }
    }

    /**
     * 查看大图
     */
    private void viewPluImg(int position) {
        Intent intent = new Intent(mActivity, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        // Request code 10 is the one onActivityResult checks to take back the preview's list.
        startActivityForResult(intent, 10);
    }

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
        List<String> permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionList.add(Manifest.permission.CAMERA);
        // The callback opens the picker whatever the grant result, even when some permissions were
        // denied.
        PermissionX.init(this).permissions(permissionList).request((allGranted, grantedList, deniedList) -> {
            //选择图片
            selectPhotos(alreadyPicked);
        });
    }

    //选择图片
    private void selectPhotos(int alreadyPicked) {
        // Logged as maxTotal, but the value is the number of entries already in mPicList.
        LogUtils.i("maxTotal=" + alreadyPicked);
        CameraSetting cameraSetting = new CameraSetting();
        cameraSetting.mimeTypeSet(MimeType.ofAll());
        // 相册参数
        AlbumSetting albumSetting = new AlbumSetting(false)
                // 设置选择的类型
                .mimeTypeSet(MimeType.ofAll())
                // 是否显示数量
                .countable(true)
                .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                .originalEnable(true)
                .maxOriginalSize(10);
        mGlobalSetting = MultiMediaSetting.from(mActivity)
                .choose(MimeType.ofAll());
        mGlobalSetting.albumSetting(albumSetting);
        mGlobalSetting.cameraSetting(cameraSetting);
        mGlobalSetting
                .allStrategy(new SaveStrategy(true,
                        "com.callevo.love.fileprovider",
                        "aabb"))
                .imageEngine(new Glide4Engine())
                .maxSelectablePerMediaType(null, 9, 0, 0, alreadyPicked, 0, 0)
                .forResult(REQUEST_CODE_CHOOSE);//设置作为标记的请求码
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A preview result replaces mPicList wholesale with the returned list; adapter exists here
        // because the preview can only be opened from the grid.
        if (requestCode == 10 && resultCode == PlusImageActivity.RESULT_IMG_LIST) {
            //如果是预览页进来的
            ArrayList<String> previewPic = intent.getStringArrayListExtra("img_list");
            mPicList.clear();
            mPicList.addAll(previewPic);
            adapter.setImages(mPicList);
        } else {
            //如果是相册页面进来的
            try {
                // Picker results are taken only for REQUEST_CODE_CHOOSE and only when
                // extra_result_apply is absent or false.
                if (requestCode == REQUEST_CODE_CHOOSE && !intent.getBooleanExtra("extra_result_apply", false)) {
                    // A null intent, as when no data comes back, throws at the getBooleanExtra
                    // check above; the catch swallows it and the list stays unchanged.
                    List<LocalFile> localFileResult = MultiMediaSetting.obtainLocalFileResult(intent);
                    for (LocalFile localFile : localFileResult) {
                        if (localFile.isImageOrGif()) {
                            //执行有关图片的逻辑
                            if (localFile.isImage()) {
                                LogUtils.d("onResult 图片类型");
                            } else if (localFile.isImage()) {
                                LogUtils.d("onResult 图片类型");
                            }
                        } else if (localFile.isVideo()) {
                            //执行有关视频的逻辑
                            LogUtils.d("onResult 视频类型");
                        } else if (localFile.isAudio()) {
                            //执行有关音频的逻辑
                            LogUtils.d("onResult 音频类型");
                        }
                        //根据类型来判断设置什么逻辑
                        LogUtils.i("onResult 具体类型:" + localFile.getMimeType());
                        // Videos reported with width 0 get width, height and duration read from
                        // the file; these values only feed the log line below.
                        if (localFile.getWidth() == 0 && localFile.isVideo()) {
                            //补全视频的宽高/时长
                            MediaExtraInfo mediaExtraInfo = MediaUtils.getVideoSize(getApplication(), localFile.getPath());
                            localFile.setWidth(mediaExtraInfo.getWidth());
                            localFile.setHeight(mediaExtraInfo.getHeight());
                            localFile.setDuration(mediaExtraInfo.getDuration());
                        }
                        LogUtils.i("onResult 宽高: " + localFile.getWidth() + "x" + localFile.getHeight());
                    }
                    // Every picked path is appended whatever its type, so video and audio paths
                    // also enter mPicList.
                    for (LocalFile localFile : localFileResult) {
                        mPicList.add(localFile.getPath());
                    }
                    adapter.setImages(mPicList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
