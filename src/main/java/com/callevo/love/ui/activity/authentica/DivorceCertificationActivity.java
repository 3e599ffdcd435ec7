/*
 * Shows the user's divorce-certification state and lets them pick, preview and submit certificate
 * images. On start it posts certification module 5 to the query endpoint. It fills mPicList from
 * the returned comma list and sets the status text and button from the deal status. In the image
 * grid, the add tile leads to a permission request and then the media picker, and other tiles open
 * a preview screen; both results come back through onActivityResult and rewrite mPicList.
 * Submitting uploads local paths first, appends the resulting URLs after the remote ones in
 * thumbImgUrlS, then posts the joined list and closes on success.
 */
package com.callevo.love.ui.activity.authentica;

import android.Manifest;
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

public class DivorceCertificationActivity extends MyBaseActivity implements View.OnClickListener, ImagePickerAdapter.OnRecyclerViewItemClickListener {

    /**
     * 选择图片的请求码
     */
    protected static final int REQUEST_CODE_CHOOSE = 236;
    ArrayList<String> originalPicture = new ArrayList<>();
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_tv_status)
    TextView mTvStatus;
    @BindView(R.id.id_tv_reasons_rejection)
    TextView mTvReasonsRejection;
    @BindView(R.id.id_ll_reasons_rejection)
    LinearLayout mLlReasonsRejection;
    @BindView(R.id.id_btn_determine)
    Button mBtnDetermine;
    /**
     * True means the button submits; refuse() sets it false so the next tap only resets the form
     * for reapplying instead of submitting.
     */
    boolean apply = true;
    /**
     * 添加图片项的位置
     */
    public static final int IMAGE_ITEM_ADD = -1;
    String divorceCertificate = "";
    String oldDivorceCertificate = "";
    File divorceCertificateFile = null;
    String TAG = "GroupDynamicReleaseActivity";
    AuthenticationBean authenticationBean;
    private ImagePickerAdapter adapter;
    /**
     * Holds both remote URLs (from the server, or kept after preview) and local file paths;
     * uploadCarPurchase tells them apart by whether the string contains "http".
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    /**
     * Comma-joined URL list sent as divorceCertificate; its length is reset to zero at the start
     * of each upload so repeated submits do not accumulate.
     */
    private StringBuffer thumbImgUrlS = new StringBuffer();
    private RadishDialog radishDialog;
    private AuthenticationBean.DataBean data = null;
    private List<File> fileList;

    @Override
    protected int initLayout() {
        return R.layout.activity_divorce_certification;
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initView() {
       // The grid is only created from the query's callbacks, so it appears once the network reply
       // or error arrives.
       getCertificationModule();
    }

    @Override
    protected void initData() {
    }

    /**
     * 获取离婚认证信息
     */
    private void getCertificationModule() {
        HashMap<String, String> map = new HashMap<>();
        // Module "5" is sent both here and to the add endpoint in authentica, so the record read
        // and the record written are the same kind.
        map.put("certificationModule", "5");
        OkHttpUtils.post()
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .url(InterfaceUrl.getInterfaceUrl("/authentica/get/authentica"))
                .params(map)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("认证信息" + e.toString());
                        setAdapter();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("认证信息" + response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);

                        // "999" means no record, so the status shows 未认证 over an empty grid. "000"
                        // carries a record to show, and any other code just shows the empty grid.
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
     * 显示认证详情和离婚证图片
     */
    private void setDetails() {
        String divorceCertificate = data.getDivorceCertificate();

        if (StringUtils.isNotEmpty(divorceCertificate)) {

            // Empty segments are skipped, so "u1,,u2," yields exactly two tiles, u1 and u2.
            String[] split = divorceCertificate.split(",");
            try {

                originalPicture.clear();
                for (String aCommonwealPhoto : split) {
                    if (StringUtils.isNotEmpty(aCommonwealPhoto)) {
                        mPicList.add(aCommonwealPhoto);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The grid is built before the status switch, so the server images show whatever the
        // status is.
        setAdapter();
        // Deal status 1 hides the button as under review, 2 hides it as approved, and -1 shows the
        // rejection reason and turns the button into reapply; other values keep the default view.
        switch (data.getDealStatus()) {
            case 1:
                submit();
                break;
            case 2:
                adopt();
                break;
            case -1:
                refuse();
                break;
            default:
        }
    }

    private void notHave(TextView mTvStatus) {
        mTvStatus.setText("未认证");
    }

    private void submit() {
        mBtnDetermine.setVisibility(View.GONE);
        mTvStatus.setText("认证中");
    }

    private void adopt() {
        mBtnDetermine.setVisibility(View.GONE);
        mTvStatus.setText("已认证");
    }

    private void refuse() {
        mTvStatus.setText("认证失败");
        mTvReasonsRejection.setText(data.getReasonsRejection());
        mBtnDetermine.setText("重新认证");
        // Makes the next button tap reopen the form rather than submit it.
        apply = false;
        mLlReasonsRejection.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back_return)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("离婚认证");
    }

    @Override
    protected void initListener() {
    }

    /**
     * 显示选择的图片
     */
    private void setAdapter() {
        // Recreated on every call; 9 is passed as the adapter's image limit and the grid uses
        // three columns.
        adapter = new ImagePickerAdapter(this, mPicList, 9);
        adapter.setOnItemClickListener(this);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
    }


    /**
     * 点击图片列表子控件响应事件
     */
    @Override
    public void onItemClick(View view, int position) {
        // The current count is forwarded to the picker setup, where it is logged as maxTotal and
        // passed as one of the selection limits.
        int size = mPicList.size();
        switch (position) {
            case IMAGE_ITEM_ADD:
                //点击添加图片
                selectPic(size);
                break;
            default:
                //打开预览
                viewPluImg(position);
                break;
        }
    }

    /**
     * 浏览图片
     */
    private void viewPluImg(int position) {
        Intent intent = new Intent(mActivity, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        // Request code 10 is matched in onActivityResult, where the preview's edited list replaces
        // mPicList.
        startActivityForResult(intent, 10);
    }

    /**
     * 请记得销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The picker settings exist only if the user opened the picker, hence the null check.
        if (mGlobalSetting != null) {
            mGlobalSetting.onDestroy();
        }
    }

    GlobalSetting mGlobalSetting;

    //动态权限
    private void selectPic(int size) {
        List<String> permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionList.add(Manifest.permission.CAMERA);
        // The picker opens once the request finishes, whether or not every permission was granted.
        PermissionX.init(this)
                .permissions(permissionList)// 传一个String类型的List集合进去就行了，会自动帮你对比和申请权限
                .request((allGranted, grantedList, deniedList) -> selectPhotos(size));
    }

    private void selectPhotos(int size) {
        LogUtils.i("maxTotal=" + size);
        // 参数配置
        CameraSetting cameraSetting = new CameraSetting();
        cameraSetting.mimeTypeSet(MimeType.ofAll());
        AlbumSetting albumSetting = new AlbumSetting(false);
        albumSetting
                .mimeTypeSet(MimeType.ofAll())//相册类型
                .countable(true)//是否显示数量
                .addFilter(new GifSizeFilter(320, 320, 5242880))//过滤GIF
                .originalEnable(true)//原图功能
                .maxOriginalSize(10);//最大原图仅10Mb
        mGlobalSetting = MultiMediaSetting.from(mActivity)
                .choose(MimeType.ofAll());
        mGlobalSetting.albumSetting(albumSetting);
        mGlobalSetting.cameraSetting(cameraSetting);

        // The save strategy names the app's file provider authority; the count from onItemClick
        // goes in the fifth limit slot, and the result arrives under REQUEST_CODE_CHOOSE.
        mGlobalSetting.allStrategy(new SaveStrategy(true, "com.callevo.love.fileprovider", "aabb"))
                .imageEngine(new Glide4Engine())
                .maxSelectablePerMediaType(null, 9, 0, 0, size, 0, 0)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return carrying PlusImageActivity.RESULT_IMG_LIST replaces the list, so leaving
        // the preview any other way leaves it unchanged.
        if (requestCode == 10 && resultCode == PlusImageActivity.RESULT_IMG_LIST) {//从图片预览界面返回
            //从预览界面传递过来的数据
            ArrayList<String> imgList = data.getStringArrayListExtra("img_list");
            //刷新视图
            mPicList.clear();
            mPicList.addAll(imgList);
            // The adapter is handed the same list object after it has been refilled in place.
            adapter.setImages(mPicList);
        } else {
            try {
                // Picks flagged extra_result_apply are ignored. A null data Intent, as on a
                // cancelled pick, throws inside this try and is only logged, leaving the list
                // untouched.
                if (requestCode == REQUEST_CODE_CHOOSE && !data.getBooleanExtra("extra_result_apply", false)) {
                    List<LocalFile> localFiles = MultiMediaSetting.obtainLocalFileResult(data);
                    // This first pass only logs each file's type and size; the paths are added in
                    // the second loop.
                    for (LocalFile localFile : localFiles) {
                        // 根据文件类型结果返回给不同的view显示
                        if (localFile.isImageOrGif()) {
                            //  显示图片
                            if (localFile.isImage()) {
                                LogUtils.d("onResult 图片类型");
                            } else if (localFile.isImage()) {
                                LogUtils.d("onResult 图片类型");
                            }
                        } else if (localFile.isVideo()) {
                            //  显示视频
                            LogUtils.d("onResult 视频类型");
                        } else if (localFile.isAudio()) {
                            // 显示音频
                            LogUtils.d("onResult 音频类型");
                        }
                        LogUtils.i("onResult 具体类型:" + localFile.getMimeType());

                        // Videos reported with zero width are measured from the file, so width,
                        // height and duration are filled in before logging.
                        if (localFile.getWidth() == 0 && localFile.isVideo()) {
                            MediaExtraInfo videoSize = MediaUtils.getVideoSize(getApplication(), localFile.getPath());
                            localFile.setWidth(videoSize.getWidth());
                            localFile.setHeight(videoSize.getHeight());
                            localFile.setDuration(videoSize.getDuration());
                        }

                        LogUtils.i("onResult 宽高: " + localFile.getWidth() + "x" + localFile.getHeight());
                    }

                    // Picked paths are appended after existing entries and stay local paths until
                    // uploadCarPurchase uploads them.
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

    @OnClick({R.id.id_btn_determine})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.id_btn_determine:
                // Reapplying takes two steps: after a rejection the first tap only resets the
                // status, button text and reason panel, and the second tap submits.
                if (!apply) {//重新认证
                    apply = true;
                    mTvStatus.setText("申请认证");
                    mRecyclerView.setEnabled(true);
                    mBtnDetermine.setText("申请认证");
                    mLlReasonsRejection.setVisibility(View.GONE);
                } else {
                    authentication();//申请认证
                }
                break;
            default:
                break;
        }
    }

    /**
     * 确认认证
     */
    private void authentication() {
        //判断为空的时候提示
        if (mPicList == null || mPicList.size() == 0) {

            // The list is empty here, so nothing is uploaded and no dialog is shown.
            ToastUtil.showShort(mActivity, "请上传离婚证");
            return;
        }

        // The wait dialog is dismissed on upload failure and in both callbacks of the add request.
        radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "离婚认证");

        //上传离婚证图片
        uploadCarPurchase();
    }


    /**
     * 上传离婚证图片，已有的网络地址直接拼接
     */
    private void uploadCarPurchase() {
        thumbImgUrlS.setLength(0);
        if (mPicList != null && mPicList.size() > 0) {
            fileList = new ArrayList<>();
            for (String s : mPicList) {
                if (s.indexOf("http") == -1) {
                    File file = new File(s);
                    fileList.add(file);
                } else {
                    thumbImgUrlS.append(s).append(",");
                }
            }
        }

        if (fileList != null && fileList.size() > 0) {

            SavePhotoUtils.savePhotoMore(mActivity, "jqj/love/authentication", fileList, savePhotoBean -> {
                // On code 1, the uploaded URLs are appended comma-joined without a trailing comma,
                // so "r1," plus u1 and u2 becomes "r1,u1,u2". Any other code submits nothing.
                if (1 == savePhotoBean.getCode()) {
                    SavePhotoBean.UrlBean urlBean = savePhotoBean.getUrl();
                    for (int a = 0; a < urlBean.getHttps().size(); a++) {
                        if (urlBean.getHttps().size() - 1 != a) {
                            thumbImgUrlS.append(urlBean.getHttps().get(a)).append(",");
                        } else {
                            thumbImgUrlS.append(urlBean.getHttps().get(a));
                        }
                    }
                } else {
                    radishDialog.dismiss();
                    ToastUtil.showShort(mActivity, "图片上传失败");
                    return;
                }
                // Runs only after a code-1 upload, so the posted list has the remote URLs first,
                // then the new ones in upload order.
                authentica();
            });

        } else {
            authentica();
        }

    }

    private void authentica() {

        HashMap<String, String> map = new HashMap<>();
        // With nothing collected, the divorceCertificate key is left out rather than sent empty.
        if (thumbImgUrlS.length() > 0) {
            map.put("divorceCertificate", thumbImgUrlS.toString());
        }
        map.put("certificationModule", "5");

        LogUtils.i(map.toString());
        LogUtils.i(InterfaceUrl.getInterfaceUrl("/authentica/add/authentica"));
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl("/authentica/add/authentica"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error the dialog is removed with no message, and the form
                        // remains for another try.
                        LogUtils.i(e.toString());
                        radishDialog.dismiss();

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response.toString());
                        radishDialog.dismiss();
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // Only "000" shows the server message and closes the screen; any other
                        // code just removes the dialog and leaves the form as it is.
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            finish();
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Registered as the title bar's back listener in initTitle, so a click routed here closes
        // the screen.
        finish();
    }
}
