package com.renvino.haojievv.Utils;

/**
 * 选择城市的回调
 */
public interface ChooseCityInterface {
    /**
     * @param newCityArray {省名, 市名}
     * @param newCodeArray {省编号, 市编号}
     */
    void sure(String[] newCityArray, String[] newCodeArray);
}
