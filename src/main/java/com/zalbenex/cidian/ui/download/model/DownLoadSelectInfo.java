/*
 * Options chosen for downloading one word: section flags, language code, email, an image as a URL
 * or Base64, word code and category, and a select flag.
 */
package com.zalbenex.cidian.ui.download.model;

import java.io.Serializable;

public class DownLoadSelectInfo implements Serializable {
    public String imageUrl;
    public boolean isWordPinyin; //****拼音名称
    public boolean isWordSence;//****单词场景
    public boolean isWordName; //*****单词名称
    public boolean isDefinition;//****基础释义

    public boolean isSynonym;//*****近义词
    public boolean isAntonym;//*****反义词
    public boolean isWriteFrame;
    public String languageCode;
    public String  userEmail;
    public String imageBase64;
    public boolean select;
    public Integer wordCategory;
    public String wordCode;

    /**
     * Only imageUrl and select are printed; the section flags are left out.
     */
    @Override
    public String toString() {
        return "DownLoadSelectInfo{" +
                "imageUrl='" + imageUrl + '\'' +
                ", select=" + select +
                '}';
    }
}
