/*
 * Serializable definition entry: interpretation text, example sentences, linked characters, and
 * codes and names for part of speech and word-formation method, with sort order, category, font
 * library and translation.
 */
package com.zalbenex.cidian.ui.words.bean;

import com.zalbenex.cidian.ui.home.model.WordInfo;

import java.io.Serializable;
import java.util.List;

public class DefinitionDetailList implements Serializable {
    public String definitionInterpret;
    public List<SentenceList> sentenceList;
    public List<WordInfo> characterList;
    /**
     * Starts false on a new object, so no background shows until a caller sets it.
     */
    public boolean isLineBg=false;//是否展示背景色
    public String characterNature;//词性代码
    public String natureName;//词性名称
    public String wordMethod;//造词法代码
    public String methodName;//造词法名称
    public String wordNature;//词性
    public String wordStructure;//结构
    public String wordTranslation;//翻译
    public String wordCode;//词条编码
    public String definitionCode;//释义编码
    public String definitionCategory;//释义类别
    public int wordSort;//顺序
    public int wordCategory;//文夕类型：0:文，1:夕
    public int wordFontLibrary;//字库

    @Override
    public String toString() {
        // Prints only the interpretation and the two lists, with nested sentences and characters
        // rendered by their own toString.
        return "DefinitionDetailList{" +
                "definitionInterpret='" + definitionInterpret + '\'' +
                ", sentenceList=" + sentenceList +
                ", characterList=" + characterList +
                '}';
    }
}
