/*
 * Holds one exercise word: its name, pinyin, translation, images, code, font library and category,
 * plus per-user collected and liked flags. The two flags are primitive booleans, so they read
 * false unless set. toString prints every field except wordCategory, and lists the two flags
 * first.
 */
package com.zalbenex.cidian.ui.classf.model;

import java.io.Serializable;

public class ExercisesWordInfo implements Serializable {
    public String wordName;
    public String wordPinyin;
    public String wordTranslation;
    public String wordCartoon;
    public String wordScene;
    public String wordCode;
    public Integer wordFontLibrary;
    public Integer wordCategory;
    public boolean isCollect;
    public boolean liked; //是否点赞
    @Override
    public String toString() {
        return "ExercisesWordInfo{" +
                "isCollect=" + isCollect +
                ", liked=" + liked +
                ", wordCartoon='" + wordCartoon + '\'' +
                ", wordCode='" + wordCode + '\'' +
                ", wordFontLibrary=" + wordFontLibrary +
                ", wordName='" + wordName + '\'' +
                ", wordPinyin='" + wordPinyin + '\'' +
                ", wordScene='" + wordScene + '\'' +
                ", wordTranslation='" + wordTranslation + '\'' +
                '}';
    }
}
