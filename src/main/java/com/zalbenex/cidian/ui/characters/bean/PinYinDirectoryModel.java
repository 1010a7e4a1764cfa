/*
 * Pinyin directory data: lists of initials, vowels and tones, two further initial and vowel lists,
 * and one detail entry. Each list starts empty rather than null, so a new instance can be iterated
 * without a null check.
 */
package com.zalbenex.cidian.ui.characters.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PinYinDirectoryModel implements Serializable {

    //声母
    public List<InitialsVowelsInfo> initials = new ArrayList<>();

    //韵母
    public List<InitialsVowelsInfo> vowels = new ArrayList<>();

    //声调
    public List<InitialsVowelsInfo> toneList = new ArrayList<>();

    //声母
    public List<InitialsVowelsInfo> initialList = new ArrayList<>();

    //韵母
    public List<InitialsVowelsInfo> vowelList = new ArrayList<>();

    //拼音明细
    public PinYinDirectoryInfo directoryDetail;
}
