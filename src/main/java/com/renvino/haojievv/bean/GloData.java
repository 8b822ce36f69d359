/*
 * Static, process-wide holder for the province list, an int counter that starts at 0, and the
 * current customer record.
 */
package com.renvino.haojievv.bean;

import java.util.List;

/**
 * 全局数据模型
 */
public class GloData {

    /**
     * list and customerDTO are public, so code can write them directly as well as through their
     * setters; num changes only through setNum.
     */
    public static List<Province> list;
    private static int num = 0;
    public static CustomerDTO customerDTO;

    public static int getNum() {
        return num;
    }

    public static void setNum(int num) {
        GloData.num = num;
    }

    public static List<Province> getList() {
        return list;
    }

    public static void setList(List<Province> list) {
        GloData.list = list;
    }

    public static void setCustomerDTO(CustomerDTO customerDTO) {
        GloData.customerDTO = customerDTO;
    }

    public static CustomerDTO getCustomerDTO() {
        return customerDTO;
    }

}
