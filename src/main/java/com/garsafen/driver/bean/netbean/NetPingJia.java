/*
 * Request for one page of evaluations: currentPage and rowCount pick the page, and evalResultType
 * picks the kind of result. All three are ints and are 0 when left unset.
 */
package com.garsafen.driver.bean.netbean;

/**
 * Request of driverEvaluate_queryDriverEvaluateList.
 */
public class NetPingJia {
    private String sid;
    private int currentPage;
    private int evalResultType;
    private int rowCount;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setEvalResultType(int evalResultType) {
        this.evalResultType = evalResultType;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }
}
