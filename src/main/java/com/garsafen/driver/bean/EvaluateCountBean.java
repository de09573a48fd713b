/*
 * Wraps three int evaluation counts in a nested DriverEvaluateVoBean, alongside the shared nowBJ,
 * status, errorcode, desc and userMsg fields. The nested object is null until setDriverEvaluateVo
 * runs, so reading a count needs a null check on getDriverEvaluateVo first.
 */
package com.garsafen.driver.bean;

public class EvaluateCountBean {

   private String nowBJ;
   private String desc;
   private String errorcode;
   private String userMsg;
   private int status;
   private DriverEvaluateVoBean driverEvaluateVo;

   public DriverEvaluateVoBean getDriverEvaluateVo() {
      return driverEvaluateVo;
   }

   public void setDriverEvaluateVo(DriverEvaluateVoBean driverEvaluateVo) {
      this.driverEvaluateVo = driverEvaluateVo;
   }

   public int getStatus() {
      return status;
   }

   public void setStatus(int status) {
      this.status = status;
   }

   public String getErrorcode() {
      return errorcode;
   }

   public void setErrorcode(String errorcode) {
      this.errorcode = errorcode;
   }

   public String getDesc() {
      return desc;
   }

   public void setDesc(String desc) {
      this.desc = desc;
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
   /**
    * Static nested holder of the three counts; each is an int that is 0 when never set, so an
    * unset count and a real zero look the same.
    */
   public static class DriverEvaluateVoBean {
      /**
       * goodScoreCount : 4
       * mediumScoreCount : 1
       * badScoreCount : 0
       */

      private int goodScoreCount;
      /**
       * The counts are separate ints and no total is stored, so a sum of good, medium and bad has
       * to be computed by the caller.
       */
      private int mediumScoreCount;
      private int badScoreCount;

      public int getGoodScoreCount() {
         return goodScoreCount;
      }

      public void setGoodScoreCount(int goodScoreCount) {
         this.goodScoreCount = goodScoreCount;
      }

      public int getMediumScoreCount() {
         return mediumScoreCount;
      }

      public void setMediumScoreCount(int mediumScoreCount) {
         this.mediumScoreCount = mediumScoreCount;
      }

      public int getBadScoreCount() {
         return badScoreCount;
      }

      public void setBadScoreCount(int badScoreCount) {
         this.badScoreCount = badScoreCount;
      }
   }
}
