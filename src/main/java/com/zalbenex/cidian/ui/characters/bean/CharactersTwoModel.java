/*
 * Filter group outside the component list: a stroke's code, pinyin and sort with its components
 * and a separate list of position entries, under a position index.
 */
package com.zalbenex.cidian.ui.characters.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @description 部件列表外筛选组
 */
public class CharactersTwoModel implements Serializable {

    private static final long serialVersionUID = 1L;

    public int position;

    public List<CharactersModel> dataList;

    public String strokesCode;

    public String strokesPinyin;

    public Integer strokesSort;

    public List<CharactersModel> positionList;

    /**
     * Leaves out position and dataList.
     */
    @Override
    public String toString() {
        return "CharactersTwoModel{" +
                "strokesCode='" + strokesCode + '\'' +
                ", strokesPinyin='" + strokesPinyin + '\'' +
                ", strokesSort=" + strokesSort +
                ", positionList=" + positionList +
                '}';
    }
}
