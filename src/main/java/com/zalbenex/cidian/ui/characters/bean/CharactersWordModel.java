/*
 * Describes a stroke by font, code, pinyin, name and sort, with a second set of strokesDetails
 * fields and a type. It can nest further strokes of the same type in strokesDetails, forming a
 * tree.
 */
package com.zalbenex.cidian.ui.characters.bean;

import java.io.Serializable;
import java.util.List;

public class CharactersWordModel implements Serializable {
    private static final long serialVersionUID = 1L;
    //笔画字体
    public int strokesFontLibrary;
    //笔画编码
    public String strokesCode;

    public String strokesPinyin;

    /**
     * Integer, so an unset sort is null rather than 0.
     */
    public Integer strokesSort;

    public String strokesName;

    /**
     * Nested entries print through their own toString, so output grows with the depth of the tree.
     */
    public List<CharactersWordModel> strokesDetails;

    public String strokesDetailsCode;

    public String strokesDetailsPinyin;

    public String strokesDetailsName;

    public Integer strokesDetailsSort;

    public String type;

    @Override
    public String toString() {
        return "CharactersWordModel{" +
                "strokesFontLibrary=" + strokesFontLibrary +
                ", strokesCode='" + strokesCode + '\'' +
                ", strokesPinyin='" + strokesPinyin + '\'' +
                ", strokesSort=" + strokesSort +
                ", strokesName='" + strokesName + '\'' +
                ", strokesDetails=" + strokesDetails +
                ", strokesDetailsCode='" + strokesDetailsCode + '\'' +
                ", strokesDetailsPinyin='" + strokesDetailsPinyin + '\'' +
                ", strokesDetailsName='" + strokesDetailsName + '\'' +
                ", strokesDetailsSort=" + strokesDetailsSort +
                ", type='" + type + '\'' +
                '}';
    }
}
