/*
 * A feedback-type label with a fixed name and a mutable selected flag, which TagAdapter reads to
 * choose a cell's colours.
 */
package com.renvino.haojievv.bean;

/**
 * 反馈类型标签
 */
public class Tag {
    private boolean select;
    private String name;

    public Tag(boolean select, String name) {
        this.select = select;
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getName() {
        return name;
    }
}
