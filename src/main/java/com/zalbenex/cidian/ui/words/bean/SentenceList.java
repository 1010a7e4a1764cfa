/*
 * Serializable example sentence linked to its definition by definitionCode, with its own code,
 * pinyin, content, extra content and the words it contains.
 */
package com.zalbenex.cidian.ui.words.bean;

import com.zalbenex.cidian.ui.home.model.WordInfo;

import java.io.Serializable;
import java.util.List;

public class SentenceList implements Serializable {
    public String definitionCode;
    public String sentenceCode;
    public String sentencePinyin;
    public String sentenceContent;
    public String moreSentenceContent;
    public List<WordInfo> wordList;

    @Override
    public String toString() {
        // Includes every field, with each WordInfo rendered by its own toString.
        return "SentenceList{" +
                "definitionCode='" + definitionCode + '\'' +
                ", sentenceCode='" + sentenceCode + '\'' +
                ", sentencePinyin='" + sentencePinyin + '\'' +
                ", sentenceContent='" + sentenceContent + '\'' +
                ", moreSentenceContent='" + moreSentenceContent + '\'' +
                ", wordList=" + wordList +
                '}';
    }
}
