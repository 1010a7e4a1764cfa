/*
 * One Serializable row shared by component and character lists, carrying component fields such as
 * key, id, position images and font beside character fields, stroke fields, frequency, width and
 * two display flags.
 */
package com.zalbenex.cidian.ui.characters.bean;

import java.io.Serializable;

/**
 * @description 部件横向滑动信息
 */
public class CharactersModel implements Serializable {

    private static final long serialVersionUID = 1L;

    //查询部件用到的编码
    public String componentKey;

    //部件name
    public String componentName;

    //部件位置 （上，中，下）
    public String componentPosition;

    //部件id
    public Integer componentId;

    //笔画对应参照部件图
    public String positionImg;

    //笔画对应参照部件选中图
    public String positionImgSelected;

    //部件所用字体
    public int componentFontLibrary;

    //汉字
    public String characterName;

    //属性筛选
    public boolean flag;

    public String strokesCode;

    public String characterCode;

    public int characterFontLibrary;

    public String strokesName;

    public String strokesPinyin;

    /**
     * Integer fields such as componentId and strokesSort are null when unset, whereas the int
     * fields default to 0.
     */
    public Integer strokesSort;

    public String characterFrequency;

    public String numberStrokes;

    public String componentCode;

    public int width;

    //是否隐藏显示数据
    public boolean isNoShow;

    /**
    *@Description 出现该部件的次数
    */
    public int componentFrequency;

    /**
     * Lists only names, codes, character font and width, each after a leading comma.
     */
    @Override
    public String toString() {
        return "CharactersModel{" +
                ", componentName='" + componentName + '\'' +
                ", componentCode='" + componentCode + '\'' +
                ", characterName='" + characterName + '\'' +
                ", characterCode='" + characterCode + '\'' +
                ", characterFontLibrary=" + characterFontLibrary +
                ", width=" + width +
                '}';
    }
}
