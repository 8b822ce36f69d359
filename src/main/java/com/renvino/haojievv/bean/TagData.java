/*
 * Static builders for the option lists of profile questions: occupation, monthly income, credit
 * card, age, credit score, housing, car, social insurance, housing fund, commercial insurance, a
 * loan limit and phone-card age. Each call builds and returns a fresh ArrayList of UserData, each
 * made from a display label and an int code, so a caller may change a list without affecting later
 * calls. Codes mostly run 1, 2, 3… in list order, but a few lists break that pattern, so code and
 * position must not be treated as the same.
 */
package com.renvino.haojievv.bean;

import java.util.ArrayList;
import java.util.List;

public class TagData {


    /**
     * 获取职业
     */
    public static List<UserData> getUserJob() {
        // Occupations: office worker 1, self-employed 2, business owner 3, student 4, freelancer
        // 5.
        List<UserData> list = new ArrayList<>();
        UserData data1 = new UserData("上班族", 1);
        UserData data2 = new UserData("个体户", 2);
        UserData data3 = new UserData("企业主", 3);
        UserData data4 = new UserData("学生", 4);
        UserData data5 = new UserData("自由职业", 5);
        list.add(data1);
        list.add(data2);
        list.add(data3);
        list.add(data4);
        list.add(data5);

        return list;
    }



    /**
     * 获取月收入
     */
    public static List<UserData> getUserSr() {
        // Monthly income bands in yuan, codes 1 to 4, from under 2000 to over 10000.
        List<UserData> list = new ArrayList<>();
        UserData data1 = new UserData("2000元以下", 1);
        UserData data2 = new UserData("2000-5000元", 2);
        UserData data3 = new UserData("5000-10000元", 3);
        UserData data4 = new UserData("10000元以上", 4);
        list.add(data1);
        list.add(data2);
        list.add(data3);
        list.add(data4);
        return list;
    }

    /**
     * 获取信用卡
     */
    public static List<UserData> getUserXyk() {
        // Credit card: yes 1, no 2.
        List<UserData> list = new ArrayList<>();
        UserData data1 = new UserData("有", 1);
        UserData data2 = new UserData("无", 2);
        list.add(data1);
        list.add(data2);
        return list;
    }


    /**
     * 获取年龄
     */
    public static List<UserData> getUserAge() {
        // Age bands, codes 1 to 4, from under 20 to over 55.
        List<UserData> list = new ArrayList<>();
        UserData data1 = new UserData("20岁以下", 1);
        UserData data2 = new UserData("20-40岁", 2);
        UserData data3 = new UserData("41-55岁", 3);
        UserData data4 = new UserData("55岁以上", 4);
        list.add(data1);
        list.add(data2);
        list.add(data3);
        list.add(data4);
        return list;
    }

    /**
     * 获取芝麻信用分
     */
    public static List<UserData> getZmxyf() {
        // Credit score bands run 1 to 4 in rising order.
        List<UserData> list = new ArrayList<>();
        UserData data1 = new UserData("550分以下", 1);
        UserData data2 = new UserData("550-600分", 2);
        UserData data3 = new UserData("600-650分", 3);
        UserData data4 = new UserData("650分以上", 4);
        // "Don't know" takes code 0 but sits last, at index 4, so its code does not match its
        // position.
        UserData data5 = new UserData("不清楚", 0);
        list.add(data1);
        list.add(data2);
        list.add(data3);
        list.add(data4);
        list.add(data5);
        return list;
    }

    /**
     * 获取房产
     */
    public static List<UserData> getHouse() {
        // Housing: none 1, owned with mortgage 2, owned without mortgage 3.
        List<UserData> list = new ArrayList<>();
        UserData data1 = new UserData("无房产", 1);
        UserData data2 = new UserData("商品房-有房贷", 2);
        UserData data3 = new UserData("商品房-无房贷", 3);
        // "Other property" uses code 9 and codes 4 to 8 are unused, so this list's codes cannot
        // serve as indexes.
        UserData data4 = new UserData("其他房产", 9);

        list.add(data1);
        list.add(data2);
        list.add(data3);
        list.add(data4);
        return list;
    }


    /**
     * 获取车产
     */
    public static List<UserData> getCar() {
        // Car: none 1, car with a car loan 2, car without a car loan 3.
        List<UserData> list = new ArrayList<>();
        UserData data1 = new UserData("无车", 1);
        UserData data2 = new UserData("有车-有车贷", 2);
        UserData data3 = new UserData("有车-无车贷", 3);
        list.add(data1);
        list.add(data2);
        list.add(data3);
        return list;
    }


    /**
     * 获取社保
     */
    public static List<UserData> getSheBao() {
        // Social insurance: none 1, paid 2; the housing-fund list below uses the same 1 and 2
        // scheme.
        List<UserData> list = new ArrayList<>();
        UserData data1 = new UserData("无社保", 1);
        UserData data2 = new UserData("有缴纳社保", 2);
        list.add(data1);
        list.add(data2);
        return list;
    }


    /**
     * 获取公积金
     */
    public static List<UserData> getGongjj() {
        List<UserData> list = new ArrayList<>();
        UserData data1 = new UserData("无公积金", 1);
        UserData data2 = new UserData("有缴纳公积金", 2);
        list.add(data1);
        list.add(data2);
        return list;
    }

    /**
     *获取商业保险
     */
    public static List<UserData> getSyBaoXian() {
        // Commercial insurance: none 1, life 2, property 3.
        List<UserData> list = new ArrayList<>();
        UserData data1 = new UserData("无商业保险", 1);
        UserData data2 = new UserData("有商业寿险", 2);
        UserData data3 = new UserData("有商业财险", 3);
        list.add(data1);
        list.add(data2);
        list.add(data3);
        return list;
    }


    /**
     * 获取微粒贷
     */
    public static List<UserData> getWlidai() {
        // Loan-limit bands in units of 10,000 yuan: none is 1, up to 1 is 2, 1-5 is 3, 5-10 is 4,
        // over 10 is 5.
        List<UserData> list = new ArrayList<>();
        UserData data1 = new UserData("无微粒贷", 1);
        UserData data2 = new UserData("1万以内额度", 2);
        UserData data3 = new UserData("1-5万额度", 3);
        UserData data4 = new UserData("5-10万额度", 4);
        UserData data5 = new UserData("10万以上额度", 5);
        list.add(data1);
        list.add(data2);
        list.add(data3);
        list.add(data4);
        list.add(data5);
        return list;
    }


    /**
     *手机卡使用时间
     */
    public static List<UserData> getPhonCardTime() {
        // Phone card age in months: under 6 is 1, 6-9 is 2, 9-12 is 3, over 12 is 4.
        List<UserData> list = new ArrayList<>();
        UserData data1 = new UserData("6个月以下", 1);
        UserData data2 = new UserData("6-9个月", 2);
        UserData data3 = new UserData("9-12个月", 3);
        UserData data4 = new UserData("12个月以上", 4);
        list.add(data1);
        list.add(data2);
        list.add(data3);
        list.add(data4);
        return list;

    }
}
