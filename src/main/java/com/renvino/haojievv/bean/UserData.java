/*
 * An immutable pair of display text and an integer position; UserAdapter shows the text, one per
 * row.
 */
package com.renvino.haojievv.bean;

/**
 * 选择列表的一项：显示的文字和它的编号
 */
public class UserData {
    private String text;
    private int position;

    public UserData(String text, int position) {
        this.text = text;
        this.position = position;
    }

    public String getText() {
        return text;
    }

    public int getPosition() {
        return position;
    }
}
