/*
 * One help-centre node: a text plus an optional list of child nodes of the same type, so entries
 * nest as a tree.
 */
package com.renvino.haojievv.bean;

import java.util.List;

/**
 * 帮助中心的一条：问题(或回答)的文字和它的回答
 */
public class HelperCenterInfo {
    private String info;
    /**
     * Null until set; nothing here creates an empty list for a leaf node.
     */
    private List<HelperCenterInfo> childs;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public List<HelperCenterInfo> getChilds() {
        return childs;
    }

    public void setChilds(List<HelperCenterInfo> childs) {
        this.childs = childs;
    }
}
