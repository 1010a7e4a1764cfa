/*
 * Carries the data for building a downloadable PDF of a word in three parts: the word's content,
 * the heading texts and a set of boolean flags with a language code. All three are non-static
 * inner classes, so creating one in code needs an enclosing DownLoadPdfModel instance.
 */
package com.zalbenex.cidian.ui.download.model;

import com.zalbenex.cidian.ui.home.model.DailyWordInfo;
import com.zalbenex.cidian.ui.words.bean.ArticleInfo;
import com.zalbenex.cidian.ui.words.bean.DefinitionList;

import java.util.List;

public class DownLoadPdfModel {
    public CharacterData wordData;
    public TitleData titleData;
    public ControlData controlData;
    /**
     * The word and its character: names, codes, translation, structure, audio, video and scene. It
     * also holds article, definition and related-word lists, where the word, pinyin, synonym and
     * antonym lists all reuse DailyWordInfo. characterFontLibrary is a primitive int, so it reads
     * 0 when unset.
     */
    public class CharacterData
    {
        public String characterName;
        public int characterFontLibrary;
        public String characterCode;
        public String characterTranslation;
        public String diagramChineseCharacters;
        public String characterStructure;
        public String characterInterpretation;
        public String characterAudio;
        public String wordCode;
        public String wordName;
        public String pinyinName;
        public String wordScene;
        public String wordMethodType;
        public String wordVideo;
        public String wordVideoCoverImage;
        public List<ArticleInfo> articleList;
        public List<DefinitionList> definitionList;
        public List<DailyWordInfo> wordList;
        public List<DailyWordInfo> pinyinWordList;
        public List<DailyWordInfo> synonymList;
        public List<DailyWordInfo> antonymList;
    }
    /**
     * Uses the same flag names as DownLoadSelectInfo, including the spelling isWordSence, and adds
     * isWordList.
     */
    public class ControlData
    {
        public boolean isWordName;
        public boolean isWordPinyin;
        public String languageCode;
        public boolean isWordSence;
        public boolean isDefinition;
        public boolean isWordList;
        public boolean isSynonym;
        public boolean isAntonym;
        public boolean isWriteFrame;
    }
    /**
     * Heading and label texts for the PDF, all plain strings.
     */
    public class TitleData
    {
        public String picture;
        public String explanation;
        public String synonym;
        public String antonym;
        public String tryToWrite;
        public String appTitleDown;
        public String appTitleTop;
    }
}
