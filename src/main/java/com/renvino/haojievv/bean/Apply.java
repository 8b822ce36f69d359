/*
 * Carries one rental application as plain get/set properties: three integer ids (uid, pid, adid),
 * a start and an end date kept as strings, and a free-text remark.
 */
package com.renvino.haojievv.bean;

/**
 * 租借申请
 */
public class Apply {
    private int uid;
    private int pid;
    private int adid;
    /**
     * Dates are plain strings; nothing here checks their format or that the start comes before the
     * end.
     */
    private String stardate;
    private String enddate;
    private String remark;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getAdid() {
        return adid;
    }

    public void setAdid(int adid) {
        this.adid = adid;
    }

    public String getStardate() {
        return stardate;
    }

    public void setStardate(String stardate) {
        this.stardate = stardate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
