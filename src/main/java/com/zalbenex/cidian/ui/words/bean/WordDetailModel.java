/*
 * Serializable full detail for one word: pinyin, name, code, learn and collect flags, video and
 * cover, audio in four voices, definitions grouped by dictionary, articles, same-pinyin, synonym
 * and antonym lists, and a writing list, word list and scene.
 */
package com.zalbenex.cidian.ui.words.bean;

import com.zalbenex.cidian.ui.home.model.DailyWordInfo;

import java.io.Serializable;
import java.util.List;

public class WordDetailModel implements Serializable {


    public String wordPinyin;

    public boolean isLearn;

    public boolean isCollect;

    public String wordVideo;

    public String wordVideoCoverImage;

    /**
     * Each DefinitionList holds one dictionary's definition entries for this word.
     */
    public List<DefinitionList> definitionList;

    public List<ArticleInfo> articleList;

    public List<DailyWordInfo> pinyinWordList;

    public List<DailyWordInfo> synonymList;

    public List<DailyWordInfo> antonymList;

    public String wordName;

    public int wordFontLibrary;

    public String wordAudioMan;

    public String wordAudioWoman;
    public String wordAudioBoy;
    public String wordAudioGirl;
    public String wordCode;

    public int wordCategory;//文夕类型：0:文，1:夕

    //生僻字时  展示猜读功能    常用字时 不展示
    public String wordMethodType;
    public List<String> writeList;
    public List<DailyWordInfo> wordList;
    public String wordScene;


}
