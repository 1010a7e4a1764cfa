/*
 * A page of characters for one pinyin: the character list, the pinyin itself, and paging values,
 * with pageNum held as an Integer and pageSize as a String.
 */
package com.zalbenex.cidian.ui.characters.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @description 汉字列表
 */
public class PinYinCharactersModel implements Serializable {
    //汉字列表
    public List<CharactersModel> characterList;

    public String pinyin;

    public String pageSize;

    public Integer pageNum;

    @Override
    public String toString() {
        return "PinYinCharactersModel{" +
                "characterList=" + characterList +
                ", pinyin='" + pinyin + '\'' +
                ", pageNum='" + pageNum + '\'' +
                ", pageSize='" + pageSize + '\'' +
                '}';
    }
}
