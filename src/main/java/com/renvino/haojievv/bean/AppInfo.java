/*
 * Plain field holder for one listed item: link, amount, rate, deadline, descriptions, category and
 * ids, plus a list of tag images.
 */
package com.renvino.haojievv.bean;

import java.util.List;

public class AppInfo {

    public String url;
    public String amount;
    public String applyCount;
    public String img;
    public String monthRate;
    public String deadline;
    public int flag;
    public int id;
    public String conditionDesc;
    public String description;
    public int categoryId;
    public String auditDesc;
    public String name;
    public List<TagImage> tagList;

    public class TagImage {
        public String img;
    }

}
