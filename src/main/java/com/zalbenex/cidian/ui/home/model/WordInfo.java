/*
 * Holds one character or word inside a definition: its codes, mark, name, pinyin, translation and
 * its begin, end and position values. It also holds flags for whether the user underlined it and
 * whether it is shown. Two more flags, isLineBg and highlighted, are set only on the client for
 * display state and both start false.
 */
package com.zalbenex.cidian.ui.home.model;

import java.io.Serializable;

public class WordInfo implements Serializable {

    public String wordCode;        //     , //单词Code
    public String definitionCode;        //     , //内容code
    public String characterCode;        //     ,//码表id
    public String characterMark;        //     , //字符
    public String characterName;
    public String interpretCode;        // , //系列码表拆字解释
    public String wordTranslation;        //     , //单词请貌率 0单字  翻译
    public int characterFontLibrary;   //     ,//字库used:%?1
    public int characterPosition;   //     ,//系列拆字位置/记录拆字位置

    public String wordPinyin;        //        拼音
    public String wordName;        //        文字
    public String  sentenceCode       ;          //造句
    /**
     * wordBegin, wordCategory, wordEnd and wordPosition are boxed, so they are null when unset and
     * unboxing them in arithmetic throws.
     */
    public Integer wordBegin        ;  //  开始
    public Integer wordCategory        ;     // 0单字    1.培阴    拼音字
    public Integer wordEnd      ;   //     结束
    public Integer wordPosition        ;

    public String sentenceWordSort    ; //     造句的排序
    public  boolean isLine      ;  //  是否划线(用户自己勾选的)
    public boolean isShow       ;   //   是否展示


    //自己用的
    public boolean isLineBg    =false  ;  //  用于改变颜色
    /**
     * Client-side display flag, false by default, and left out of toString.
     */
    public boolean highlighted=false;

    /**
     * Prints every server field in declaration order but leaves out isLineBg and highlighted.
     */
    @Override
    public String toString() {
        return "WordInfo{" +
                "wordCode='" + wordCode + '\'' +
                ", definitionCode='" + definitionCode + '\'' +
                ", characterCode='" + characterCode + '\'' +
                ", characterMark='" + characterMark + '\'' +
                ", characterName='" + characterName + '\'' +
                ", interpretCode='" + interpretCode + '\'' +
                ", wordTranslation='" + wordTranslation + '\'' +
                ", characterFontLibrary=" + characterFontLibrary +
                ", characterPosition=" + characterPosition +
                ", wordPinyin='" + wordPinyin + '\'' +
                ", wordName='" + wordName + '\'' +
                ", sentenceCode='" + sentenceCode + '\'' +
                ", wordBegin=" + wordBegin +
                ", wordCategory=" + wordCategory +
                ", wordEnd=" + wordEnd +
                ", wordPosition=" + wordPosition +
                ", sentenceWordSort=" + sentenceWordSort +
                ", isLine=" + isLine +
                ", isShow=" + isShow +
                '}';
    }
}
