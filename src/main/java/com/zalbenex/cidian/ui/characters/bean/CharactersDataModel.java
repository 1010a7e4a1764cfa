/*
 * Detail of a stroke search: the clicked group, plus the id, name, position code and font of the
 * component that the chosen character maps to, with a position and flag.
 */
package com.zalbenex.cidian.ui.characters.bean;

import java.io.Serializable;

/**
 * @description 笔画查询详情信息
 */
public class CharactersDataModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public int position;
    public boolean flag;

    //点击的
    public CharactersTwoModel charactersInfo;

    //笔画查询选中的字怼应笔画的部件信息
    public String componentId;

    //部件名称
    public String componentName;

    //笔画查询选中的字在部件位置信息编码
    public String componentCode;

    //部件所用字体
    public int componentFontLibrary;


    /**
     * Omits flag and componentFontLibrary, and starts with a comma right after the brace.
     */
    @Override
    public String toString() {
        return "CharactersDataModel{" +
                ", charactersInfo=" + charactersInfo +
                ", componentId='" + componentId + '\'' +
                ", componentName='" + componentName + '\'' +
                ", componentCode='" + componentCode + '\'' +
                ", position='" + position + '\'' +
                '}';
    }

}
