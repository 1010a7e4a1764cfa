/*
 * A pinyin catalogue entry flattened together with the pinyin and character it points to. It holds
 * directory ordering, images, state, content and three int prices, pinyin parts with audio for
 * four voices and video links, character mark and structure diagram, and audit fields.
 */
package com.zalbenex.cidian.ui.characters.bean;

import java.io.Serializable;

public class PinYinDirectoryInfo implements Serializable {
    public int directoryId;
    public int parentId;
    public int directoryClassify;
    public int directorySort;
    public String directoryLogoUrl;
    public String directoryBgUrl;
    public int directoryState;
    public String addedTime;
    public String remark;
    public int pinyinId;
    /**
     * Int fields such as pinyinTone default to 0 when the data leaves them unset.
     */
    public int pinyinTone;
    public String sentenceId;



    /**
     * The initial, vowel and tone of the pinyin are held apart from the full pinyinName.
     */
    public String initialName;
    public String vowelName;
    public String toneStr;
    public String pinyinCode;
    public String pinyinAudioMan;
    /**
     * One audio link per voice: pinyinAudioMan, pinyinAudioWoman, pinyinAudioBoy and
     * pinyinAudioGirl.
     */
    public String pinyinAudioWoman;
    public String pinyinAudioBoy;
    public String pinyinAudioGirl;
    public String pinyinName;
    public String pinyinRepresentative;
    public String pinyinRelevant;
    public String pinyinLogos;
    public String pinyinVideoUrls;
    public String pinyinVideoPics;
    public int pinyinState;

    public int characterId;
    public String characterCode;
    public String characterName;
    public String characterMark;
    public String characterStructureDiagram;

    public String directoryContent1;
    public String directoryContent2;
    public int directoryPrice;
    public int directoryProxyPrice;
    public int directoryOriginalPrice;
    public String appType;


    public String searchValue;
    public String createBy;
    public String createTime;
    public String updateBy;
    public String updateTime;

}
