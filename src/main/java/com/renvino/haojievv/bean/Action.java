/*
 * Plain field holder for an entry with an image, a title, status text, a link and three time
 * strings.
 */
package com.renvino.haojievv.bean;

public class Action {

    public int id;
    public String img;
    public String title;
    public String statusText;
    public String url;
    public String startTime;
    public String endTime;
    public String createTime;
}
