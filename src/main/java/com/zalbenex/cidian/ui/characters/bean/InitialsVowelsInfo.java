/*
 * Record shape used for the initial, vowel and tone lists of PinYinDirectoryModel, with separate
 * field groups for each kind plus shared audit fields.
 */
package com.zalbenex.cidian.ui.characters.bean;

import java.io.Serializable;

public class InitialsVowelsInfo implements Serializable {
    public int initialId;
    public String initialCode;
    public String initialName;
    public int initialSort;
    public int initialState;
    public String searchValue;
    public String createBy;
    public String createTime;
    public String updateBy;
    public String updateTime;
    public String remark;

    public int vowelId;
    public String vowelCode;
    public String vowelName;
    public int vowelClassify;
    public int vowelSort;
    public int vowelState;

    public String toneCode;
    public String toneName;
    public String addedTime;
}
