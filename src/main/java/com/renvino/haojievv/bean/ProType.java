/*
 * Describes one clothing category with an integer id, a name, a description and an image string,
 * exposed through getters and setters with no checks.
 */
package com.renvino.haojievv.bean;

/**
 * 服装类型
 */
public class ProType {
    private int id;
    private String name;
    private String desc;
    private String img;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
