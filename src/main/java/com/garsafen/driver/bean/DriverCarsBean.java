/*
 * Carries a list of car records, each with an id, brand, title, description, image url, plate
 * number and color string, plus the shared status, errorcode, desc, userMsg and nowBJ fields.
 * Every value is a plain string or int stored as given, with no parsing or validation;
 * getDriverCarList returns the stored list itself, which is null until set.
 */
package com.garsafen.driver.bean;

import java.util.List;

public class DriverCarsBean {

	private String desc; //描述
	private String errorcode;//错误代码
	private String userMsg; //用户提示信息
	private int status;
	private String nowBJ; //当前系统时间
	private List<DriverCar> driverCarList;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getErrorcode() {
		return errorcode;
	}

	public void setErrorcode(String errorcode) {
		this.errorcode = errorcode;
	}

	public String getUserMsg() {
		return userMsg;
	}

	public void setUserMsg(String userMsg) {
		this.userMsg = userMsg;
	}

	public String getNowBJ() {
		return nowBJ;
	}

	public void setNowBJ(String nowBJ) {
		this.nowBJ = nowBJ;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public List<DriverCar> getDriverCarList() {
		return driverCarList;
	}

	public void setDriverCarList(List<DriverCar> driverCarList) {
		this.driverCarList = driverCarList;
	}

	/**
	 * Static nested, so a DriverCar is created without an enclosing DriverCarsBean; all seven
	 * fields are strings that stay null until their setters run.
	 */
	public static class DriverCar {
		private String driverCarId;
		private String carBrand;//车辆品牌
		private String carTitle; //车类型
		private String carDesc;
		private String carImgUrl; //图片url
		/**
		 * Stored exactly as given, with no format check or normalisation of the plate number.
		 */
		private String plateNum; //车牌号码
		private String carTypeColor;//车类型颜色

		public String getCarTypeColor() {
			return carTypeColor;
		}

		public void setCarTypeColor(String carTypeColor) {
			this.carTypeColor = carTypeColor;
		}

		public String getCarTitle() {
			return carTitle;
		}

		public void setCarTitle(String carTitle) {
			this.carTitle = carTitle;
		}

		public String getCarBrand() {
			return carBrand;
		}

		public void setCarBrand(String carBrand) {
			this.carBrand = carBrand;
		}

		public String getCarDesc() {
			return carDesc;
		}

		public void setCarDesc(String carDesc) {
			this.carDesc = carDesc;
		}

		public String getDriverCarId() {
			return driverCarId;
		}

		public void setDriverCarId(String driverCarId) {
			this.driverCarId = driverCarId;
		}

		public String getCarImgUrl() {
			return carImgUrl;
		}

		public void setCarImgUrl(String carImgUrl) {
			this.carImgUrl = carImgUrl;
		}

		public String getPlateNum() {
			return plateNum;
		}

		public void setPlateNum(String plateNum) {
			this.plateNum = plateNum;
		}

	}
}
