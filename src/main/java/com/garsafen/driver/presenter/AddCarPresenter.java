/*
 * Presenter for the add-car screen: it fetches the brand and colour lists, narrows the cached
 * brand data to models and then to car ranks, checks the form and saves the car, with an optional
 * photo upload first. Requests go out through the view's sendDataToActivity, and the filter
 * threads, compress task and upload task all report back as messages to mHandler. The replies
 * write the shared fields (lists, selections, image URL) and drive the view. The brand list must
 * arrive before the model or rank filters can find anything, a brand must be selected before
 * models, and a model before ranks. With a photo, the save chain runs compress, then uploadIm,
 * then case 98, then checkCarInfo, then saveDriverCar.
 */
package com.garsafen.driver.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garsafen.driver.Contact;
import com.garsafen.driver.LineConfig;
import com.garsafen.driver.R;
import com.garsafen.driver.bean.CarCatColorsBean;
import com.garsafen.driver.bean.CarcatBrandListBean;
import com.garsafen.driver.bean.CarcatBrandListBean.CarBrand;
import com.garsafen.driver.bean.CarcatBrandListBean.CarTypeBean;
import com.garsafen.driver.bean.UploadImageBean;
import com.garsafen.driver.bean.netbean.CudCarInfo;
import com.garsafen.driver.bean.netbean.DriverCars;
import com.garsafen.driver.bean.netbean.UploadImage;
import com.garsafen.driver.net.ThreadPoolManager;
import com.garsafen.driver.net.UploadFileRunnable;
import com.garsafen.driver.thread.CompressBitmapRunnable;
import com.garsafen.driver.utils.DensityUtil;
import com.garsafen.driver.utils.EncodeUtil;
import com.garsafen.driver.utils.MD5Util;
import com.garsafen.driver.utils.SPUtil;
import com.garsafen.driver.utils.ToastUtil;
import com.garsafen.driver.view.AddCarView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddCarPresenter {

	private AddCarView addCarView;
	private Context mContext;
	private Gson gson;
	/**
	 * Passed to CompressBitmapRunnable as the message code, so the handler knows to go on to
	 * uploadIm once compression is done.
	 */
	private static final int COMPRESS_BITMAT=12;
	
	
	
	/**
	 * Codes that only fliterCarcat posts and that only mHandler reads.
	 */
	private static final int HANDLER_QueryCarcatList_FAIL=10086;
	private static final int HANDLER_QueryCarcatList_Success=10087;
	
	public AddCarPresenter(AddCarView addCarView,Context mContext) {
		this.addCarView=addCarView;
		this.mContext=mContext;
		// One Gson instance serves every request body and the upload form conversion.
		gson=new Gson();
	}
	
	
	/**
	 * 查询所有的车辆品牌
	 */
	public void queryCarcatBrandList(boolean isShowLoad,int queryBrandCarcat){
		// Saved so the brand-list success case knows what to do next: 1 opens brand selection, 2
		// shows the rank dialog, and the default 0 only caches the reply.
		this.queryBrandCarcat=queryBrandCarcat;
		this.isShowLoad=isShowLoad;
		if(isShowLoad){
			addCarView.showLoadingView();
		}
		DriverCars driverCars=new DriverCars();
		// The request body carries only the stored session id, encoded under the method name.
		driverCars.setSid(SPUtil.getString(mContext, "sid",""));
		String json=gson.toJson(driverCars);
		String data=EncodeUtil.encodeBean("driver_queryCarcatBrandList", json);
		addCarView.sendDataToActivity(mHandler, data, Contact.HANDLER_QueryCarcatBrandList);
	}
	
	/**
	 * Cache of colours; once filled, carCatColors shows the dialog without another request.
	 */
	private List<String> colorList;
	private boolean isShowColor;
	/**
	 * 车辆颜色
	 * @param isShowColor
	 */
	public void carCatColors(boolean isShowColor){
		this.isShowColor=isShowColor;
		if(colorList!=null){
			addCarView.showCarCatColorsDialog(colorList);
		}else{
			// When no dialog is wanted, the list loads silently in the background.
			if(isShowColor){
				addCarView.showLoadingView();
			}
			DriverCars driverCars=new DriverCars();
			driverCars.setSid(SPUtil.getString(mContext, "sid",""));
			String json=gson.toJson(driverCars);
			String data=EncodeUtil.encodeBean("car_carCatColors", json);
			addCarView.sendDataToActivity(mHandler, data, Contact.HANDLER_CarCatColors);
		}
	}
	
	
	
	private int queryBrandCarcat=0;
	private boolean isShowLoad;
	
	/**
	 * When false, a filtered model list is cached but no dialog opens.
	 */
	private boolean isShowCarModel=false;
	
	/**
	 * When false, the rank success case picks the first rank itself instead of showing a dialog.
	 */
	private boolean isShowCarRank=false;
	
	
	
	/**
	 * Runs off the main thread. It keeps the cached model entries whose brand id matches and posts
	 * 289 with the result, which may be empty. It posts 290 when no brand data has arrived or the
	 * full model list is empty.
	 */
	private class fliterCarModel extends Thread{
		private String carBrandId;
		public fliterCarModel(String carBrandId) {
			this.carBrandId=carBrandId;
		}
		
		@Override
		public void run() {
			if(carcatBrandListBean!=null){
				List<CarcatBrandListBean.CarTypeBean> carTypeList=carcatBrandListBean.getCarTypeList();
				List<CarcatBrandListBean.CarTypeBean> filtCarTypeList=new ArrayList<CarcatBrandListBean.CarTypeBean>();
				if(carTypeList!=null&&carTypeList.size()!=0){
					
					for (CarcatBrandListBean.CarTypeBean carTypeBean : carTypeList) {
						// Both ids are compared as text, e.g. brand id "7" matches a model whose
						// getCarBrandId is 7.
						if(carBrandId.equals(String.valueOf(carTypeBean.getCarBrandId()))){
							filtCarTypeList.add(carTypeBean);
						}	
					}
					// Posting to mHandler moves the result onto the handler's thread, where the
					// view may be touched.
					Message message=mHandler.obtainMessage();
					message.what=289;
					message.obj=filtCarTypeList;
					mHandler.sendMessage(message);
				}else{
					mHandler.sendEmptyMessage(290);
				}
			}else{
				mHandler.sendEmptyMessage(290);
			}
			
		}
	}
	
	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that creates
	 * the presenter; every reply and state update happens there.
	 */
	private Handler mHandler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				addCarView.hideLoadingView();
				break;
				
			case 99://处理失败
				addCarView.hideLoadingView();
				ToastUtil.showToast(mContext,R.string.chuli_fail);
				break;
				
			case Contact.HANDLER_QueryCarcatBrandList_SUCCESS://车辆品牌列表成功
				// Kept whole; both filter threads read their source lists from it.
				carcatBrandListBean=(CarcatBrandListBean) msg.obj;
				if(carcatBrandListBean!=null){
					carBrandList=carcatBrandListBean.getCarBrandList();
				}
				if(queryBrandCarcat==1){
					if(carBrandList!=null){
						addCarView.startToSelectCar();
					}else{
						ToastUtil.showToast(mContext,"获取车辆品牌列表失败");
					}
				}
				// Mode 2 checks carcatList, which only fliterCarcat fills and this reply does not,
				// so the dialog opens only if ranks were filtered earlier.
				if(queryBrandCarcat==2){
					if(carcatList!=null){
						addCarView.showCarcatDialog();
					}else{
						ToastUtil.showToast(mContext,"获取车辆等级列表失败");
					}	
				}
				addCarView.hideLoadingView();
				break;
				
			case Contact.HANDLER_QueryCarcatBrandList_FAIL://车辆品牌列表失败
				CarcatBrandListBean failBrandBean=(CarcatBrandListBean) msg.obj;
				// A failure reply shows a toast only if it has a non-empty user message; otherwise
				// the loading view just closes.
				String fail=failBrandBean!=null?failBrandBean.getUserMsg():null;
				if(fail!=null&&!TextUtils.isEmpty(fail)){
					addCarView.showToastView(fail);
				}
				addCarView.hideLoadingView();
				break;
				
			case Contact.HANDLER_CarCatColors_SUCCESS://车辆颜色列表成功
				CarCatColorsBean carCatColorsBean= (CarCatColorsBean) msg.obj;
				colorList=carCatColorsBean.getColorList();
				addCarView.hideLoadingView();
				// Calling again with false now takes the cached branch, which shows the dialog and
				// clears isShowColor.
				if(isShowColor){
					carCatColors(false);
				}
				break;
				
			case Contact.HANDLER_CarCatColors_FAIL://车辆颜色列表失败
				CarCatColorsBean carCatColorsBean2= (CarCatColorsBean) msg.obj;
				// A failed silent load shows no toast; a requested one falls back to the generic
				// failure text.
				if(isShowColor){
					String uMsg=null;
					if(carCatColorsBean2!=null){
						uMsg=carCatColorsBean2.getUserMsg();
					}
					if(!TextUtils.isEmpty(uMsg)){
						ToastUtil.showToast(mContext, uMsg);
					}else{
						ToastUtil.showToast(mContext, R.string.chuli_fail);
					}
				}
				addCarView.hideLoadingView();
				break;
				
			case 289://获取车型列表成功
				addCarView.hideLoadingView();
				carTypeList=(List<CarTypeBean>) msg.obj;
				// An empty filter result shows a toast even on the silent path, and carTypeList
				// keeps that empty list.
				if(carTypeList==null||carTypeList.size()==0){
					ToastUtil.showToast(mContext, R.string.get_car_type_empty);
				}else{
					if(isShowCarModel){
						addCarView.showCarTypeListDialog(carTypeList);
					}
				}
				break;
				
			case 290://获取车型列表失败
				ToastUtil.showToast(mContext, R.string.get_car_type_fail);
				addCarView.hideLoadingView();
				break;
				
			case Contact.HANDLER_CudCarInfo_SUCCESS://成功
				String sucmsg=(String) msg.obj;
				if(sucmsg!=null&&!TextUtils.isEmpty(sucmsg)){
					addCarView.showToastView(sucmsg);
				}else{
					sucmsg=mContext.getString(R.string.chuli_success);
					addCarView.showToastView(sucmsg);
				}
				addCarView.hideLoadingView();
				// On success the screen closes. On failure (next case) it stays open so the user
				// can retry.
				addCarView.finishActivity();
				break;
			case Contact.HANDLER_CudCarInfo_FAIL://失败
				String failmsg=(String) msg.obj;
				if(failmsg!=null&&!TextUtils.isEmpty(failmsg)){
					addCarView.showToastView(failmsg);
				}else{
					failmsg=mContext.getString(R.string.chuli_fail);
					addCarView.showToastView(failmsg);
				}
				addCarView.hideLoadingView();
				break;
			
				
			case 98://上传图片成功
				UploadImageBean uploadImageBean=(UploadImageBean) msg.obj;
				if(uploadImageBean!=null){
					// The returned path becomes carImgUrl, which saveDriverCar sends. checkCarInfo
					// then checks the form again and saves, so the loading view shown by
					// uploadCarImage stays up until the save reply.
					urlProfix=uploadImageBean.getUrlProfix();
					imagePath=uploadImageBean.getImagePath();
					carImgUrl=imagePath;
					checkCarInfo();
				}else{
					addCarView.hideLoadingView();
					ToastUtil.showToast(mContext, R.string.chuli_fail);
				}
				
				break;
				
			case COMPRESS_BITMAT://12压缩图片
				// The compressed file path replaces the original, and uploadIm reads from it.
				carImgPath=(String) msg.obj;
				uploadIm();
				break;
			
				
			case HANDLER_QueryCarcatList_FAIL://获取车辆等级列表失败
				ToastUtil.showToast(mContext, R.string.get_car_type_empty);
				addCarView.hideLoadingView();
				break;
				
			case HANDLER_QueryCarcatList_Success://获取车辆等级列表成功
				addCarView.hideLoadingView();
				carcatList=(List<CarcatBrandListBean.CarCat>) msg.obj;
				if(carcatList==null||carcatList.size()==0){
					ToastUtil.showToast(mContext, R.string.get_car_type_empty);
				}else{
					if(isShowCarRank){
						addCarView.showCarcatListDialog(carcatList);
					}else{
						// On the silent path the first rank is taken, e.g. filtered [A, B] selects
						// A and shows A's title in the view.
						if(carcatList!=null&&carcatList.size()>0){
							setSelectCarRank(0);
						}
					}
				}
				break;
			}
		}
	};
	
	private String urlProfix;
	private String imagePath;
	/**
	 * Stays null when no photo was uploaded, and then the save is sent without an image URL.
	 */
	private String carImgUrl;

	/**
	 * Ranks filtered for the currently selected model.
	 */
	private List<CarcatBrandListBean.CarCat> carcatList;

	private List<CarTypeBean> carTypeList;

	

	private CarcatBrandListBean carcatBrandListBean;

	private List<CarcatBrandListBean.CarBrand> carBrandList;

	/**
	 * The selected rank; checkCarInfo and uploadCarImage refuse to continue while it is null.
	 */
	private CarcatBrandListBean.CarCat seCarCat;

	private CarcatBrandListBean.CarBrand carBrand;

	private CarcatBrandListBean.CarTypeBean carTypeBean;
	
	/**
	 * Clears the model and the ranks derived from it, so later getCarModel/getCarRank calls filter
	 * again instead of reusing old lists.
	 */
	public void setCarModelEmpty(){
		carTypeList=null;
		carTypeBean=null;
		carcatList=null;
		seCarCat=null;
	}
	
	public void setCarCatEmpty(){
		carcatList=null;
		seCarCat=null;
	}

	public void setSelectCarModel(CarTypeBean carTypeBean) {
		this.carTypeBean=carTypeBean;
	}
	
	/**
	 * position indexes carcatList, so a list must have been filtered before this is called.
	 */
	public void setSelectCarRank(int position){
		this.seCarCat=carcatList.get(position);
		addCarView.setCarRank(seCarCat.getCatTitle());
	}

	public void setSelectCarBrand(CarBrand carBrand) {
		this.carBrand=carBrand;
	}
	
	
	/**
	 * Same pattern as fliterCarModel, for ranks. A rank matches when its text id equals
	 * carCatId.toString(), e.g. 3L matches "3". A null id gives an empty list, which the handler
	 * turns into a toast.
	 */
	private class fliterCarcat extends Thread{
		private Long carCatId;

		public fliterCarcat(Long carCatId) {
			this.carCatId=carCatId;
		}
		@Override
		public void run() {
			if(carcatBrandListBean!=null){
				List<CarcatBrandListBean.CarCat> carcatList=carcatBrandListBean.getCarcatList();
				List<CarcatBrandListBean.CarCat> fliterCarcatList=new ArrayList<CarcatBrandListBean.CarCat>();
				if(carcatList!=null&&carcatList.size()!=0){
					for (CarcatBrandListBean.CarCat carCat : carcatList) {
						if(carCatId!=null&&carCatId.toString().equals(carCat.getCarCatId())){
							fliterCarcatList.add(carCat);
						}
					}
					Message message=mHandler.obtainMessage();
					message.what=HANDLER_QueryCarcatList_Success;
					message.obj=fliterCarcatList;
					mHandler.sendMessage(message);
				}else{
					mHandler.sendEmptyMessage(HANDLER_QueryCarcatList_FAIL);
				}
			}else{
				mHandler.sendEmptyMessage(HANDLER_QueryCarcatList_FAIL);
			}
			
		}
	}
	
	/**
	 * 获取适用车辆等级列表
	 * @param isShowCarRank
	 */
	public void getCarRank(boolean isShowCarRank) {
		this.isShowCarRank=isShowCarRank;
		if(carTypeBean==null){
			ToastUtil.showToast(mContext, R.string.please_write_car_type);
		}else{
			// A new filter runs when nothing is cached or on the silent path, so the silent path
			// always selects the first rank again. Only a requested dialog reuses the cache.
			if(carcatList==null||carcatList.size()<=0||!isShowCarRank){
				 new fliterCarcat(carTypeBean.getCarCatId()).start();
			}else{
				addCarView.showCarcatListDialog(carcatList);
			}
		}
		

	}
	

	/**
	 * 获取车型列表
	 */
	public void getCarModel(boolean isShowCarModel) {
		this.isShowCarModel=isShowCarModel;
		if(carBrand==null){
			ToastUtil.showToast(mContext, R.string.please_choice_carbrand);
		}else{
			// A new filter runs when nothing is cached or no dialog is wanted; a cached list is
			// reused only to show the dialog.
			if(carTypeList==null||carTypeList.size()<=0||!isShowCarModel){
				 new fliterCarModel(carBrand.getCarBrandId()).start();
			}else{
				addCarView.showCarTypeListDialog(carTypeList);
			}
		}
		
	}
	
	private String carImgPath;
	
	



	/**
	 * Holds a local file path, not a URL, despite the parameter name.
	 */
	public void setCarImgurl(String carImgurl) {
		this.carImgPath=carImgurl;
	}
	
	/**
	 * Checks rank, then brand, then model text, shows a toast for the first one missing, and
	 * returns true only when all three are present; the plate and colour are not checked.
	 */
	public boolean checkCarInfoB(){
		boolean carInfoComplete=false;
		if(seCarCat==null){
			ToastUtil.showToast(mContext, R.string.please_choice_carcat);
		}else{
			String carcatId = seCarCat.getCarCatId();//车辆等级id
			if(carBrand==null){
				ToastUtil.showToast(mContext, R.string.please_choice_carbrand);
			}else{
				String carBrandId = carBrand.getCarBrandId();//车辆品牌
				String carModel = addCarView.getCarModel();//车型
				String carPlate = addCarView.getCarPlate();//车牌
				if(carModel==null||TextUtils.isEmpty(carModel)){
					ToastUtil.showToast(mContext, R.string.please_choice_carmodel);
				}else{
					carInfoComplete=true;
				}
			}
		}
		return carInfoComplete;
	}
	
	/**
	 * 验证上传信息
	 */
	public void checkCarInfo(){
		if(carBrand==null){
			ToastUtil.showToast(mContext, R.string.please_choice_carbrand);
		}else{
			String carBrandId = carBrand.getCarBrandId();//车辆品牌
			String carModel = addCarView.getCarModel();//车型
			String carPlate = addCarView.getCarPlate();//车牌
			String carColor=addCarView.getCarColor();
			if(carModel==null||TextUtils.isEmpty(carModel)){
				ToastUtil.showToast(mContext, R.string.please_choice_carmodel);
			}else{
				//选择车辆等级
				if(seCarCat==null){
					ToastUtil.showToast(mContext, R.string.please_choice_carcat);
				}else{
					String carcatId = seCarCat.getCarCatId();//车辆等级id
					if(TextUtils.isEmpty(carColor)){
						ToastUtil.showToast(mContext, R.string.please_choice_carcolor);
					}else{
						saveDriverCar(null,carcatId,carBrandId,carModel,carPlate,carColor);
					}
				}
			}
		}
	}

	private void uploadIm() {
		// The timestamp prefix gives each upload its own file name in the garsafen folder on
		// external storage.
		File myFile = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/"+"garsafen",System.currentTimeMillis()+"upload_core.jpg");
		BufferedOutputStream bos = null;
		try {
			Bitmap bmap = BitmapFactory.decodeFile(carImgPath);
			File dir = myFile.getParentFile();
			if (!dir.exists()) {//判断指定文件夹是否存在
				dir.mkdirs();//创建文件夹（及其父目录）
			}
			if (!myFile.exists()) {//判断指定文件是否存在
				myFile.createNewFile();//不存在时创建新文件
			}
			bos = new BufferedOutputStream(
					new FileOutputStream(myFile));//构建输出流
			// The image is saved again as JPEG at quality 80 before upload.
			bmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);//将位图内容写入指定文件
			bos.flush();//清空出缓冲区
		} catch (Exception e) {
			e.printStackTrace();
			addCarView.hideLoadingView();
			ToastUtil.showToast(mContext, R.string.chuli_fail);
			// Any failure while decoding or writing ends here, so no upload starts and the loading
			// view closes.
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
		
		UploadImage uploadImage=new UploadImage();
		uploadImage.setBucketTye("appTrTRJ");
		uploadImage.setUploadType("carImg");
		uploadImage.setTimestamp(DensityUtil.getCurrTime());
		uploadImage.setUserDriverId(SPUtil.getString(mContext, "driverId", ""));
		// The sign is the MD5 of upload type, bucket, driver id, timestamp and image key joined in
		// this order; changing the order changes the sign.
		String sign=MD5Util.strToMd5(uploadImage.getUploadType()+uploadImage.getBucketTye()+uploadImage.getUserDriverId()+uploadImage.getTimestamp()+LineConfig.getImgKey());
		uploadImage.setSign(sign);
		String json=gson.toJson((uploadImage));
		// A round trip through JSON turns the bean into a map of string form fields; Gson leaves
		// out null fields by default.
		Map<String, String> formFields = gson.fromJson(json, new TypeToken<Map<String, String>>() {}.getType());
		List<File> fileList =new ArrayList<File>();
        fileList.add(myFile);
        // Runs on the shared thread pool and reports to mHandler, where case 98 takes the success.
        ThreadPoolManager.getInstance().addTask(new UploadFileRunnable(mHandler,Contact.UPLOAD_IMAGE_HOST, formFields, fileList));
	}
	
	/**
	 * 上传车辆图片 
	 */
	public void uploadCarImage(){
		// Same checks as checkCarInfo, but the missing-model toast asks for a car type.
		if(carBrand==null){
			ToastUtil.showToast(mContext, R.string.please_choice_carbrand);
		}else{
			String carModel = addCarView.getCarModel();//车型
			addCarView.getCarPlate();//车牌
			String carColor=addCarView.getCarColor();
			if(carModel==null||TextUtils.isEmpty(carModel)){
				ToastUtil.showToast(mContext, R.string.please_write_car_type);
			}else{
				//选择车辆等级
				if(seCarCat==null){
					ToastUtil.showToast(mContext, R.string.please_choice_carcat);
				}else{
					if(TextUtils.isEmpty(carColor)){
						ToastUtil.showToast(mContext, R.string.please_choice_carcolor);
					}else{
						if(carImgPath==null||TextUtils.isEmpty(carImgPath)){
							// With no photo chosen, the car is saved directly with no image URL.
							checkCarInfo();
						}else{
							addCarView.showLoadingView();
							// Compression runs on the pool and comes back as COMPRESS_BITMAT,
							// which starts uploadIm.
							ThreadPoolManager.getInstance().addTask(new CompressBitmapRunnable(mContext, mHandler, carImgPath, COMPRESS_BITMAT));
						}
					}
				}
			}
		}
	}
	
	
	
	/**
	 * 车辆新增编辑
	 * @param carId
	 * @param carcatId
	 * @param carBrandId
	 * @param carModel
	 * @param carPlate
	 * @param carColor
	 */
	private void saveDriverCar(String carId,String carcatId,String carBrandId,String carModel,String carPlate,String carColor){
		CudCarInfo cudCarInfo=new CudCarInfo();
		cudCarInfo.setSid(SPUtil.getString(mContext, "sid", ""));
		cudCarInfo.setDriverCarId(carId);
		cudCarInfo.setCarBrandId(carBrandId);
		cudCarInfo.setCarCatId(carcatId);//车辆等级id
		cudCarInfo.setCarImgUrl(carImgUrl);
		cudCarInfo.setPlateNum(carPlate);
		cudCarInfo.setCarDesc(carModel);
		cudCarInfo.setCarTypeId(carTypeBean.getCarTypeId());
		cudCarInfo.setCarTypeColor(carColor);
		String json=gson.toJson(cudCarInfo);
		String data=EncodeUtil.encodeBean("driver_cudCarInfo", json);
		addCarView.sendDataToActivity(mHandler, data, Contact.HANDLER_CudCarInfo);
	}


	/**
	 * The getters hand out the internal lists themselves, not copies.
	 */
	public List<CarcatBrandListBean.CarBrand> getCarBrandList() {
		return carBrandList;
	}


	public List<CarcatBrandListBean.CarCat> getCarcatList() {
		return carcatList;
	}


	public List<CarTypeBean> getCarTypeList() {
		return carTypeList;
	}

}
