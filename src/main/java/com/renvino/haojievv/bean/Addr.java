/*
 * Holds one delivery address record as plain get/set properties: its own id, a uid integer, and
 * the recipient name, phone and address text, with no checks on any value.
 */
package com.renvino.haojievv.bean;

/**
 * 收货地址
 */
public class Addr {
    private int id;
    private int uid;
    private String name;
    private String phone;
    private String addr;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }
}
