/*
 * Base screen for one order's detail: it loads the order from the server, lets a subclass supply
 * the title and content view, and shows the order in a pull-to-refresh list whose adapter posts
 * click events back here. Each server call builds a request bean with the saved sid and turns it
 * into JSON with gson. It then wraps that JSON with EncodeUtil under a method name and posts it
 * through sendPost, and the reply arrives in mHandler under a Contact code. Photo uploads run as a
 * chain: the selection is read in onResume, each file is compressed and uploaded on a thread pool,
 * then one addOrderImgs request is sent.
 */
package com.garsafen.driver.activity;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ctrip.android.asyncimageloader.core.DisplayImageOptions;
import com.ctrip.android.asyncimageloader.core.ImageLoader;
import com.ctrip.android.asyncimageloader.core.assist.ImageSize;
import com.ctrip.android.asyncimageloader.core.imageaware.ImageViewAware;
import com.ctrip.android.asyncimageloader.utils.MemoryCacheUtils;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prironor.photopicker.DataUtils;
import com.prironor.photopicker.PhotoPickerActivity;
import com.garsafen.driver.Contact;
import com.garsafen.driver.LineConfig;
import com.garsafen.driver.R;
import com.garsafen.driver.adapter.RobOrderRyAdapter;
import com.garsafen.driver.bean.CusCurrGpsBean;
import com.garsafen.driver.bean.OrderBean;
import com.garsafen.driver.bean.OrderDetailBean;
import com.garsafen.driver.bean.OrderImgsBean;
import com.garsafen.driver.bean.PhoneBean;
import com.garsafen.driver.bean.UploadImageBean;
import com.garsafen.driver.bean.netbean.AddOrderImgs;
import com.garsafen.driver.bean.netbean.CusCurrGps;
import com.garsafen.driver.bean.netbean.DelOrderImgs;
import com.garsafen.driver.bean.netbean.DriverRemark;
import com.garsafen.driver.bean.netbean.OrderDetail;
import com.garsafen.driver.bean.netbean.OrderImgs;
import com.garsafen.driver.bean.netbean.UploadImage;
import com.garsafen.driver.event.CustomerPositionEvent;
import com.garsafen.driver.event.DelImgClickEvent;
import com.garsafen.driver.event.OnShareMapClickEvent;
import com.garsafen.driver.event.OnShareMapClickTwoEvent;
import com.garsafen.driver.event.OrderCallClickEvent;
import com.garsafen.driver.event.OrderFlightClickEvent;
import com.garsafen.driver.event.OrderMapClickEvent;
import com.garsafen.driver.event.OrderRemarkClickEvent;
import com.garsafen.driver.event.ShareOrderCallClickEvent;
import com.garsafen.driver.event.ShowImgClickEvent;
import com.garsafen.driver.event.UploadImgClickEvent;
import com.garsafen.driver.net.ThreadPoolManager;
import com.garsafen.driver.net.UploadFileRunnable;
import com.garsafen.driver.service.GPSService;
import com.garsafen.driver.thread.CompressBitmapRunnable;
import com.garsafen.driver.utils.DayUtils;
import com.garsafen.driver.utils.DensityUtil;
import com.garsafen.driver.utils.EncodeUtil;
import com.garsafen.driver.utils.GoogleServiceUtil;
import com.garsafen.driver.utils.MD5Util;
import com.garsafen.driver.utils.SPUtil;
import com.garsafen.driver.utils.ShareUtil;
import com.garsafen.driver.utils.ToastUtil;
import com.garsafen.driver.widget.ActionSheetDialog;
import com.garsafen.driver.widget.TipsDialog;

import ctrip.android.imkit.PicViewActivity;
import ctrip.android.imkit.images.FengNiaoImageSource;
import ctrip.android.imkit.images.ImageSource;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.ShareUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Subclasses only answer the four abstract methods below. Loading, the event handlers, the
 * dialogs, map and flight navigation and the photo upload chain are all shared here, and they all
 * rely on the orderDetail and section fields that setView fills.
 */
public abstract class OrderBaseActivity extends BaseActivity {

    private View ll_back;
    private ImageView iv_title_share,iv_title_right;
    private TextView tv_title_center;
    private FrameLayout view_content;//内容容器
    /**
     * Map choice read from the loaded order. gotoMap and the list-based gotoShareMap use Google
     * Maps only when it is 1 and Google services are present, otherwise Baidu. The event-based
     * gotoShareMap uses Baidu only when it is 2.
     */
    private int mapType;
    private XRecyclerView xrecyclerview;
    private RobOrderRyAdapter ryAdapter;
    /**
     * Public and replaced on every successful detail query. The adapter, dialogs and the
     * customer-position screen read it, so it stays null until the first reply arrives.
     */
    public OrderDetailBean orderDetail;
    /**
     * Photos already attached to the order. UploadImgClickEvent uses its size to tell the trailing
     * add slot apart from an existing photo.
     */
    private List<OrderImgsBean.OrderImgListBean> orderImgList;
    /**
     * Request code for the photo picker. onActivityResult does not branch on it; the selection is
     * read from DataUtils in onResume instead.
     */
    private final static int PICK_PHOTO = 1;
    private final static int MY_PERMISSIONS_REQUEST_TAKE_PHOTO = 11;
    private final static int MY_PERMISSIONS_SHOW_PHOTO = 10;
    private int imgNums = 0;
    /**
     * Handler code that CompressBitmapRunnable is given, so each compressed file comes back
     * through mHandler to uploadImg.
     */
    private final static int COMPRESS_BITMAT = 12;
    /**
     * Queue of picked local paths still waiting to be compressed. startComPhoto takes them from
     * the front, and disposeImg treats an empty list as the signal that all uploads are done.
     */
    private ArrayList<String> result;// 返回的内容
    private OrderBean.BigOrder.Order order;
    private OrderDetailBean.DarTrip darTrip;
    private OrderDetailBean.PickUp pickUp;
    private OrderDetailBean.Meet meet;
    private OrderDetailBean.Booking booking;
    private String orderId,orderType;
    /**
     * Results of the current upload batch. It gathers one bean per successful upload with the
     * server path and the GPS position at that moment, and is cleared in onResume when a new
     * selection starts.
     */
    private ArrayList<AddOrderImgs.AddOrderImgBean> imgPaths;
    private ClipboardManager cm;
    /**
     * Created fresh in every onResume and removed in onPause, so only one listener is attached
     * while the screen is in front.
     */
    private ClipChangeListener clipChangeListener;
    /**
     * Sent as optLoc in the detail query made by getData.
     */
    public abstract  Integer getDataInteger();//获取orderdetail 的参数
    /**
     * Handed to the adapter once, when initView builds it.
     */
    public abstract int getOrderStatus();//获取自身的 订单状态

    public abstract String getCenterTitle(OrderDetailBean detailBean);//得到title中间显示的数据
    public abstract View getContentView(OrderDetailBean detailBean);//得到内容区域显示的View

    /**
     * The order of these calls matters. initView must build the adapter before any reply can reach
     * mHandler, and getIntentData must set orderId before getData sends it. EventBus is registered
     * first so that adapter click events can be delivered here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rob_order_detail_two);
        EventBusManager.register(this);
        initView();
        getIntentData();
        getData();
    }


    /**
     * 加载loading
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // If a loading indicator was meant to be showing when the window lost focus, it is shown
        // again once focus comes back.
        super.onWindowFocusChanged(hasFocus);
        if(isShowLoading && hasFocus){
            showLoading();
        }
    }

    private void initView(){
        // The base-class $ helper looks up each view; the true flag is used for the tappable title
        // items.
        iv_title_right = (ImageView)$(R.id.iv_title_right,true);
        iv_title_share = (ImageView)$(R.id.iv_title_share,true);
        iv_title_share.setVisibility(View.VISIBLE);
        ll_back = $(R.id.ll_back,true);
        tv_title_center = (TextView)$(R.id.tv_title_center);
        view_content = (FrameLayout)$(R.id.view_content);

        xrecyclerview = (XRecyclerView)findViewById(R.id.xrecyclerview);
        xrecyclerview.setLayoutManager(new LinearLayoutManager(this));
        xrecyclerview.setItemAnimator(new DefaultItemAnimator());
        xrecyclerview.setPullRefreshEnabled(true);
        xrecyclerview.setLoadingMoreEnabled(false);
        // orderDetail is still null at this point. The adapter only gets real data later, through
        // notifyOrder.
        ryAdapter = new RobOrderRyAdapter(mContext,orderDetail,getOrderStatus());
        xrecyclerview.setAdapter(ryAdapter);
        // Pull-to-refresh reloads the detail one second later through mHandler, so the reload runs
        // on the main thread. The spinner stops when any reply reaches mHandler, because
        // handleMessage calls refreshComplete after every message.
        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData();
                    }
                },1000);
            }

            @Override
            public void onLoadMore() {
                //此方法未使用
            }
        });
    }


    /**
     * Called only after a detail reply with status 0. It copies the four trip sections, the photo
     * list and mapType into fields, which gotoMap, gotoFlight and the upload-slot logic read
     * later.
     */
    private void setView(){

        //设置数据
        if(orderDetail != null){
            orderImgList = orderDetail.getOrderImgList();//获取照片数据
            darTrip = orderDetail.getDaytrip();
            pickUp = orderDetail.getPickUp();
            meet = orderDetail.getMeet();
            booking = orderDetail.getBooking();
            if(orderDetail.getOrder() != null){
                mapType = orderDetail.getOrder().getMapType();
            }
            // The right title icon is shown only when the user flag equals 1.
            if(orderDetail.getUserIsIm().getIsIm() == 1){
                iv_title_right.setVisibility(View.VISIBLE);
            }else{
                iv_title_right.setVisibility(View.GONE);
            }

        }

        // The adapter is refreshed before the subclass builds its content view. If getContentView
        // returns null, the container is left empty, because its old children are removed first.
        notifyAdapterData(orderDetail);

        View view = getContentView(orderDetail);
        view_content.removeAllViews();
        if(view != null){
            view_content.addView(view);
        }
        tv_title_center.setText(getCenterTitle(orderDetail));
    }

    private void  hideLoad(){
        hideLoading();
        HideLoading();
    }


    /**
     * Public so that subclasses can push a changed bean. It updates the field that all other
     * handlers read as well as the adapter.
     */
    public void notifyAdapterData(OrderDetailBean bean){
        orderDetail = bean;
        ryAdapter.notifyOrder(orderDetail);
    }

    public void shareData(OrderDetailBean orderDetailBean){
        ShareUtil.shareOrderDateil(mContext,orderDetailBean);
    }

    /**
     * Asks the server for the customer's current position. It is sent after every successful
     * detail load and does nothing if there is no order yet.
     */
    private void getCustomerPoi(){
        if(orderDetail == null || orderDetail.getOrder() == null)
            return;
        OrderDetailBean.PickUp pickup ;
        pickup =   orderDetail.getPickUp();
        CusCurrGps cusCurrGps = new CusCurrGps();
        cusCurrGps.setSid(SPUtil.getString(mContext,"sid",""));
        cusCurrGps.setOrderId(orderDetail.getOrder().getOrderId());
        cusCurrGps.setOrderStatus(orderDetail.getOrder().getOrderStatus());
        cusCurrGps.setOrderType(orderDetail.getOrder().getOrderType());
        cusCurrGps.setStartDateTimeCHN(orderDetail.getOrder().getStartDatetimeChn());
        // Flight fields are added only for pickup orders. The arrival date is the order's local
        // start time, formatted by DayUtils.
        if(pickup != null){
            cusCurrGps.setArrDt(DayUtils.getTimeFormatDate(orderDetail.getOrder().getStartDatetimeLocal()));
            cusCurrGps.setDestAirportCode(pickup.getAirportCode());
            cusCurrGps.setFltNo(pickup.getPickupFlightno());
        }
        String custJson =  gson.toJson(cusCurrGps);
        String custSubmitData =  EncodeUtil.encodeBean("psrgps_getCurrGps",custJson);
        // The reply is handled under both the GetCurrGps success and fail codes, and either way
        // msg.obj is stored on orderDetail.
        sendPost(mHandler,custSubmitData,Contact.HANDLER_GetCurrGps);
    }

    /**
     * 获取信息
     */
    private void getIntentData(){
        // bigOrder comes from the base class. When it is null, the screen was opened without an
        // order object, and orderId is taken from the push data kept by ShareUtils, which is
        // cleared after it is read.
        bigOrder = getBigOrder();
        if(null == bigOrder){//bigOrder = null
            String type = getIntent().getStringExtra("type");
            try {
                // Parses the "type" extra as JSON with keys "t" and "c". If the extra is missing
                // or malformed, the exception is only printed.
                JSONObject object = new JSONObject(type);
                object.getString("t");
                orderId = object.getString("c");
            }catch (Exception e){
                e.printStackTrace();
            }
            orderId = ShareUtils.getPushOrderId(mContext);
            ShareUtils.clearPushOrderId(mContext);

        }else{//bigOrder != null
            // With an order object, robOrderId, orderId and orderType come from it; getData later
            // sends robOrderId only when it is not empty.
            order = bigOrder.getOrder();
            robOrderId = order.getRobOrderId();
            orderId = order.getOrderId();
            orderType = order.getOrderType();
        }
        // An explicit "orderId" extra takes priority over both sources above and starts a detail
        // query right away.
        String Corderid = getIntent().getStringExtra("orderId");
        if(null != Corderid && !TextUtils.isEmpty(Corderid)){
            orderId =Corderid;
            getData();
        }
    }

    private String robOrderId;

    /**
     * 获取数据
     */
    public void getData(){
        // The reply arrives as HANDLER_QueryOrderDetail_SUCCESS or _FAIL. This is also how the
        // screen refreshes after a remark is saved or a photo is added or deleted.
        OrderDetail detail = new OrderDetail();
        detail.setSid(SPUtil.getString(mContext, "sid", ""));
        detail.setOrderId(orderId);
        if(null != robOrderId && !TextUtils.isEmpty(robOrderId))
            detail.setRobOrderId(robOrderId);

        detail.setOptLoc(getDataInteger());
        String json = gson.toJson(detail);
        String data = EncodeUtil.encodeBean("ordernew_queryorderdetail", json);
        sendPost(mHandler, data, Contact.HANDLER_QueryOrderDetail);
    }

    /**
     * 查询图片
     */

    public void queryOrderImgs(String orderId){
        OrderImgs Imgs = new OrderImgs();
        Imgs.setSid(SPUtil.getString(mContext, "sid", ""));
        Imgs.setOrderId(orderId);
        String json = gson.toJson(Imgs);
        String data = EncodeUtil.encodeBean("ordernew_queryOrderImgs", json);
        sendPost(mHandler, data, Contact.HANDLER_QueryOrderImgs);
    }
    /**
     *新增图片
     */

    public void addOrderImgs(List<AddOrderImgs.AddOrderImgBean> orderImgBeenList){
        AddOrderImgs addOrderImgs = new AddOrderImgs();
        addOrderImgs.setSid(SPUtil.getString(mContext, "sid", ""));
        addOrderImgs.setOrderId(orderId);
        addOrderImgs.setOrderImgList(orderImgBeenList);
        String json = gson.toJson(addOrderImgs);
        String data = EncodeUtil.encodeBean("ordernew_addOrderImgs", json);
        sendPost(mHandler, data, Contact.HANDLER_AddOrderImgs);
    }
    /**
     * 删除图片
     */
    public void delOrderImgs(List<DelOrderImgs.DelOrderImgBean> delOrderImgBeanList){
        // Shows the loading indicator before the request, and hideLoad clears it in both the
        // success and fail branches of mHandler.
        showLoading();
        DelOrderImgs delOrderImgs = new DelOrderImgs();
        delOrderImgs.setSid(SPUtil.getString(mContext, "sid", ""));
        delOrderImgs.setOrderId(orderId);
        delOrderImgs.setOrderImgList(delOrderImgBeanList);
        String json = gson.toJson(delOrderImgs);
        String data = EncodeUtil.encodeBean("ordernew_delOrderImgs", json);
        sendPost(mHandler, data, Contact.HANDLER_DelOrderImgs);
    }

    @Subscribe
    public void onEvent(OnShareMapClickEvent event){
        // The event carries the whole share list and the tapped index; both are passed on so the
        // map can show every point and pick out the chosen one.
        gotoShareMap(event.getShareList(),event.getShareList().get(event.getPosition()));
    }
    @Subscribe
    public void CustomerPosition(CustomerPositionEvent event){
        // Opens the customer-position screen with the current orderDetail, which carries the
        // position stored by the GetCurrGps reply.
        Intent intent = new Intent(mContext,CustomerPositionActivity.class);
        intent.putExtra("orderDetail",orderDetail);
        startActivity(intent);
    }
    @Subscribe
    public void onEvent(OnShareMapClickTwoEvent event){
        gotoShareMap(event);
    }

    /**
     * Chooses the map by mapType == 2 alone. Baidu is used for 2 and Google for any other value,
     * with no check that Google services are present.
     */
    private void gotoShareMap(OnShareMapClickTwoEvent event){
        if(event!= null){
            if(mapType == 2){//百度地图
                Intent intent = new Intent(mContext,BaiduMapActivity.class);
                intent.putExtra("type","ShareCar");
                intent.putExtra("event",event);
                startActivity(intent);
            }else {
                Intent intent = new Intent(mContext,GoogleMapActivity.class);
                intent.putExtra("type","ShareCar");
                intent.putExtra("event",event);
                startActivity(intent);
            }
        }else{
            ToastUtil.showToast(mContext,R.string.chuli_fail);
        }
    }

    @Subscribe
    public void onEvent(ShowImgClickEvent event){
        //点击显示图片
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            showPhoto(event.getImgPath());
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_SHOW_PHOTO);
        }
    }
    @Subscribe
    public void onEvent(UploadImgClickEvent event){//加号
        //加号按钮
        if(orderImgList == null || orderImgList.size() == 0){
            // 检测相机和存储权限
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                startPickPhoto();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_TAKE_PHOTO);
            }
        }else{
            // Photos occupy positions 0 to size-1, and the add slot is at position size while
            // there are fewer than 10. For example, with 4 photos a tap at position 4 opens the
            // picker and a tap at 2 shows that photo; with 10 photos every tap shows a photo.
            if(orderImgList.size()<10 && event.getPosition() == orderImgList.size() ){
                // 检测相机和存储权限
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    startPickPhoto();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_TAKE_PHOTO);
                }
            }else {
                //查看图片
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    showPhoto(event.getImgPath());
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_SHOW_PHOTO);
                }
            }
        }
    }

    /**
     * The picker is told the cap of 10, the paths still queued in result and how many photos the
     * order already has, so it can limit the new choices.
     */
    private void startPickPhoto() {
        Intent intent = new Intent(OrderBaseActivity.this, PhotoPickerActivity.class);
        intent.putExtra("is_show_camera", true);
        intent.putExtra("select_mode", 1);
        intent.putExtra("max_num", 10);
        intent.putExtra("SELECT_LIST", result);
        intent.putExtra("HAVE_CHOICE", orderImgList==null?0:orderImgList.size());
        startActivityForResult(intent, PICK_PHOTO);
    }

    private void showPhoto(String url) {
        // The thumbnail ImageView is never added to a layout. It only serves as the load target,
        // so its size, cache key, screen rect and scale type can be handed to PicViewActivity.
        final ImageView thumb = new ImageView(mContext);
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).build();
        ImageLoader imageLoader = ImageLoader.getInstance();
        final ImageSource imageSource = new FengNiaoImageSource(url, 800, 1200, url, 53, 80);
        ImageViewAware imageViewAware = new ImageViewAware(thumb);
        // The 100x100 thumbnail URL is what gets loaded, and the memory cache key is built from
        // that URL, so the viewer can find the cached thumbnail.
        String asyncUrl = imageSource.getThumb(100, 100).url;
        imageLoader.displayImage(asyncUrl, imageViewAware, options);
        Intent pictureIntent = new Intent(this, PicViewActivity.class);
        pictureIntent.putExtra("image", imageSource);
        ImageSize targetSize = new ImageSize(imageViewAware.getWidth(), imageViewAware.getHeight()); // result Bitmap will be fit to this size
        String memoryCacheKey = MemoryCacheUtils.generateKey(asyncUrl, targetSize);
        pictureIntent.putExtra("cache_key", memoryCacheKey);

        Rect rect = new Rect();
        thumb.getGlobalVisibleRect(rect);
        pictureIntent.putExtra("rect", rect);
        pictureIntent.putExtra("scaleType", thumb.getScaleType());
        startActivity(pictureIntent);

    }

    /**
     * Google Maps is used only when Google services are available and mapType is 1; otherwise
     * Baidu. A null entry shows the failure toast and opens nothing.
     */
    private void gotoShareMap(List<OrderDetailBean.DarTrip.shareListBean> shareList, OrderDetailBean.DarTrip.shareListBean shareListBean){
        if(shareListBean!= null){
            if(GoogleServiceUtil.isGoogleService(mContext) && mapType == 1){
                Intent intent = new Intent(mContext,GoogleMapActivity.class);
                intent.putExtra("type","ShareCar");
                intent.putExtra("mapPointList",(Serializable)shareList);
                intent.putExtra("shareListBean",shareListBean);
                startActivity(intent);
            }else {
                Intent intent = new Intent(mContext,BaiduMapActivity.class);
                intent.putExtra("type","ShareCar");
                intent.putExtra("mapPointList",(Serializable)shareList);
                intent.putExtra("shareListBean",shareListBean);
                startActivity(intent);
            }
        }else{
            ToastUtil.showToast(mContext,R.string.chuli_fail);
        }
    }

    @Subscribe
    public void onEvent(DelImgClickEvent event){
        //删除图片
        TipsDialog tipsDialog = new TipsDialog(mContext);
        View childView = LayoutInflater.from(mContext).inflate(R.layout.child_del_img,null);
        tipsDialog.addChildView(childView);
        tipsDialog.setOnBottonClickListener(new TipsDialog.OnBottonClickListener() {
            @Override
            public void OnOkClick() {
                List<DelOrderImgs.DelOrderImgBean> delOrderImgBeanList = new ArrayList<>();
                DelOrderImgs.DelOrderImgBean delBean = new DelOrderImgs.DelOrderImgBean();
                delBean.setImgId(event.getOrderImgListBean().getImgId());
                delBean.setUrl(event.getOrderImgListBean().getUrl());
                delOrderImgBeanList.add(delBean);
                delOrderImgs(delOrderImgBeanList);
                tipsDialog.dismiss();
            }

            @Override
            public void OnCancelClick() {
                tipsDialog.dismiss();
            }
        });
        tipsDialog.show();
    }
    @Subscribe
    public void onEvent(OrderMapClickEvent event){//路线
        event.getType();
        gotoMap();
    }

    @Subscribe
    public void onEvent(OrderFlightClickEvent event){
        //航班信息
        gotoFlight();
    }
    @Subscribe
    public void onEvent(OrderCallClickEvent event){
        //客人电话
        String customerName = event.getCustomerName();
        // Position -1 tells showCallDialog to use the main passenger's numbers instead of a
        // share-list entry.
        showCallDialog(-1,customerName);
    }
    @Subscribe
    public void onEvent(ShareOrderCallClickEvent event){
        //客人电话
        showCallDialog(event.getPosition(),null);
    }
    @Subscribe
    public void onEvent(OrderRemarkClickEvent event) {//备注
        //显示备注dialog
        showEditRemarkDialog();
    }

    private void showEditRemarkDialog() {
        final TipsDialog tipsDialog = new TipsDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_edit_remark, null);
        // Assumes the order is loaded, because getOrder() is called on orderDetail directly. An
        // existing remark is copied into the edit box.
        String driverRemark = orderDetail.getOrder().getDriverRemark();
        final EditText et_driver_remark = (EditText) view.findViewById(R.id.et_driver_remark);
        if (driverRemark != null && !TextUtils.isEmpty(driverRemark)) {
            et_driver_remark.setText(driverRemark);
        }
        tipsDialog.addChildView(view);
        tipsDialog.setOkButtonText(R.string.bt_save);
        tipsDialog.setCancelButtonText(R.string.bt_cancel);
        tipsDialog.setOnBottonClickListener(new TipsDialog.OnBottonClickListener() {
            @Override
            public void OnOkClick() {
                String remark = et_driver_remark.getText().toString().trim();
                // An empty remark only shows a toast, and the dialog stays open so the driver can
                // type one.
                if (remark != null && !TextUtils.isEmpty(remark)) {
                    showLoading();
                    addDriverRemark(remark);
                    tipsDialog.dismiss();
                } else {
                    ToastUtil.showToast(mContext, R.string.toast_enter_remark);
                }
            }

            @Override
            public void OnCancelClick() {
                tipsDialog.dismiss();
            }
        });
        tipsDialog.show();
    }

    private void addDriverRemark(String remark) {
        DriverRemark driverRemark = new DriverRemark();
        driverRemark.setSid(SPUtil.getString(mContext, "sid", ""));
        driverRemark.setOrderId(orderId);
        driverRemark.setDriverRemark(remark);
        String json = gson.toJson(driverRemark);
        String data = EncodeUtil.encodeBean("order_addOrUpdateDriverRemark", json);
        // On success the reply toast is shown and getData reloads the order, so the new remark is
        // read back from the server.
        sendPost(mHandler, data, Contact.HANDLER_UpdateDriverRemark);
    }


    /**
     * 显示打电话的选择dialog
     * @param position 拼车人的列表位置
     */
    private void showCallDialog(int position, final String CustomerName){
        if(null == orderDetail || null == orderDetail.getOrder())
            return;
        // The share list is used only when a real position is given and the order has a day-trip
        // section; otherwise the order's own passenger numbers are used.
        OrderDetailBean.DarTrip darTrip = orderDetail.getDaytrip();
        final String phone,foreignPhone;
        if(-1 != position && null != darTrip){
            phone = darTrip.getShareList().get(position).getPsngrPhone();
            foreignPhone = darTrip.getShareList().get(position).getPsngrPhoneForeign();
        }else{
            phone = orderDetail.getOrder().getPsngrPhone();
            foreignPhone = orderDetail.getOrder().getPsngrPhoneForeign();
        }
        List<PhoneBean> stringList = new ArrayList<>();
        if(null != phone && !TextUtils.isEmpty(phone))
            stringList.add(new PhoneBean(phone, phone));
        if(null != foreignPhone && !TextUtils.isEmpty(foreignPhone))
            stringList.add(new PhoneBean(foreignPhone, foreignPhone));
        // With no usable phone number the method returns here, so the VOIP entry is never offered
        // on its own.
        if(null == stringList || stringList.size() == 0)
            return;
        String userSipId = orderDetail.getUserSipId();
        if(!TextUtils.isEmpty(userSipId)){
            String phoneName =  getString(R.string.voip);
            // The VOIP entry is built with flag 1, and the sheet's click handler uses that flag to
            // call callVOIPPhone instead of callPhone.
            stringList.add(new PhoneBean(phoneName, userSipId,1));
        }
        // A single entry is dialed directly. For example, one local number and no SIP id calls
        // straight away, while a number plus a SIP id gives two entries and opens the sheet.
        if(null != stringList && stringList.size() == 1){
            callPhone(stringList.get(0).getPhone());
        }else{
            ActionSheetDialog actionSheetDialog = new ActionSheetDialog(mContext, R.style.ActionSheetDialogStyle);
            actionSheetDialog.setListStrs(stringList);
            actionSheetDialog.setOnCallClickListener(new ActionSheetDialog.OnCallClickListener() {
                @Override
                public void OnCallClick(PhoneBean phone) {
                    if(0 == phone.getFlag()){
                        callPhone(phone.getPhone());
                    }else{
                        callVOIPPhone(phone.getPhone(),CustomerName);
                    }
                }
            });
            actionSheetDialog.show();
        }
    }

    /**
     * 航班信息
     */
    private void gotoFlight(){
        Intent intent = new Intent(mContext,MyBrowserActivity.class);
        String url = null;
        // If both sections exist, the meet URL replaces the pickup one. Formatting happens before
        // the empty check, but nothing starts when the URL is empty.
        if(null != pickUp){
           url = pickUp.getFlightNoUrl();
        }
        if(null != meet){
            url = meet.getFlightNoUrl();
        }
        String pInfoFormat = getResources().getString(R.string.check_flight);
        String pFinalInfo = String.format(pInfoFormat, url);
        if(TextUtils.isEmpty(url))
            return;
        intent.putExtra("URL", pFinalInfo);
        startActivity(intent);
    }

    /**
     * 地图路线页面
     */
    private void gotoMap(){
        // pointList is flat: start latitude, start longitude, then end latitude, end longitude.
        // Each section with data overwrites the coordinates of the one before, so a later non-null
        // section wins, while pointNames collects the names from every non-null section.
        List<Double> pointList = new ArrayList<>();
        List<String> pointNames = new ArrayList<>();
        Double startGpsLat = 0.0, startGpsLon = 0.0,endGpsLat = 0.0,endGpsLon = 0.0;
        if(null != pickUp){
            pointNames.add(pickUp.getAirportNameLocal()+","+pickUp.getAirportTerminal());
            pointNames.add(pickUp.getDestAddr());
            // Positions are "lat,lng" strings. For example, "31.2,121.4" splits into start
            // latitude 31.2 and longitude 121.4. A string without a comma leaves the previous
            // values as they were.
            String[] PickupGpsPos = pickUp.getPickupGpsPos().split(",");
            if(null != PickupGpsPos && PickupGpsPos.length > 1){
                startGpsLat = Double.valueOf(PickupGpsPos[0]);
                startGpsLon = Double.valueOf(PickupGpsPos[1]);
            }
            String[] DestGpsPos = pickUp.getDestGpsPos().split(",");
            if(null != DestGpsPos && DestGpsPos.length > 1){
                endGpsLat = Double.valueOf(DestGpsPos[0]);
                endGpsLon = Double.valueOf(DestGpsPos[1]);
            }
        }
        if(null != meet){
            pointNames.add(meet.getMeetAddr());
            pointNames.add(meet.getAirportNameLocal()+","+meet.getAirportTerminal());
            String[] StartGpsPos = meet.getStartGpsPos().split(",");
           if(null != StartGpsPos && StartGpsPos.length > 1){
               startGpsLat = Double.valueOf(StartGpsPos[0]);
               startGpsLon = Double.valueOf(StartGpsPos[1]);
            }
            String[] DestGpsPos = meet.getDestGpsPos().split(",");
            if(null != DestGpsPos && DestGpsPos.length > 1){
                endGpsLat = Double.valueOf(DestGpsPos[0]);
                endGpsLon = Double.valueOf(DestGpsPos[1]);
            }

        }
        if(null != booking){
            pointNames.add(booking.getStartLocAddr());
            pointNames.add(booking.getDestLocAddr());
            String[] StartGpsPos = booking.getStartGps().split(",");
           if(null != StartGpsPos && StartGpsPos.length > 1){
               startGpsLat = Double.valueOf(StartGpsPos[0]);
               startGpsLon = Double.valueOf(StartGpsPos[1]);
            }
            String[] DestGpsPos = booking.getDestGps().split(",");
            if(null != DestGpsPos && DestGpsPos.length > 1){
                endGpsLat = Double.valueOf(DestGpsPos[0]);
                endGpsLon = Double.valueOf(DestGpsPos[1]);
            }

        }
        if(null != darTrip){
            pointNames.add(darTrip.getStartAddr());
            String[] StartGpsPos = darTrip.getStartGpsPos().split(",");
          if(null != StartGpsPos && StartGpsPos.length > 1){
              startGpsLat = Double.valueOf(StartGpsPos[0]);
              startGpsLon = Double.valueOf(StartGpsPos[1]);
            }
            // For a day trip the destination is optional. Its name and end point are added only
            // when a destination position is present, which can leave a single start point.
            String destPos = darTrip.getDestGpsPos();
            if(null != destPos && !TextUtils.isEmpty(destPos)){
                pointNames.add(darTrip.getDestAddr());
                String[] DestGpsPos = destPos.split(",");
               if(null != DestGpsPos && DestGpsPos.length > 1){
                   endGpsLat = Double.valueOf(DestGpsPos[0]);
                   endGpsLon = Double.valueOf(DestGpsPos[1]);
                }
            }
        }

        // A point is kept only if neither coordinate is exactly 0.0, so a missing or unparsed
        // position leaves its pair out of the list instead of pointing at 0,0.
        if(startGpsLat != 0.0 && startGpsLon != 0.0){
            pointList.add(startGpsLat);
            pointList.add(startGpsLon);
        }
        if(endGpsLat != 0.0 && endGpsLon != 0.0){
            pointList.add(endGpsLat);
            pointList.add(endGpsLon);
        }
        // The names and points are passed to the base-class setters before the map screen is
        // started; the base class does the launching.
        setPointNames(pointNames);
        setListPoints(pointList);
        if(GoogleServiceUtil.isGoogleService(mContext) && mapType == 1){
            startToActivity(GoogleMapActivity.class);
        }else {
            startToActivity(BaiduMapActivity.class);
        }
    }

    /**
     * A null reply keeps the current photo list. Either way the list is written back into
     * orderDetail, so the adapter and the add-slot checks see the same data.
     */
    private void showResult(OrderImgsBean orderImgBean){
        //设置数据
        if(orderImgBean != null){
            orderImgList = orderImgBean.getOrderImgList();
        }
        orderDetail.setOrderImgList(orderImgList);
        ryAdapter.notifyOrder(orderDetail);
    }

    /**
     * One step of the upload chain, run for each finished upload. A non-null bean is recorded with
     * the current GPSService position. When result is empty, the collected list is sent in a
     * single addOrderImgs request; otherwise the next path is compressed. For example, with three
     * picks the first two calls start the next compression and the third sends the batch. A
     * failure passes null, which skips recording but still moves the chain on.
     */
    private synchronized void disposeImg(UploadImageBean bean){
        if(imgPaths == null){
            imgPaths = new ArrayList<>();
        }
        if(bean != null){
            AddOrderImgs.AddOrderImgBean addOrderBean = new AddOrderImgs.AddOrderImgBean();
            addOrderBean.setUrl(bean.getImagePath());//设置上传之后的路径
            addOrderBean.setGpsLat(GPSService.latitude);//纬度
            addOrderBean.setGpsLng(GPSService.longitude);//经度
            imgPaths.add(addOrderBean);
        }
        if(result != null && result.size() == 0){
            addOrderImgs(imgPaths);
        }else{
            startComPhoto();
        }
    }

    /**
     * Receives every network reply and every compression result on the main thread, because it is
     * created on it. The codes 98 and 99 are the upload success and failure replies.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case COMPRESS_BITMAT:
                    String imgPath = (String) msg.obj;
                    uploadImg(imgPath);
                    break;
                case 98://上传图片
                    UploadImageBean bean = (UploadImageBean) msg.obj;
                    Log.i("orderBase","------上传成功-----" + bean.getImagePath());
                    ToastUtil.showToast(mContext,R.string.chuli_success);
                    disposeImg(bean);
                    break;
                case 99://上传图片
                    Log.i("orderBase","------上传失败-----------");
                    ToastUtil.showToast(mContext,R.string.chuli_fail);
                    disposeImg(null);
                    break;
                // The customer position is requested even when status is not 0, but the view is
                // rebuilt only for status 0.
                case Contact.HANDLER_QueryOrderDetail_SUCCESS://查询订单详情成功
                    orderDetail = (OrderDetailBean) msg.obj;
                    int status = orderDetail.getStatus();
                    if(status == 0){
                        setView();
                    }
                    getCustomerPoi();
                    hideLoad();
                    break;
                case Contact.HANDLER_QueryOrderDetail_FAIL://查询订单详情失败
                    ToastUtil.showToast(mContext,R.string.get_order_detail_fail);
                    hideLoad();
                    break;
                case Contact.HANDLER_UpdateDriverRemark_SUCCESS://添加备注处理
                    String userMsg2 = (String) msg.obj;
                    if(null != userMsg2 && !TextUtils.isEmpty(userMsg2)){
                        ToastUtil.showToast(mContext,userMsg2);
                    }else{
                        ToastUtil.showToast(mContext,R.string.chuli_fail);
                    }
                    getData();
                    hideLoad();
                    break;
                case Contact.HANDLER_UpdateDriverRemark_FAIL://添加备注处理
                    String userMsg3 = (String) msg.obj;
                    if(null != userMsg3 && !TextUtils.isEmpty(userMsg3)){
                        ToastUtil.showToast(mContext,userMsg3);
                    }else{
                        ToastUtil.showToast(mContext,R.string.chuli_fail);
                    }
                    hideLoad();
                    break;
                case Contact.HANDLER_QueryOrderImgs_SUCCESS://查询图片
                    OrderImgsBean orderImgBean = (OrderImgsBean) msg.obj;
                    showResult(orderImgBean);
                    break;
                case Contact.HANDLER_AddOrderImgs_SUCCESS://新增图片
                    // Reloads the order so the new photos appear, and scrolls to the end of the
                    // list, where the photo slots are.
                    getData();
                    xrecyclerview.scrollToPosition(ryAdapter.getItemCount());
                    hideLoad();
                    break;
                case Contact.HANDLER_AddOrderImgs_FAIL://新增图片
                    hideLoad();
                    break;
                case Contact.HANDLER_DelOrderImgs_SUCCESS://删除图片
                    String userMsg = (String) msg.obj;
                    if(null != userMsg && !TextUtils.isEmpty(userMsg)){
                        ToastUtil.showToast(mContext,userMsg);
                    }else{
                        ToastUtil.showToast(mContext,R.string.chuli_fail);
                    }
                    getData();
                    xrecyclerview.scrollToPosition(ryAdapter.getItemCount());
                    hideLoad();
                    break;
                case Contact.HANDLER_DelOrderImgs_FAIL://删除图片
                    String userMsg1 = (String) msg.obj;
                    if(null != userMsg1 && !TextUtils.isEmpty(userMsg1)){
                        ToastUtil.showToast(mContext,userMsg1);
                    }else{
                        ToastUtil.showToast(mContext,R.string.chuli_fail);
                    }
                    hideLoad();
                    break;
                case Contact.HANDLER_GetCurrGps_SUCCESS://得到客人位置信息
                case Contact.HANDLER_GetCurrGps_FAIL://得到客人位置信息
                    CusCurrGpsBean cusCurrGpsBean = (CusCurrGpsBean) msg.obj;
                    // Success and failure share this branch, so whatever msg.obj holds replaces
                    // the stored customer position.
                    orderDetail.setCusCurrGpsBean(cusCurrGpsBean);
                    ryAdapter.notifyOrder(orderDetail);

                    break;

            }
            // Runs after every message, which ends the pull-to-refresh spinner whichever reply
            // arrives.
            xrecyclerview.refreshComplete();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the base-class order so that a later screen does not reuse it.
        bigOrder = null;
        EventBusManager.unregister(this);
    }
    @Override
    public void onResume() {

        // A non-empty selection left in DataUtils starts a new upload batch. The paths are
        // appended to the queue, the shared list is reset to null so it is read only once, the
        // previous batch's results are cleared, and the first compression starts.
        if(DataUtils.getmSelectList() != null && DataUtils.getmSelectList().size()>0){
            imgNums = 0;
            if (result == null) {
                result = new ArrayList<>();
            }
            result.addAll(DataUtils.getmSelectList());
            DataUtils.setmSelectList(null);
            showLoading();
            if (imgPaths != null) {
                imgPaths.clear();
            }
            startComPhoto();
        }

        // The clipboard listener is attached here and removed in onPause, so the copy toast
        // appears only while this screen is in front.
        cm = (ClipboardManager) mContext.getSystemService(CLIPBOARD_SERVICE);
        clipChangeListener = new ClipChangeListener();
        cm.addPrimaryClipChangedListener(clipChangeListener);
        super.onResume();
    }

    private class ClipChangeListener implements
            ClipboardManager.OnPrimaryClipChangedListener {
        @Override
        public void onPrimaryClipChanged() {
            // A toast is shown only when the first item of the new clip has text.
            if (cm.hasPrimaryClip()) {
                if (cm.getPrimaryClip().getItemCount() > 0) {

                    CharSequence addedText = cm.getPrimaryClip().getItemAt(0).getText();
                    if(null != addedText){
                        ToastUtil.showToast(mContext, "复制成功");
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Removal is wrapped in try/catch, and any exception is only printed.
            if(clipChangeListener != null){
                cm.removePrimaryClipChangedListener(clipChangeListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Takes the head of the queue and removes it, one at a time. The next compression starts only
     * when disposeImg runs after the previous upload, so the chain runs in sequence.
     */
    private void startComPhoto() {
        if (result != null && result.size() > 0) {
            ThreadPoolManager.getInstance().addTask(new CompressBitmapRunnable(mContext, mHandler,result.get(0), COMPRESS_BITMAT));
            result.remove(0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only the take-photo request reopens the picker once both permissions are granted; the
        // show-photo request code has no branch here.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_TAKE_PHOTO:
                // 权限已授予时打开选图页面
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    startPickPhoto();
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Re-encodes the compressed file as JPEG at quality 80. It is saved under a timestamped name
     * in the external "garsafen" folder, so each upload gets its own file.
     */
    private void uploadImg(String imgPath) {
        // The file name is the current time in milliseconds followed by "upload_core.jpg", inside
        // a "garsafen" folder under external storage, and that folder is created when it is
        // missing.
        final File myFile = new File(Environment.getExternalStorageDirectory().getAbsoluteFile()
                + "/garsafen", System.currentTimeMillis() + "upload_core.jpg");
        BufferedOutputStream bos = null;
        try {
            Bitmap bmap = BitmapFactory.decodeFile(imgPath);
            File dir = myFile.getParentFile();
            // 创建父路径
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // 创建文件
            if (!myFile.exists()) {
                myFile.createNewFile();
            }
            bos = new BufferedOutputStream(new FileOutputStream(myFile));
            bmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(mContext,R.string.chuli_fail);
            disposeImg(null);
            return;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        UploadImage uploadImage = new UploadImage();
        uploadImage.setTimestamp(DensityUtil.getCurrTime());
        uploadImage.setUserDriverId(SPUtil.getString(mContext, "driverId", ""));
        // The sign is the MD5 of upload type, bucket type, driver id, timestamp and the image key
        // from LineConfig, joined in that order with no separator.
        String sign = MD5Util.strToMd5(uploadImage.getUploadType() + uploadImage.getBucketTye()
                + uploadImage.getUserDriverId() + uploadImage.getTimestamp() + LineConfig.getImgKey());
        uploadImage.setSign(sign);
        String json = gson.toJson(uploadImage);
        // The bean is turned into JSON and read back as a Map<String, String>, which gives the
        // multipart form fields.
        Map<String, String> formFields = gson.fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());
        List<File> fileList = new ArrayList<>();
        fileList.add(myFile);
        showLoading();
        // UploadFileRunnable runs on the pool and reports to mHandler, where codes 98 and 99 lead
        // on to disposeImg.
        ThreadPoolManager.getInstance().addTask(new UploadFileRunnable(mHandler, Contact.UPLOAD_IMAGE_HOST,
                formFields, fileList));
    }
}
