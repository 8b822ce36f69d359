/*
 * Static factories that build fixed option lists: one list of four Tag entries and three lists of
 * UserData entries, each pairing a label with a numeric code counting up from 1. Each call
 * allocates a new list and new entries, so a caller can change what it gets without affecting the
 * result of any later call.
 */
package com.renvino.haojievv.constant;

import com.renvino.haojievv.bean.Tag;
import com.renvino.haojievv.bean.UserData;

import java.util.ArrayList;
import java.util.List;

public class TagData {
	
	/**
	 * 反馈类型
	 * @return
	 */
	public static List<Tag> getTags(){
	    // All four tags are created with the flag false, and the list keeps insertion order.
	    List<Tag> tags = new ArrayList<Tag>();
	    Tag tag1 = new Tag(false, "流程繁琐");
	    Tag tag2 = new Tag(false, "体验问题");
	    Tag tag3 = new Tag(false, "app故障");
	    Tag tag4 = new Tag(false, "其他");
	    tags.add(tag1);
	    tags.add(tag2);
	    tags.add(tag3);
	    tags.add(tag4);
	    return tags;
	}
	
	/**
	 * 用户职业
	 * @return
	 */
	public static List<UserData> getUserJob(){
	    // Codes follow insertion order, so index i holds code i+1; for example index 3 holds code
	    // 4.
	    List<UserData> userData = new ArrayList<UserData>();
	    UserData userData1 = new UserData("上班族", 1);
	    UserData userData2 = new UserData("个体户", 2);
	    UserData userData3 = new UserData("企业主", 3);
	    UserData userData4 = new UserData("自由职业", 4);
	    UserData userData5 = new UserData("学生", 5);
	    userData.add(userData1);
	    userData.add(userData2);
	    userData.add(userData3);
	    userData.add(userData4);
	    userData.add(userData5);
	    return userData;
	}
	
	/**
	 * 用户收入
	 * @return
	 */
	public static List<UserData> getUserSr(){
	    // Seven bands coded 1 to 7 in ascending amount order; index 0 is code 1 for the lowest
	    // band.
	    List<UserData> userData = new ArrayList<UserData>();
	    UserData userData1 = new UserData("2000元/月以下", 1);
	    UserData userData2 = new UserData("2000-5000元/月", 2);
	    UserData userData3 = new UserData("5000-8000元/月", 3);
	    UserData userData4 = new UserData("8000-10000元/月", 4);
	    UserData userData5 = new UserData("10000-15000元/月", 5);
	    UserData userData6 = new UserData("15000-20000元/月", 6);
	    UserData userData7 = new UserData("20000元/月以上", 7);
	    userData.add(userData1);
	    userData.add(userData2);
	    userData.add(userData3);
	    userData.add(userData4);
	    userData.add(userData5);
	    userData.add(userData6);
	    userData.add(userData7);
	    return userData;
	}
	
	/**
	 * 用户有无信用卡
	 * @return
	 */
	public static List<UserData> getUserXyk(){
	    // Two entries only: the first label is code 1 and the second is code 2.
	    List<UserData> userDatas = new ArrayList<UserData>();
	    UserData userData1 = new UserData("有", 1);
	    UserData userData2 = new UserData("无", 2);
	    userDatas.add(userData1);
	    userDatas.add(userData2);
	    return userDatas;
	}

	
}
