/*
 * Name and value pair for a province with its cities; toString nests each city's own toString, for
 * example child=[City{name='…', value='…'}].
 */
package com.renvino.haojievv.bean;

import java.util.List;

public class Province {

    public String name;
    public String value;
    public List<City> child;

    @Override
    public String toString() {
        return "Province{" +
                "name='" + name + '\'' +
                ", value='" + value + '\'' +
                ", child=" + child +
                '}';
    }
}
