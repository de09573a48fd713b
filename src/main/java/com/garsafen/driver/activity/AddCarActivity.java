/*
 * Lets the user build a new car entry (brand, model, rank, color, plate and photo) and hand it to
 * AddCarPresenter, which owns the selected values and the lists loaded for them. Taps in onClick
 * ask the presenter for data, and the presenter calls back through the AddCarView methods to fill
 * labels or open one of the picker dialogs. Choices cascade: a new brand clears model and rank,
 * and a new model clears rank. The photo comes from the camera or the gallery through a permission
 * request and then onActivityResult. The result's file path is shown on screen and passed to the
 * presenter.
 */
package com.garsafen.driver.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ctrip.android.asyncimageloader.core.DisplayImageOptions;
import com.ctrip.android.asyncimageloader.core.ImageLoader;
import com.ctrip.android.asyncimageloader.core.assist.ImageSize;
import com.ctrip.android.asyncimageloader.core.imageaware.ImageViewAware;
import com.ctrip.android.asyncimageloader.utils.MemoryCacheUtils;
import com.garsafen.driver.R;
import com.garsafen.driver.adapter.PhotoDialogAdapter;
import com.garsafen.driver.bean.CarcatBrandListBean;
import com.garsafen.driver.presenter.AddCarPresenter;
import com.garsafen.driver.utils.ToastUtil;
import com.garsafen.driver.view.AddCarView;
import com.garsafen.driver.widget.ChoiceDialog;
import com.garsafen.driver.widget.SelectCarColorDialog;
import com.garsafen.driver.widget.SelectCarModelDialog;
import com.garsafen.driver.widget.SelectCarRankDialog;

import ctrip.android.imkit.PicViewActivity;
import ctrip.android.imkit.images.FengNiaoImageSource;
import ctrip.android.imkit.images.ImageSource;
import ctrip.android.imkit.utils.BitmapUtil;
import ctrip.android.imkit.utils.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加车辆
 */
public class AddCarActivity extends BaseActivity implements AddCarView {

    private ImageView ivAddCarImg, iv_write_add;
    private TextView tvCarRank, tvCarBrand, tvCarModel, tvSaveCar, tvCenterTitle;
    private View llBack;
    private EditText etCarPlate;
    private AddCarPresenter addCarPresenter;
    private SelectCarRankDialog selectCarRankDialog;
    private SelectCarModelDialog selectCarModelDialog;
    private SelectCarColorDialog selectCarColorDialog;
    private List<CarcatBrandListBean.CarCat> carCatList;
    private List<CarcatBrandListBean.CarBrand> carBrandList;
    private TextView tv_car_color, tv_see_photo;
    private List<String> carColorList;
    private List<CarcatBrandListBean.CarTypeBean> carTypeList;
    private ChoiceDialog choiceDailog;
    private String urlPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before setListener, because setListener attaches listeners to the
        // dialogs that initView creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_car);
        initView();
        setListener();
    }

    private void initView() {
        carColorList = new ArrayList<>();
        addCarPresenter = new AddCarPresenter(this, mContext);
        // Both calls pass false here; onClick makes the same colors call with true when the user
        // taps the color field.
        addCarPresenter.carCatColors(false);
        addCarPresenter.queryCarcatBrandList(false, 0);

        selectCarRankDialog = new SelectCarRankDialog(mContext, R.style.ActionSheetDialogStyle);
        selectCarModelDialog = new SelectCarModelDialog(mContext, R.style.ActionSheetDialogStyle);
        selectCarColorDialog = new SelectCarColorDialog(mContext, R.style.ActionSheetDialogStyle);

        // The ids fetched with a second argument of true are exactly the ones handled in onClick;
        // the plate field, the title and the edit badge are only looked up.
        tvCarRank = $(R.id.tv_car_rank, true);
        tvCarBrand = $(R.id.tv_car_brand, true);
        tv_see_photo=$(R.id.tv_see_photo,true);
        tvCarModel = $(R.id.tv_car_model, true);
        etCarPlate = $(R.id.et_car_plate);
        tvCenterTitle = $(R.id.tv_title_center);
        tvCenterTitle.setText(R.string.add_car);

        llBack = $(R.id.ll_back, true);
        ivAddCarImg = $(R.id.iv_add_carImg, true);
        tvSaveCar = $(R.id.tv_save_car, true);
        iv_write_add = $(R.id.iv_write_add);
        tv_car_color = $(R.id.tv_car_color, true);

    }

    private void setListener() {
        selectCarRankDialog.setOnClickListener(new SelectCarRankDialog.OnClickListener() {
            @Override
            public void OnClickItem(int position) {
                // The chosen index is kept in selectPosition so showCarcatListDialog can highlight
                // it again the next time the rank list opens.
                selectPosition=position;
                selectCarRankDialog.notifySelectItem(selectPosition);
                addCarPresenter.setSelectCarRank(selectPosition);
            }

            @Override
            public void OnOkClick(int position) {

            }
        });
        selectCarModelDialog.setOnClickListener(new SelectCarModelDialog.OnClickListener() {
            @Override
            public void OnClickItem(int position) {
                // The position indexes carTypeList, which showCarTypeListDialog stored from the
                // same list it gave the dialog, so label and presenter get the same entry.
                selectCarModelPosition = position;
                tvCarModel.setText(carTypeList.get(position).getCarTypeTitle());
                addCarPresenter.setSelectCarModel(carTypeList.get(position));
                selectCarModelDialog.notifySelectItem(position);
                // A new model makes any earlier rank choice stale, so rank is cleared and
                // requested again.
                setCarRankEmpty();
            }

            @Override
            public void OnOkClick(int position) {

            }
        });

        selectCarColorDialog.setOnClickListener(new SelectCarColorDialog.OnClickListener() {
            @Override
            public void OnClickItem(int position) {
                // Only the label is set; getCarColor later reads the color back from this label's
                // text.
                tv_car_color.setText(carColorList.get(position));

            }

            @Override
            public void OnOkClick(int position) {

            }
        });

    }

    /**
     * Resetting selectPosition to -1 makes the next showCarcatListDialog preselect index 0 and
     * report it to the presenter.
     */
    public void setCarRankEmpty() {
        tvCarRank.setText("");
        carCatList = null;
        addCarPresenter.setCarCatEmpty();
        selectPosition=-1;
        addCarPresenter.getCarRank(false);

    }

    /**
     * Clears both model and rank together, because a brand change makes both invalid.
     */
    public void setCarModelViewEmpty() {
        selectPosition=-1;
        carTypeList = null;
        carCatList=null;
        tvCarModel.setText("");
        tvCarRank.setText("");
        addCarPresenter.setCarModelEmpty();

    }




    @Override
    public void onResume() {
        super.onResume();
        // carBrand is applied once and then set to null, so a later resume with no new brand keeps
        // the model and rank the user has already picked.
        if (carBrand != null) {
            addCarPresenter.setSelectCarBrand(carBrand);
            setCarBrand(carBrand.getCarBrandName());
            carBrand = null;
            setCarModelViewEmpty();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each case either finishes the screen or asks the presenter for data; the dialogs
            // themselves are opened from the presenter's callbacks below.
            case R.id.tv_car_brand:
                startToSelectCarActivity();
                break;
            case R.id.tv_car_model:
                addCarPresenter.getCarModel(true);
                break;
            case R.id.tv_car_rank:
                // Reopening the rank field keeps the chosen entry; see showCarcatListDialog.
                addCarPresenter.getCarRank(true);
                break;
            case R.id.tv_car_color:
                addCarPresenter.carCatColors(true);
                break;
            case R.id.iv_add_carImg:
                showPhotoDialog();
                break;
            case R.id.tv_see_photo:
                showPhoto("drawable://2130837676");
                break;
            case R.id.tv_save_car:
                // Saving starts with the image upload; the entered values reach the presenter
                // through the getters below, which read the on-screen text.
                addCarPresenter.uploadCarImage();
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }
    private void showPhoto(String imageUrl){
        final ImageView thumb = new ImageView(mContext);
        DisplayImageOptions thumbOptions = new DisplayImageOptions.Builder().cacheInMemory(true).build();
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The image source is built from the given URL with fixed size arguments, and a 100x100
        // thumbnail URL is derived from it for the loader.
        final ImageSource imageSource = new FengNiaoImageSource(imageUrl, 800, 1200, imageUrl, 53, 80);
        ImageViewAware thumbAware = new ImageViewAware(thumb);
        String url = imageSource.getThumb(100, 100).url;
        imageLoader.displayImage(url, thumbAware, thumbOptions);

        Intent intent = new Intent(mContext, PicViewActivity.class);
        intent.putExtra("image", imageSource);
        ImageSize targetSize = new ImageSize(thumbAware.getWidth(), thumbAware.getHeight());
        String memoryCacheKey = null;
        // A cache key is only made when a thumbnail URL exists; it combines that URL with the
        // thumb view's size so the viewer can find the same cached bitmap.
        if (url != null) {
            memoryCacheKey = MemoryCacheUtils.generateKey(url, targetSize);
        }
        if (memoryCacheKey != null)
            intent.putExtra("cache_key", memoryCacheKey);
        Rect rect = new Rect();
        thumb.getGlobalVisibleRect(rect);
        // The view's on-screen rectangle and scale type are passed along with the image and the
        // optional cache key.
        intent.putExtra("rect", rect);
        intent.putExtra("scaleType", thumb.getScaleType());
        mContext.startActivity(intent);


    }


    private void showPhotoDialog() {
        choiceDailog = new ChoiceDialog(mContext, R.style.ActionSheetDialogStyle);
        // The adapter is set to show a title, and this listener acts only on positions 1 (camera)
        // and 2 (gallery); position 0 does nothing.
        List<Integer> itemList = new ArrayList<>();
        itemList.add(R.string.uolpad_car_ims);
        itemList.add(R.string.photo_dialog_two);
        itemList.add(R.string.photo_dialog_three);

        PhotoDialogAdapter photoDialogAdapter = new PhotoDialogAdapter(mContext, itemList);
        photoDialogAdapter.setIsShowTitle(true);
        choiceDailog.setAdapter(photoDialogAdapter);
        choiceDailog.setOnClickListener(new ChoiceDialog.OnClickListener() {

            @Override
            public void OnClickItem(int position) {
                if (position == 1) {
                    // If either permission is missing, both are requested;
                    // onRequestPermissionsResult checks them again and then calls the same method,
                    // so the picker opens only when all are granted.
                    if (ActivityCompat.checkSelfPermission(AddCarActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                            || ActivityCompat.checkSelfPermission(AddCarActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                        ActivityCompat.requestPermissions(AddCarActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_TAKE_PHOTO);
                    else
                        doCrame();
                    // The dialog is closed whether the picker opened at once or a permission
                    // prompt was shown.
                    choiceDailog.dismiss();
                }
                if (position == 2) {
                    if (ActivityCompat.checkSelfPermission(AddCarActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || ActivityCompat.checkSelfPermission(AddCarActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                        ActivityCompat.requestPermissions(AddCarActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_PHOTO);
                    else
                        doPhoto();
                    choiceDailog.dismiss();
                }

            }
        });
        choiceDailog.show();
    }
    File tackPhotoFile;
    private Uri imageUri;
    /**
     * Request codes that link permission prompts and started activities back to
     * onRequestPermissionsResult and onActivityResult; they must stay distinct.
     */
    private static final int MY_PERMISSIONS_REQUEST_TAKE_PHOTO = 11;
    private static final int MY_PERMISSIONS_REQUEST_PHOTO = 12;
    private static final int TAKE_PHOTO_RESULT = 13;
    private static final int PHOTO_RESULT = 14;
    private static final int CROP_IMG_REQUESTCODE = 15;
    private static final int SELECT_IMG_REQUESTCODE = 16;
    private Uri crupUri;

    private void doCrame() {
        // Each capture gets a new timestamped file under the external storage root; its path stays
        // in tackPhotoFile so onActivityResult can read the photo that the camera wrote there.
        if (CommonUtils.isExitsSdcard()) {
            // 指定拍照存储位置的方式调用相机

            tackPhotoFile = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/ctrip/",
                    "ctrip" + System.currentTimeMillis() + ".jpg");

            File dir = tackPhotoFile.getParentFile();
            if (!dir.exists())
                dir.mkdirs();
            if (!tackPhotoFile.exists()) {
                try {

                    // An empty file is created before launching the camera; if creation throws,
                    // the error is only logged and the camera is still started.
                    tackPhotoFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (Build.VERSION.SDK_INT >= 24) {
                imageUri = FileProvider.getUriForFile(mContext, "com.garsafen.driver.fileprovider", tackPhotoFile);
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, TAKE_PHOTO_RESULT);
            } else {
                imageUri = Uri.fromFile(tackPhotoFile);
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(openCameraIntent, TAKE_PHOTO_RESULT);
            }
        } else {
            Toast.makeText(mContext, "SD卡不存在,不能拍照", Toast.LENGTH_SHORT).show();
        }
    }

    private void doPhoto() {
        Intent intent;
        // Below API 19 a generic image chooser is used; later versions pick directly from the
        // external images store. Both return under SELECT_IMG_REQUESTCODE.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, SELECT_IMG_REQUESTCODE);

    }


    public void startToSelectCarActivity() {
        Intent intent = new Intent(mContext, SelectCarBrandActivity.class);
        carBrandList = addCarPresenter.getCarBrandList();
        // If the brand list has not loaded yet, the presenter is asked to query it again, with
        // different arguments than at startup, instead of opening an empty picker.
        if (carBrandList == null) {
            addCarPresenter.queryCarcatBrandList(true, 1);

        } else {
            // The cast requires the presenter's list object to implement Serializable, as
            // ArrayList does; otherwise it throws ClassCastException.
            intent.putExtra("carBrandList", (Serializable) carBrandList);
            startActivity(intent);
        }
    }

    /*******
     * AddCarView 接口实现
     *********/

    @Override
    public void setCarRank(String carRankName) {
        tvCarRank.setText(carRankName);
    }

    @Override
    public void setCarBrand(String carBrandName) {
        tvCarBrand.setText(carBrandName);
    }

    @Override
    public String getCarModel() {
        return tvCarModel.getText().toString();
    }

    @Override
    public String getCarPlate() {
        return etCarPlate.getText().toString();
    }

    @Override
    public String getCarColor() {

        String carColor = tv_car_color.getText().toString();

        return carColor;
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showLoadingView() {
        showLoading();
    }

    @Override
    public void hideLoadingView() {
        hideLoading();
        HideLoading();
    }

    @Override
    public void sendDataToActivity(Handler mHandler, String data, int type) {
        sendPost(mHandler, data, type);
    }

    @Override
    public void refushData(Object object) {

    }

    @Override
    public void loadMoreData(Object object) {

    }

    @Override
    public void showToastView(String str) {
        ToastUtil.showToast(mContext, str);

    }


    @Override
    public void startToSelectCar() {

        // Same launch as startToSelectCarActivity without the null check, so carBrandList may be
        // null here and is then passed as a null extra.
        Intent intent = new Intent(mContext, SelectCarBrandActivity.class);
        carBrandList = addCarPresenter.getCarBrandList();
        intent.putExtra("carBrandList", (Serializable) carBrandList);
        startActivity(intent);
    }

    /**
     * -1 means no rank or model has been chosen; setCarRankEmpty and setCarModelViewEmpty put the
     * rank index back to -1.
     */
    private int selectPosition = -1;
    private int selectCarModelPosition = -1;

    @Override
    public void showCarcatDialog() {
        carCatList = addCarPresenter.getCarcatList();
        selectCarRankDialog.setAdapter(carCatList);
        selectCarRankDialog.show();
    }

    @Override
    public void showCarTypeListDialog(List<CarcatBrandListBean.CarTypeBean> carTypeList) {
        // Shows the list it is given and stores it; a null list only clears the highlight.
        if (carTypeList != null) {
            selectCarModelDialog.setAdapter(carTypeList);
            selectCarModelDialog.show();
        } else {
            selectCarModelDialog.notifySelectItem(-1);

        }
        this.carTypeList = carTypeList;

    }

    @Override
    public void showCarcatListDialog(List<CarcatBrandListBean.CarCat> carcatList) {
        // First opening with no choice: index 0 is highlighted and reported to the presenter, so a
        // rank is always set once the list has been shown. Example: after the user picks 3,
        // reopening highlights 3.
        if (selectPosition == -1) {
            selectCarRankDialog.notifySelectItem(0);
            selectPosition = 0;
            addCarPresenter.setSelectCarRank(selectPosition);
        } else {
            selectCarRankDialog.notifySelectItem(selectPosition);

        }
        this.carCatList = carcatList;
        // With no list stored yet, the presenter is asked for ranks again and nothing is shown
        // this time.
        if (carCatList == null) {
            addCarPresenter.getCarRank(true);
        } else {
            selectCarRankDialog.setAdapter(carcatList);
            selectCarRankDialog.show();
        }
    }

    @Override
    public void showCarCatColorsDialog(List<String> colorList) {
        // The list is stored before showing so the color click handler indexes the same list the
        // dialog shows.
        this.carColorList = colorList;
        selectCarColorDialog.setAdapter(colorList);
        selectCarColorDialog.show();

    }

    private void setCarImg(String imgPath) {
        if (imgPath != null && !TextUtils.isEmpty(imgPath)) {
            iv_write_add.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("file://" + imgPath, ivAddCarImg);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_TAKE_PHOTO:
                // Permissions are checked again rather than read from grantResults; if any is
                // still denied, nothing happens and the user has to pick again.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    doCrame();
                break;
            case MY_PERMISSIONS_REQUEST_PHOTO:
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    doPhoto();
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A camera result counts only when it is RESULT_OK and a capture file exists; both API
        // branches then use the file's absolute path the same way.
        if (requestCode == TAKE_PHOTO_RESULT && resultCode == RESULT_OK && tackPhotoFile != null) {
            if (Build.VERSION.SDK_INT >= 24) {

                urlPhoto = tackPhotoFile.getAbsolutePath();

                setCarImg(urlPhoto);
                addCarPresenter.setCarImgurl(urlPhoto);
            } else {
                urlPhoto = tackPhotoFile.getAbsolutePath();
                setCarImg(urlPhoto);
                addCarPresenter.setCarImgurl(urlPhoto);
            }

        } else if (requestCode == SELECT_IMG_REQUESTCODE) {
            // A gallery pick with no data, as when the user cancels, returns here before reaching
            // super.onActivityResult.
            if (data == null)
                return;
            Uri uri = data.getData();
            // The returned content URI is turned into a file path so setCarImg and the presenter
            // get a plain path, as in the camera branch.
            urlPhoto = BitmapUtil.contentToPath(this, uri);
            setCarImg(urlPhoto);
            addCarPresenter.setCarImgurl(urlPhoto);

        }


        super.onActivityResult(requestCode, resultCode, data);
    }


}
