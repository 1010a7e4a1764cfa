/*
 * One collected word with its collect and directory ids, codes, name, pinyin, scene and
 * translation. Here wordSort is a String, as the sample above shows, unlike the int wordSort in
 * DailyWordInfo.
 */
package com.zalbenex.cidian.ui.mine.model;

import java.io.Serializable;

public class LearnCollectInfo implements Serializable {

    /**
     * collectId": 29249,
     * "directoryId": 159,
     * "wordSort": "一,i字拼音,拉丁字母",
     * "wordCode": "ut45540180",
     * "wordName": "i字拼音",
     * "wordPinyin": "丁"
     */

    public int     collectId  ;
    public int     directoryId  ;
    public int    wordCategory   ;
    public int   wordFontLibrary   ;
    public String   wordScene   ;
    public String   wordSort    ;
    public String wordCode  ;
    public String wordName  ;
    public String wordPinyin  ;
    public String wordTranslation  ;


}
