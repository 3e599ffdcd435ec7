/*
 * Shows a form where the user submits an education certificate. It loads any saved application
 * from the server, fills the degree label and a three-column picture grid, then lets the user pick
 * a degree level and pictures and submit them. getCertificationModule loads the record, setDetails
 * fills mPicList, and the view for dealStatus is then shown. mPicList is the list used by the grid
 * adapter, the preview screen and the uploader. Submission runs authentication, then
 * uploadEducationalBackground, then authentica in that order, because local pictures must be
 * uploaded to get their URLs before the form is posted.
 */
package com.callevo.love.ui.activity.authentica;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.callevo.love.entity.mine.AuthenticationBean;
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
 * 学历认证界面
 */
public class EducationCertificationActivity extends MyBaseActivity implements View.OnClickListener, ImagePickerAdapter.OnRecyclerViewItemClickListener {
    @BindView(R.id.id_tv_education_certification)
    TextView mTvEducationCertification;
    @BindView(R.id.id_ll_education_certification)
    LinearLayout mLlEducationCertification;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    ArrayList<String> originalPicture = new ArrayList<>();
    @BindView(R.id.id_tv_status)
    TextView mTvStatus;
    @BindView(R.id.id_tv_reasons_rejection)
    TextView mTvReasonsRejection;
    @BindView(R.id.id_ll_reasons_rejection)
    LinearLayout mLlReasonsRejection;
    @BindView(R.id.id_btn_determine)
    Button mBtnDetermine;


    /**
     * Starts true. refuse sets it false, so the next button press reopens the form instead of
     * submitting, and that press sets it back to true.
     */
    boolean apply = true;//设置按钮是否可以编辑
    //学历的定义变量
    String[] educationalBackgroundArray = {"专科及以下", "本科", "硕士", "博士及以上"};
    /**
     * Set by the single-choice dialog, then overwritten from the label text in authentication
     * before it is posted.
     */
    String educationalBackground = "";
    String educationalBackgroundPic = "";
    //需要修改的地址
    String oldEducationalBackgroundPic = "";
    //学历认证文件文件
    File educationalBackgroundPicFile = null;
    String TAG = "GroupDynamicReleaseActivity";
    //选择图片的相关东西
    private List<File> fileList;
    /**
     * onItemClick treats a click at this position as a request to pick more pictures; any other
     * position opens the preview.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Request code the picker result returns under; onActivityResult appends pictures only for
     * this code.
     */
    protected static final int REQUEST_CODE_CHOOSE = 236;
    private ImagePickerAdapter adapter;
    /**
     * Holds local paths and server URLs together; uploadEducationalBackground treats an entry
     * containing "http" as already uploaded and any other entry as a local file.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    /**
     * Comma-joined picture URLs built during an upload; it is reset at the start of each upload
     * and posted only when not empty.
     */
    private StringBuffer thumbImgUrlS = new StringBuffer();
    AuthenticationBean authenticationBean;
    /**
     * Server record from the last successful load; setDetails and refuse read it, so it must be
     * set before either runs.
     */
    private AuthenticationBean.DataBean data = null;

    /**
     * Wait dialog opened by authentication and dismissed when the upload fails or the submit
     * request returns.
     */
    private RadishDialog radishDialog;

    /**
     * Handles only the title bar's back image, which closes the screen; initTitle registers this
     * listener.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left_imageview) {
            finish();
        }
    }

    /**
     * Picker settings from the last selectPhotos call, kept so that onDestroy can release them.
     */
    GlobalSetting mGlobalSetting;

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_education_certification;
    }

    @Override
    protected void initData() {

    }

    /**
     * Starts loading the saved application; the picture grid is built from that request's
     * callbacks, not here.
     */
    @Override
    protected void initView() {
        //（获取认证信息）
        getCertificationModule();
    }

    /**
     * （获取认证信息）
     */
    private void getCertificationModule() {
        HashMap<String, String> params = new HashMap<>();
        // Module "2" is the value this screen sends both when loading and when adding its
        // application.
        params.put("certificationModule", "2");

        OkHttpUtils
                .post()
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .url(InterfaceUrl.getInterfaceUrl("/authentica/get/authentica"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Logs and shows the empty picker so pictures can still be added.
                        LogUtils.i("认证信息" + e.toString());
                        setAdapter();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("认证信息" + response);
                        // The body is parsed once as BaseBean to read the code, and again as
                        // AuthenticationBean only when the code is "000".
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // Code "999" marks the status as not certified and shows the grid with no
                        // pictures, "000" loads the saved record, and any other code only shows
                        // the grid.
                        if ("999".equals(baseBean.getCode())) {
                            notHave(mTvStatus);
                            setAdapter();
                        } else if ("000".equals(baseBean.getCode())) {
                            authenticationBean = JSON.parseObject(response, AuthenticationBean.class);
                            if (authenticationBean != null) {
                                data = authenticationBean.getData();
                                setDetails();
                            }
                        } else {
                            setAdapter();
                        }
                    }
                });
    }


    /**
     * Copies the saved degree into the label, splits the comma-separated picture field into
     * mPicList while dropping empty pieces, and builds the grid before setting the status. For
     * example "a.jpg,,b.jpg" adds two entries.
     */
    private void setDetails() {
        //看学历
        mTvEducationCertification.setText(data.getEducationalBackground());
        String educationalBackgroundPic = data.getEducationalBackgroundPic();
        if (StringUtils.isNotEmpty(educationalBackgroundPic)) {
            String[] split = educationalBackgroundPic.split(",");
            try {
                originalPicture.clear();
                for (String str : split) {
                    if (StringUtils.isNotEmpty(str)) {
                        mPicList.add(str);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setAdapter();
        int dealStatus = data.getDealStatus();
        // 1 hides the button and shows in review, 2 hides the button and shows certified, and -1
        // shows the rejection. 0 or any other value leaves the form ready to submit.
        switch (dealStatus) {
            case 1://审核中
                submit();
                break;
            case 0:
                break;
            case 2://已认证
                adopt();
                break;
            case -1://失败
                refuse();
        }
    }

    private void notHave(TextView textView) {//没认证
        textView.setText("未认证");
    }

    /**
     * Shows the in-review state only; it sends nothing and hides the button so the form can't be
     * sent again.
     */
    private void submit() {
        mBtnDetermine.setVisibility(View.GONE);

        mTvStatus.setText("认证中");

    }

    private void adopt() {
        mBtnDetermine.setVisibility(View.GONE);

        mTvStatus.setText("已认证");

    }

    /**
     * Shows the server's rejection reason and turns the button into a retry. Clearing apply makes
     * the next press in onClickView reopen the form rather than submit.
     */
    private void refuse() {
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
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back_return)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("学历认证");

    }

    /**
     * Builds a new adapter over mPicList in a three-column grid each time it is called. Later
     * changes to the list reach the grid through adapter.setImages.
     */
    private void setAdapter() {
        adapter = new ImagePickerAdapter(this, mPicList, 9);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position == IMAGE_ITEM_ADD) {
            // The count of pictures already in the list is passed on as alreadyPicked.
            selectPic(mPicList.size());
        } else {
            viewPluImg(position);
        }
    }

    /**
     * Opens the preview with the whole list and the tapped position under request code 10;
     * onActivityResult replaces mPicList with the list the preview returns.
     */
    private void viewPluImg(int position) {
        Intent intent = new Intent(mActivity, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        startActivityForResult(intent, 10);
    }


    @Override
    protected void onDestroy() {
        // The picker settings are released only if the picker was opened at least once.
        super.onDestroy();

        if (mGlobalSetting != null) {
            mGlobalSetting.onDestroy();
        }
    }


    /**
     * Asks for storage and camera permissions, then opens the picker whatever the outcome, because
     * the callback ignores allGranted.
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
     * Sets camera and album to accept every media type. It filters through GifSizeFilter with 320,
     * 320 and 5 * 1024 * 1024 = 5,242,880 bytes, enables original images, saves through the app's
     * file provider, and opens the picker for REQUEST_CODE_CHOOSE.
     */
    private void selectPhotos(int alreadyPicked) {
        LogUtils.i("maxTotal=" + alreadyPicked);
        CameraSetting cameraSetting = new CameraSetting();
        cameraSetting.mimeTypeSet(MimeType.ofAll());
        //相册配置
        AlbumSetting albumSetting = new AlbumSetting(false)
                .mimeTypeSet(MimeType.ofAll())//展示的相片类型
                .countable(true)//true:选中后显示数字;false:选中后显示对号
                .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                .originalEnable(true)//启用原图功能
                .maxOriginalSize(10); //configuration.maxOriginalSize
        mGlobalSetting = MultiMediaSetting.from(mActivity)
                .choose(MimeType.ofAll());
        mGlobalSetting.albumSetting(albumSetting);
        mGlobalSetting
                .cameraSetting(cameraSetting)
                .allStrategy(new SaveStrategy(true, "com.callevo.love.fileprovider", "aabb"))//单独使用全部保存策略
                .imageEngine(new Glide4Engine())
                .maxSelectablePerMediaType(null, 9, 0, 0, alreadyPicked, 0, 0)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * Request 10 with the preview's result code replaces the whole list. REQUEST_CODE_CHOOSE
     * appends the returned paths unless the intent's extra_result_apply flag is true. Any
     * exception in that branch, such as from a null intent, is printed and the list is left as it
     * was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == PlusImageActivity.RESULT_IMG_LIST) {
            ArrayList<String> imgs = data.getStringArrayListExtra("img_list");
            mPicList.clear();
            mPicList.addAll(imgs);
            adapter.setImages(mPicList);
        } else {
            try {
                //返回图片的本地地址
                if (requestCode == REQUEST_CODE_CHOOSE && !(data.getBooleanExtra("extra_result_apply", false))) {
                    List<LocalFile> result = MultiMediaSetting.obtainLocalFileResult(data);
                    // This loop only logs each file's type and size and fills in a video's missing
                    // width, height and duration; the next loop changes the list.
                    for (int index = 0; index < result.size(); index++) {
                        LocalFile localFile = result.get(index);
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
                        // Video size is read from the file itself when the picker returned a width
                        // of 0.
                        if (localFile.getWidth() == 0 && localFile.isVideo()) {
                            MediaExtraInfo mediaExtraInfo = MediaUtils.getVideoSize(this.getApplication(), localFile.getPath());
                            localFile.setWidth(mediaExtraInfo.getWidth());
                            localFile.setHeight(mediaExtraInfo.getHeight());
                            localFile.setDuration(mediaExtraInfo.getDuration());
                        }
                        LogUtils.i("onResult 宽高: " + localFile.getWidth() + "x" + localFile.getHeight());
                    }
                    // Every returned file is appended after the existing entries, whatever its
                    // type.
                    for (LocalFile bean : result) {
                        mPicList.add(bean.getPath());
                    }
                    adapter.setImages(mPicList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Choosing an item stores its text, shows it in the label and closes the dialog.
     * authentication later reads the label, not the field.
     */
    private void selectEducationalBackground() {
        AlertDialog.Builder singleChoiceDialog = new AlertDialog.Builder(mActivity);
        singleChoiceDialog.setTitle("学历情况");
// 第二个参数是默认选项，-1 表示默认不选中
        singleChoiceDialog.setSingleChoiceItems(educationalBackgroundArray, -1, (dialog, which) -> {

            educationalBackground = educationalBackgroundArray[which];
            mTvEducationCertification.setText(educationalBackground);
            dialog.dismiss();
        });
        singleChoiceDialog.show();
    }

    /**
     * Bound by the view binding class to both the degree row and the submit button.
     */
    @OnClick({R.id.id_ll_education_certification, R.id.id_btn_determine})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.id_ll_education_certification://选择学历
                selectEducationalBackground();
                break;
            case R.id.id_btn_determine://提交
                // This branch only restores the editable form: it hides the rejection reason and
                // relabels the button, and sends nothing.
                if (!apply) {//已经拒绝
                    apply = !apply;
                    mTvStatus.setText("申请认证");
                    mRecyclerView.setEnabled(true);
                    mBtnDetermine.setText("申请认证");
                    mLlReasonsRejection.setVisibility(View.GONE);
                } else {
                    authentication();
                }

                break;

        }
    }


    /**
     * 认证
     */


    private void authentication() {
        // Checks run in order: at least one picture first, then a degree level read from the
        // label. The wait dialog opens only after both pass, so a failed check leaves no dialog to
        // dismiss.
        if (mPicList == null || mPicList.isEmpty()) {
            ToastUtil.showShort(mActivity, "请上传毕业证");
            return;
        }

        educationalBackground = mTvEducationCertification.getText().toString();
        if (StringUtils.isEmpty(educationalBackground)) {
            ToastUtil.showLong(mActivity, "请选择学历情况");
            return;
        }
        radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "学历认证");
        uploadEducationalBackground();

    }

    /**
     * 上传学历认证图片
     */
    private void uploadEducationalBackground() {
        // Clears the URL buffer so a retry doesn't repeat earlier URLs. For example [url1,
        // "/sdcard/b.jpg"], where url1 contains "http", gives "url1," in the buffer and one file
        // to upload.
        thumbImgUrlS.setLength(0);
        if (mPicList != null && mPicList.size() > 0) {
            fileList = new ArrayList<>();
            for (String str : mPicList) {
                if (str.indexOf("http") == -1) {
                    File file = new File(str);
                    fileList.add(file);
                } else {
                    thumbImgUrlS.append(str).append(",");
                }
            }
        }

        // Local files are uploaded only if there are any. authentica runs from the upload
        // callback, so it sees the complete URL string.
        if (fileList != null && fileList.size() > 0) {
            SavePhotoUtils.savePhotoMore(mActivity, "jqj/love/authentication", fileList, new SavePhotoUtils.SavePhotoListCallBack() {
                @Override
                public void CallBack(SavePhotoBean bean) {
                    if (1 == bean.getCode()) {
                        SavePhotoBean.UrlBean url = bean.getUrl();
                        // URLs are joined with commas and none after the last one. With "url1,"
                        // already in the buffer and two uploads, the result is "url1,url2,url3".
                        for (int i = 0; i < url.getHttps().size(); i++) {
                            if (url.getHttps().size() - 1 != i) {
                                thumbImgUrlS.append(url.getHttps().get(i) + ",");
                            } else {
                                thumbImgUrlS.append(url.getHttps().get(i));
                            }
                        }
                    } else {
                        // If the code is not 1, nothing is submitted and the form stays open.
                        radishDialog.dismiss();
                        ToastUtil.showShort(mActivity, "图片上传失败");
                        return;
                    }
                    authentica();
                }
            });
        } else {
            authentica();
        }


    }

    /**
     * 添加认证申请
     */
    private void authentica() {
        // Posts the degree level, the joined picture URLs when there are any, and module "2".
        HashMap<String, String> params = new HashMap<>();
        params.put("educationalBackground", educationalBackground);
        if (thumbImgUrlS.length() > 0) {
            params.put("educationalBackgroundPic", thumbImgUrlS.toString());//学历认证
        }
        params.put("certificationModule", "2");

        LogUtils.i(params.toString());
        LogUtils.i(InterfaceUrl.getInterfaceUrl("/authentica/add/authentica"));
        
        OkHttpUtils
                .post()
                .url(InterfaceUrl.getInterfaceUrl("/authentica/add/authentica"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        radishDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response.toString());
                        radishDialog.dismiss();
                        BaseBean searchWomenBean = JSON.parseObject(response, BaseBean.class);
                        // On code "000" the server message is shown and the screen closes; any
                        // other code leaves the form open for another try.
                        if ("000".equals(searchWomenBean.getCode())) {
                            ToastUtil.showShort(mActivity, searchWomenBean.getMessage());
                            finish();
                        }
                    }
                });
    }


}
