/*
 * Name and value pair for one city; toString prints both as City{name='…', value='…'}.
 */
package com.renvino.haojievv.bean;

public class City {

    public String name;
    public String value;

    @Override
    public String toString() {
        return "City{" +
                "name='" + name + '\'' +
                ", value='" + value + '\'' +
                '}';
    }

}
