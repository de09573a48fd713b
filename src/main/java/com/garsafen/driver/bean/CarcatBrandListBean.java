/*
 * Holds three lists from one reply (ranks, brands and models), linked only by id values: a model
 * names its brand and rank through carBrandId and carCatId.
 */
package com.garsafen.driver.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of driver_queryCarcatBrandList: car ranks, brands and models.
 */
public class CarcatBrandListBean {
    private int status;
    private String userMsg;
    private List<CarCat> carcatList;
    private List<CarBrand> carBrandList;
    /**
     * Each model entry points at a brand and rank by id; nothing here checks that those ids exist
     * in the other two lists.
     */
    private List<CarTypeBean> carTypeList;

    public int getStatus() {
        return status;
    }

    public String getUserMsg() {
        return userMsg;
    }

    public List<CarCat> getCarcatList() {
        return carcatList;
    }

    public List<CarBrand> getCarBrandList() {
        return carBrandList;
    }

    public List<CarTypeBean> getCarTypeList() {
        return carTypeList;
    }

    /**
     * Serializable and static, so an entry can be serialized on its own without the outer reply,
     * which is not Serializable.
     */
    public static class CarCat implements Serializable {
        private String carCatId;
        private String catTitle;
        private String desc;

        public String getCarCatId() {
            return carCatId;
        }

        public String getCatTitle() {
            return catTitle;
        }

        public String getDesc() {
            return desc;
        }
    }

    public static class CarBrand implements Serializable {
        private String carBrandId;
        private String carBrandCode;
        private String carBrandName;

        public String getCarBrandId() {
            return carBrandId;
        }

        public String getCarBrandCode() {
            return carBrandCode;
        }

        public String getCarBrandName() {
            return carBrandName;
        }
    }

    public static class CarTypeBean implements Serializable {
        /**
         * Ids here are Long while CarCat and CarBrand ids are String, so matching a model to its
         * brand needs a conversion: Long 12 becomes "12" through String.valueOf before equals with
         * getCarBrandId. Comparing two Long values with == is only dependable in the cached range
         * -128 to 127.
         */
        private Long carTypeId;
        private String carTypeTitle;
        private Long carBrandId;
        private Long carCatId;

        public Long getCarTypeId() {
            return carTypeId;
        }

        public String getCarTypeTitle() {
            return carTypeTitle;
        }

        public Long getCarBrandId() {
            return carBrandId;
        }

        public Long getCarCatId() {
            return carCatId;
        }
    }
}
