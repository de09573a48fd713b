/*
 * Holds the reply status and message and a list of cars, each with id, title, description, plate
 * number and a flag.
 */
package com.garsafen.driver.bean;

import java.util.List;

/**
 * Reply of order_queryRobCars: the driver's cars that may take an order.
 */
public class RobCarsList {
    private int status;
    private String userMsg;
    private List<CarListBean> carList;

    public int getStatus() {
        return status;
    }

    public String getUserMsg() {
        return userMsg;
    }

    public List<CarListBean> getCarList() {
        return carList;
    }

    public static class CarListBean {
        private String carId;
        private String carTitle;
        private String carDesc;
        private String plateNum;
        /**
         * Primitive boolean, false when unset; by JavaBeans rules the getter isMission names the
         * property mission, not isMission.
         */
        private boolean isMission;

        public String getCarId() {
            return carId;
        }

        public String getCarTitle() {
            return carTitle;
        }

        public String getCarDesc() {
            return carDesc;
        }

        public String getPlateNum() {
            return plateNum;
        }

        public boolean isMission() {
            return isMission;
        }
    }
}
