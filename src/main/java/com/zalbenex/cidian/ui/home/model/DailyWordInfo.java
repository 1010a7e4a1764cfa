/*
 * Holds one word entry: its characters, pinyin, interpretation, translation, ordering and category
 * codes, plus whether it is shown. It implements Serializable but declares no serialVersionUID, so
 * Java derives one from the class shape, and adding or removing fields changes it.
 */
package com.zalbenex.cidian.ui.home.model;

import java.io.Serializable;

public class DailyWordInfo implements Serializable {


    public String definitionInterpret;        //     "definitionInterpret", //解释
    public String wordPinyin;        //     "wordPinyin", //拼音
    public String wordName;        //     "wordName", //汉字
    public int wordSort;
    public boolean isShow  ;   //  是否展示

    public int categoryType      ;
    public String categoryWordCode;
    public int characterFontLibrary;
    public int wordCategory   ;
    public int wordFrequency ;
    public int wordFontLibrary      ; // 翻译是否含有特殊符号

    public int categorySort ;        //     , //在目录中排序（单词学习时排序）
    public String wordScene;        //     , //情景图（根据code取图片）
    public String wordCode;        //     , //汉字code
    public String wordTranslation;        //     , //翻译一
    public String wordStructure;        //     , //结构
    public String wordDifficulty;        //     ,//类别二
    public String name;        //     ,//类别一

    public String pinyinName;

    /**
     * Prints only definitionInterpret, wordPinyin, wordName and wordSort; no other field appears
     * in the output.
     */
    @Override
    public String toString() {
        return "DailyWordInfo{" +
                "definitionInterpret='" + definitionInterpret + '\'' +
                ", wordPinyin='" + wordPinyin + '\'' +
                ", wordName='" + wordName + '\'' +
                ", wordSort=" + wordSort +
                '}';
    }
}
