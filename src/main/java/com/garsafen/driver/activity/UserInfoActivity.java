/*
 * Shows the signed-in driver's profile from saved preferences, lets the driver replace the avatar,
 * and runs logout. A tap on the avatar opens a chooser; the camera or gallery path checks
 * permissions, then the picked image goes to the system crop activity, and the cropped bitmap is
 * written as a JPEG and uploaded on a thread pool. Network results come back through mHandler,
 * which sends the uploaded path to the server, then saves it and redraws the profile. Logout also
 * ends in mHandler, which clears stored account data and returns to LoginActivity. The fields
 * imageUri, crupUri and urlPhoto carry state between the camera, crop and upload steps, so those
 * steps must run in that order.
 */
package com.garsafen.driver.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ctrip.android.asyncimageloader.core.ImageLoader;
import com.google.gson.reflect.TypeToken;
import com.garsafen.driver.Contact;
import com.garsafen.driver.LineConfig;
import com.garsafen.driver.MyApplication;
import com.garsafen.driver.R;
import com.garsafen.driver.adapter.PhotoDialogAdapter;
import com.garsafen.driver.bean.UploadImageBean;
import com.garsafen.driver.bean.netbean.LoginOut;
import com.garsafen.driver.bean.netbean.LogoutCtrip;
import com.garsafen.driver.bean.netbean.UpdateFacePic;
import com.garsafen.driver.bean.netbean.UploadImage;
import com.garsafen.driver.net.ThreadPoolManager;
import com.garsafen.driver.net.UploadFileRunnable;
import com.garsafen.driver.phone.manager.CommonInfo;
import com.garsafen.driver.thread.ClearBeanRunable;
import com.garsafen.driver.utils.DensityUtil;
import com.garsafen.driver.utils.EncodeUtil;
import com.garsafen.driver.utils.ImageLoaderUtil;
import com.garsafen.driver.utils.MD5Util;
import com.garsafen.driver.utils.SDCardUtil;
import com.garsafen.driver.utils.SPUtil;
import com.garsafen.driver.utils.ToastUtil;
import com.garsafen.driver.widget.ChoiceDialog;
import com.umeng.analytics.MobclickAgent;

import ctrip.android.imkit.manager.LoginInOrOutManager;
import ctrip.android.imkit.utils.BitmapUtil;
import ctrip.android.imkit.utils.CommonUtils;
import ctrip.android.imkit.utils.ShareUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds the views and the image state shared across activity results; the request codes below tell
 * the callbacks which step has just finished.
 */
public class UserInfoActivity extends BaseActivity {
    private TextView tv_title_center;
    private View view_icon;
    private View ll_back;
    private TextView tv_mobile;
    private TextView tv_name;
    private TextView tv_area;
    private TextView tv_email;
    private TextView tv_driverid;
    private ImageView iv_icon;
    private TextView tv_all_name;
    private Button bt_login_out;
    private TextView tv_notify_pwd;
    /**
     * Permission request codes sent to requestPermissions and matched again in
     * onRequestPermissionsResult; 11 is for the camera and 12 for the gallery.
     */
    private static final int MY_PERMISSIONS_REQUEST_TAKE_PHOTO = 11;
    private static final int MY_PERMISSIONS_REQUEST_PHOTO = 12;
    /**
     * Output Uri that doCrame hands to the camera, later read as the crop input; it is a
     * FileProvider content Uri on API 24 and up, otherwise a file Uri.
     */
    private Uri imageUri;
    /**
     * File Uri the crop writes to on the API 24+ camera path; the gallery path sets it to null, so
     * the crop result then relies only on the returned "data" bitmap.
     */
    private Uri crupUri;
    /**
     * Absolute path of the source image; the crop step falls back to uploading this file when
     * writing the cropped image throws an IOException.
     */
    private String urlPhoto;
    /**
     * Filled from the upload result and saved to preferences only after the server accepts the new
     * face picture.
     */
    private String urlProfix;
    private String imagePath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be set before initView looks up its child views, and setUserInfo runs
        // last because it writes into those views.
        setContentView(R.layout.activity_userinfo);
        MyApplication.addActivity(this);
        initView();
        setUserInfo();
    }


    /**
     * 初始化控件
     */
    private void initView() {
        // The views fetched with a second argument of true are exactly the four ids that onClick
        // switches on.
        view_icon = $(R.id.view_icon, true);
        ll_back = $(R.id.ll_back, true);
        tv_title_center = (TextView) $(R.id.tv_title_center);
        tv_title_center.setText(R.string.user_info);
        tv_mobile = (TextView) $(R.id.tv_mobile);
        tv_name = (TextView) $(R.id.tv_name);
        tv_area = (TextView) $(R.id.tv_area);
        tv_email = (TextView) $(R.id.tv_email);
        tv_driverid = (TextView) $(R.id.tv_driverid);
        iv_icon = (ImageView) $(R.id.iv_icon);
        tv_all_name = (TextView) $(R.id.tv_all_name);
        bt_login_out = (Button) $(R.id.bt_login_out, true);
        tv_notify_pwd = (TextView) $(R.id.tv_notify_pwd, true);
    }

    /**
     * 设置用户信息
     */
    private void setUserInfo() {
        // Every preference read defaults to an empty string, so a missing key shows a blank field
        // rather than failing.
        tv_mobile.setText(SPUtil.getString(mContext, "mobile", ""));
        tv_name.setText(SPUtil.getString(mContext, "userAccount", ""));
        // Country and city are joined by one space; for example "A" and "B" show as "A B", and if
        // both are missing the field shows a single space.
        tv_area.setText(SPUtil.getString(mContext, "countryName", "") + " " + SPUtil.getString(mContext, "cityName", ""));
        tv_email.setText(SPUtil.getString(mContext, "email", ""));
        tv_all_name.setText(SPUtil.getString(mContext, "nameAll", ""));
        tv_driverid.setText(SPUtil.getString(mContext, "driverId", ""));

        // The avatar address is the stored prefix followed by the stored path; for example a
        // prefix "p/" and a path "a.jpg" give "p/a.jpg". After a successful upload this method
        // runs again to reload the new picture.
        String url = SPUtil.getString(mContext, "urlPrefix", "") + SPUtil.getString(mContext, "photoBigUrl", "");
        ImageLoader.getInstance().displayImage(url, iv_icon, ImageLoaderUtil.options,
                ImageLoaderUtil.animateFirstListener);
    }


    /**
     * 携程退出
     */
    private void LogoutCtrip() {
        LogoutCtrip logoutCtrip = new LogoutCtrip();
        // The request is signed with the MD5 of auth, then the current time, then a fixed key, in
        // that order; the same auth and time go into the body so the two sides can check the sign.
        String auth = ShareUtils.getString(mContext, "auth", "");
        String time = DensityUtil.getCurrTime();
        String sign = auth + time + Contact.CTRIP_KEY;

        logoutCtrip.setAuth(auth);
        logoutCtrip.setTimeStamp(time);
        logoutCtrip.setSign(MD5Util.strToMd5(sign));
        String json = gson.toJson(logoutCtrip);
        // The reply reaches mHandler, where both the success and the failure case of this call go
        // on to LogoutGarsafen.
        sendOkHttpPost(mHandler, Contact.LogoutCtrip, json, Contact.HANDLER_LogoutCtrip);
    }


    /**
     * 司机退出登录
     */
    private void LogoutGarsafen() {
        LoginOut loginOut = new LoginOut();
        // Only the session id is sent; the JSON is wrapped by EncodeUtil under the action name
        // "driver_logout" before the post.
        String sid = SPUtil.getString(mContext, "sid", "");
        loginOut.setSid(sid);
        String json = gson.toJson(loginOut);
        String data = EncodeUtil.encodeBean("driver_logout", json);
        sendPost(mHandler, data, Contact.HANDLER_Driver_Logout);
    }

    /**
     * 更新头像
     *
     * @param faceUrl 上传后的头像路径
     */
    private void updateFacePic(String faceUrl) {
        // A null or empty path means nothing can be sent, so the loading shown before the upload
        // is hidden here, because no later reply would hide it.
        if (faceUrl != null && !TextUtils.isEmpty(faceUrl)) {
            UpdateFacePic updateFacePic = new UpdateFacePic();
            String sid = SPUtil.getString(mContext, "sid", "");
            updateFacePic.setSid(sid);
            updateFacePic.setImagePath(faceUrl);
            String json = gson.toJson(updateFacePic);
            // The server action is "driver_updatefacepic"; its reply comes back to mHandler as the
            // update-face-pic success or fail case.
            String data = EncodeUtil.encodeBean("driver_updatefacepic", json);
            sendPost(mHandler, data, Contact.HANDLER_UPDATE_FACEPIC);
        } else {
            hideLoading();
            ToastUtil.showToast(mContext, R.string.chuli_fail);

        }

    }

    /**
     * 选择拍照或者相册
     */
    private void showPhotoDialog() {
        final ChoiceDialog choiceDailog = new ChoiceDialog(mContext,
                R.style.ActionSheetDialogStyle);

        // The three entries are string ids, so the clicked position is their index: position 1
        // takes a photo, position 2 opens the gallery, and the click handler acts on no other
        // position.
        List<Integer> iconList = new ArrayList<>();
        iconList.add(R.string.photo_dialog_one);
        iconList.add(R.string.photo_dialog_two);
        iconList.add(R.string.photo_dialog_three);

        PhotoDialogAdapter photoDialogAdapter = new PhotoDialogAdapter(
                mContext, iconList);
        choiceDailog.setAdapter(photoDialogAdapter);
        choiceDailog.setOnClickListener(new ChoiceDialog.OnClickListener() {

            @Override
            public void OnClickItem(int position) {
                if (position == 1) {
                    // The camera path needs both CAMERA and WRITE_EXTERNAL_STORAGE. If either is
                    // missing it asks for both, and onRequestPermissionsResult resumes with
                    // doCrame once they are granted; the dialog is closed in both cases.
                    if (ActivityCompat.checkSelfPermission(UserInfoActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(UserInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        doCrame();
                    } else {
                        ActivityCompat.requestPermissions(UserInfoActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_TAKE_PHOTO);
                    }
                    choiceDailog.dismiss();
                }
                if (position == 2) {
                    // The gallery path needs both storage permissions and resumes through
                    // onRequestPermissionsResult with doPhoto.
                    if (ActivityCompat.checkSelfPermission(UserInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(UserInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        doPhoto();
                    } else {
                        ActivityCompat.requestPermissions(UserInfoActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_PHOTO);
                    }
                    choiceDailog.dismiss();
                }

            }
        });
        choiceDailog.show();
    }


    /**
     * 从相册选择图片
     */
    private void doPhoto() {
        Intent intent = null;
        // Below API 19 it asks for any image content with GET_CONTENT; from 19 on it picks from
        // external media images. Either result comes back as SELECT_IMG_REQUESTCODE.
        if (android.os.Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, SELECT_IMG_REQUESTCODE);
    }

    /**
     * 打开相机得到图片
     */
    private void doCrame() {
        // Without external storage there is nowhere to put the photo, so it shows a message and
        // returns before starting any camera intent.
        if (!CommonUtils.isExitsSdcard()) {
            Toast.makeText(mContext, "SD卡不存在,不能拍照", Toast.LENGTH_SHORT).show();
            return;
        }
        SDCardUtil sdCardUtil = new SDCardUtil(mContext);
        String path = sdCardUtil.getPath();
        // A new file name is built from the current milliseconds, for example 1234 gives
        // "ctrip1234.jpg", so earlier photos are not overwritten; a failure to create the file is
        // only printed and the flow goes on.
        File picFile = new File(path, "ctrip" + System.currentTimeMillis() + ".jpg");
        if (!picFile.exists()) {
            try {
                picFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // From API 24 on, a file Uri cannot be passed to another app, so the photo file is wrapped
        // through the FileProvider authority and the camera gets read access to it. Only this
        // branch sets urlPhoto.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 7.0 及以上通过FileProvider提供拍照输出Uri
            imageUri = FileProvider.getUriForFile(mContext, "com.garsafen.driver.fileprovider", picFile);
            urlPhoto = picFile.getAbsolutePath();
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, TAKE_PHOTO_RESULT);
        } else {
            // Before API 24 a plain file Uri is passed; the path is recovered later in
            // onActivityResult through contentToPath.
            imageUri = Uri.fromFile(picFile);

            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(openCameraIntent, TAKE_PHOTO_RESULT);
        }

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.view_icon:

                showPhotoDialog();
                break;
            case R.id.tv_notify_pwd:

                Intent intent = new Intent(mContext, NotifyPwdActivity.class);
                startActivity(intent);

                break;
            // The loading shown here stays up until mHandler gets the driver-logout success or
            // fail case, and both of those cases hide it.
            case R.id.bt_login_out:
                showLoading();
                LogoutGarsafen();
                break;
        }
    }

    /**
     * 上传头像与退出登录的回调
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            String userMsg;
            UploadImageBean uploadImageBean;
            switch (what) {
                // A non-null UploadImageBean in msg.obj supplies the prefix and path, which are
                // kept in fields until the server confirms; the path is then sent on through
                // updateFacePic.
                case 98:
                    uploadImageBean = (UploadImageBean) msg.obj;
                    if (uploadImageBean != null) {
                        urlProfix = uploadImageBean.getUrlProfix();
                        imagePath = uploadImageBean.getImagePath();
                        updateFacePic(imagePath);
                    } else {
                        hideLoading();
                        ToastUtil.showToast(mContext, R.string.chuli_fail);
                    }
                    break;
                case 99:
                    hideLoading();
                    ToastUtil.showToast(mContext, R.string.chuli_fail);
                    break;
                // The server message is shown if present, else a generic failure text. The new
                // image is saved before setUserInfo runs, because setUserInfo rereads preferences
                // to build the avatar address.
                case Contact.HANDLER_UPDATE_FACEPIC_SUCCESS:
                    userMsg = (String) msg.obj;
                    if (userMsg != null && !TextUtils.isEmpty(userMsg)) {
                        ToastUtil.showToast(mContext, userMsg);
                    } else {
                        ToastUtil.showToast(mContext, R.string.chuli_fail);
                    }
                    SPUtil.updateUserImage(mContext, urlProfix, imagePath);
                    setUserInfo();
                    hideLoading();

                    break;
                case Contact.HANDLER_UPDATE_FACEPIC_FAIL:
                    userMsg = (String) msg.obj;
                    if (userMsg != null && !TextUtils.isEmpty(userMsg)) {
                        ToastUtil.showToast(mContext, userMsg);
                    } else {
                        ToastUtil.showToast(mContext, R.string.chuli_fail);
                    }
                    hideLoading();
                    break;
                // The success case, the failure case and case 0 all do the same work: they log out
                // the IM layer, clear its saved login, and still continue with the driver logout,
                // so a failure here never blocks leaving the account.
                case Contact.HANDLER_LogoutCtrip_SUCCESS:

                    LoginInOrOutManager.getInstance().doLogout();

                    ShareUtils.clearCtripLoginBean(mContext);
                    LogoutGarsafen();
                    break;
                case 0:
                case Contact.HANDLER_LogoutCtrip_FAIL:
                    LoginInOrOutManager.getInstance().doLogout();

                    ShareUtils.clearCtripLoginBean(mContext);
                    LogoutGarsafen();
                    break;
                // It clears analytics and account data, the start-up image key, IM login and push,
                // and saved user preferences, then queues a background clean-up. Every tracked
                // activity is closed before LoginActivity starts, so the back button cannot return
                // to a signed-in screen.
                case Contact.HANDLER_Driver_Logout_SUCCESS:

                    MobclickAgent.onProfileSignOff();
                    CommonInfo.cleacnAccountInfo();
                    SPUtil.saveString(mContext, "startUpImg", "");
                    LoginInOrOutManager.getInstance().doLogout();
                    stopJpPush();
                    ShareUtils.clearCtripLoginBean(mContext);
                    ToastUtil.showToast(mContext, R.string.login_out_success);
                    SPUtil.clareUser(mContext);
                    ThreadPoolManager.getInstance().addTask(new ClearBeanRunable(mContext));
                    hideLoading();
                    MyApplication.clearActivity();
                    finish();
                    startToActivity(LoginActivity.class);
                    break;
                // The account stays signed in; only the loading is hidden and a failure text is
                // shown.
                case Contact.HANDLER_Driver_Logout_FAIL:

                    hideLoading();
                    ToastUtil.showToast(mContext, R.string.chuli_fail);
                    break;
            }
        }
    };
    /**
     * These request codes are matched in onActivityResult: 13 is the camera, 15 the crop and 16
     * the gallery. No shown code uses 14.
     */
    private static final int TAKE_PHOTO_RESULT = 13;
    private static final int PHOTO_RESULT = 14;
    private static final int CROP_IMG_REQUESTCODE = 15;
    private static final int SELECT_IMG_REQUESTCODE = 16;
    private int tryNum = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera (any result other than RESULT_OK) falls through every branch, so
        // nothing more happens.
        if (requestCode == TAKE_PHOTO_RESULT && resultCode == RESULT_OK) {
            //拍照
            // 如果大于7.0使用了FileProvider
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On API 24 and up the crop writes to a separate "garsafen" folder file named by
                // the current milliseconds; the folder is created first so createNewFile does not
                // fail.
                File tempDirectory = new File(Environment.getExternalStorageDirectory(), "/garsafen/" + System.currentTimeMillis() + ".jpg");
                if (!tempDirectory.getParentFile().exists()) {
                    tempDirectory.getParentFile().mkdirs();
                }
                if (!tempDirectory.exists()) {
                    try {
                        tempDirectory.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                try {

                    Intent intentTwo = new Intent("com.android.camera.action.CROP");
                    // The crop output is a file Uri, and this app's own package is granted read
                    // and write on both the output and the photo Uri.
                    crupUri = Uri.fromFile(tempDirectory);
                    //授权
                    grantUriPermission("com.garsafen.driver", crupUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    grantUriPermission("com.garsafen.driver", imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intentTwo.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The input is the photo from doCrame. aspectX and aspectY of 1 give a square,
                    // and the result is written to crupUri rather than returned as data, so the
                    // crop step has to decode it from that file.
                    intentTwo.setDataAndType(imageUri, "image/*");
                    intentTwo.putExtra("crop", "true");
                    // aspectX aspectY 是宽高的比例，这里设置正方形
                    intentTwo.putExtra("aspectX", 1);
                    intentTwo.putExtra("aspectY", 1);
                    intentTwo.putExtra("scale", true);
                    intentTwo.putExtra(MediaStore.EXTRA_OUTPUT, crupUri);
                    intentTwo.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    intentTwo.putExtra("noFaceDetection", true); // no face detection
                    startActivityForResult(intentTwo, CROP_IMG_REQUESTCODE);
                } catch (ActivityNotFoundException anfe) {
                    // 没有可处理裁剪的应用，只提示用户
                    ToastUtil.showToast(mContext, "没有合适的相机应用程序");
                    anfe.printStackTrace();
                }
            } else {
                // Below API 24 the crop is asked for a 150 by 150 square returned inline through
                // "return-data", so the crop step reads it from the "data" extra. urlPhoto is
                // resolved from the camera Uri for the fallback upload.
                Intent intent = new Intent("com.android.camera.action.CROP");
                urlPhoto = BitmapUtil.contentToPath(UserInfoActivity.this, imageUri);
                if (android.os.Build.VERSION.SDK_INT < 19) {
                    intent.setDataAndType((imageUri), "image/*");
                } else {
                    intent.setDataAndType(imageUri, "image/*");
                }
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra("outputX", 150);
                intent.putExtra("outputY", 150);
                intent.putExtra("return-data", true);
                startActivityForResult(intent, CROP_IMG_REQUESTCODE);
            }


        } else if (requestCode == SELECT_IMG_REQUESTCODE) {
            //相册选择
            if (data == null) {
                return;
            }
            Uri uri = data.getData();

            Intent intent = new Intent("com.android.camera.action.CROP");
            // The picked content Uri is turned into a file path, and crupUri is cleared so the
            // crop step cannot decode a stale file from an earlier camera run.
            urlPhoto = BitmapUtil.contentToPath(UserInfoActivity.this, uri);
            crupUri = null;
            // The path is wrapped again for the crop app: as a FileProvider Uri on API 24 and up,
            // as a file Uri on API 19 to 23, and as the original picked Uri below API 19.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(mContext, "com.garsafen.driver.fileprovider", new File(urlPhoto));

                intent.setDataAndType(uri, "image/*");
            } else if (android.os.Build.VERSION.SDK_INT >= 19) {
                uri = Uri.fromFile(new File(urlPhoto));
                intent.setDataAndType(uri, "image/*");

            } else {
                intent.setDataAndType(uri, "image/*");
            }
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 150);
            intent.putExtra("outputY", 150);
            intent.putExtra("return-data", true);
            // 给能处理裁剪的应用授予该Uri的读写权限
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            startActivityForResult(intent, CROP_IMG_REQUESTCODE);

        } else if (requestCode == CROP_IMG_REQUESTCODE && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            //处理返回的data,上传服务器
            Bitmap bmap = data.getParcelableExtra("data");

            boolean hasSuccess = false;
            FileOutputStream foutput = null;

            String path = new SDCardUtil(mContext).getPath();
            long time = System.currentTimeMillis();
            try {


                // The file name is the millisecond timestamp followed by "upload_core.png", so a
                // time of 1234 gives "1234upload_core.png" in the "garsafen" folder of external
                // storage. The folder is created first because createNewFile fails when the parent
                // is missing.
                File myFile = new File(Environment.getExternalStorageDirectory().getAbsoluteFile()+"/garsafen", "" + time + "upload_core.png");
                File myCaptureFile = myFile.getParentFile();
                if (!myCaptureFile.exists()) {
                    myCaptureFile.mkdirs();
                }
                if (!myFile.exists()) {
                    myFile.createNewFile();
                }
                // When no inline bitmap arrived, the crop output file is decoded; crupUri is null
                // on the gallery path, so that path depends only on the inline bitmap.
                if (bmap == null && crupUri != null) {
                    bmap = BitmapFactory.decodeFile(crupUri.getPath());
                }
                // With no bitmap at all there is nothing to upload, so it reports failure and
                // returns before showing the loading.
                if (bmap == null) {
                    ToastUtil.showToast(mContext, R.string.chuli_fail);
                    return;
                }
                // The bitmap is written as JPEG at quality 80; the stream is closed in finally so
                // the file handle is released even if compress throws.
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myFile));
                try {
                    bmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                    bos.flush();
                } finally {
                    bos.close();
                }


                UploadImage uploadImage = new UploadImage();
                uploadImage.setTimestamp(DensityUtil.getCurrTime());
                uploadImage.setUserDriverId(SPUtil.getString(mContext, "driverId", ""));
                // The sign is the MD5 of upload type, bucket type, driver id, timestamp and the
                // image key joined in that order; the timestamp must be set before this line so
                // the same value goes into both the sign and the form.
                String sign = MD5Util.strToMd5(uploadImage.getUploadType() + uploadImage.getBucketTye() + uploadImage.getUserDriverId() + uploadImage.getTimestamp() + LineConfig.getImgKey());
                uploadImage.setSign(sign);
                String json = gson.toJson(uploadImage);
                // The bean goes through JSON to a string map so that each serialized field becomes
                // one multipart form field.
                Map<String, String> formFields = gson.fromJson(json, new TypeToken<Map<String, String>>() {
                }.getType());
                List<File> fileList = new ArrayList<>();
                fileList.add(myFile);

                showLoading();
                // The upload runs on the shared thread pool with mHandler, so its result is
                // handled on the main thread in handleMessage.
                ThreadPoolManager.getInstance().addTask(new UploadFileRunnable(mHandler, Contact.UPLOAD_IMAGE_HOST, formFields, fileList));

            } catch (IOException e) {
                UploadImage uploadImage = new UploadImage();
                uploadImage.setTimestamp(DensityUtil.getCurrTime());
                uploadImage.setUserDriverId(SPUtil.getString(mContext, "driverId", ""));
                String sign = MD5Util.strToMd5(uploadImage.getUploadType() + uploadImage.getBucketTye() + uploadImage.getUserDriverId() + uploadImage.getTimestamp() + LineConfig.getImgKey());
                uploadImage.setSign(sign);
                String json = gson.toJson(uploadImage);
                Map<String, String> formFields = gson.fromJson(json, new TypeToken<Map<String, String>>() {
                }.getType());
                List<File> fileList = new ArrayList<>();
                fileList.add(new File(urlPhoto));

                showLoading();
                ThreadPoolManager.getInstance().addTask(new UploadFileRunnable(mHandler, Contact.UPLOAD_IMAGE_HOST, formFields, fileList));

                e.printStackTrace();
            } finally {
                if (hasSuccess) {
                    try {
                        foutput.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        bmap.recycle();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        // The superclass still receives every result, including request codes this class does not
        // handle.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 权限申请结果，授权后继续拍照或选择相册
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission is read again from the system rather than from grantResults, and a denial
        // just ends without a message or a new request.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_TAKE_PHOTO: {
                // Both camera permissions must now be held before doCrame runs; granting only one
                // of them does nothing.
                boolean hasPermission = (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) && (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
                if (hasPermission) {
                    doCrame();
                }
                break;
            }
            case MY_PERMISSIONS_REQUEST_PHOTO: {
                // Gallery access needs both storage permissions before doPhoto reopens the picker.
                boolean hasPermission = (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) && (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
                if (hasPermission) {
                    doPhoto();
                }
                break;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
