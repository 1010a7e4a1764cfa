/*
 * Serializable bean for one language entry: an id, a code, a currency, a name, a local name and an
 * integer sort value. Each field is private behind a plain getter and setter that neither checks
 * nor converts values.
 */
package com.zalbenex.cidian.model;

import java.io.Serializable;

public class MLanguage implements Serializable {

    /**
     * 语言编号
     */
    private String languageId;
    /**
     * 语言代码
     */
    private String languageCode;
    /**
     * 语言货币
     */
    private String languageCurrency;
    /**
     * 语言名
     */
    private String languageName;
    /**
     * 语言名本地
     */
    private String languageNameLocal;
    /**
     * 语言排序
     */
    private int languageSort;

    public String getLanguageId() {
        return languageId;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getLanguageCurrency() {
        return languageCurrency;
    }

    public void setLanguageCurrency(String languageCurrency) {
        this.languageCurrency = languageCurrency;
    }

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public String getLanguageNameLocal() {
        return languageNameLocal;
    }

    public void setLanguageNameLocal(String languageNameLocal) {
        this.languageNameLocal = languageNameLocal;
    }

    public int getLanguageSort() {
        return languageSort;
    }

    /**
     * languageSort is the only primitive field, so an entry whose sort was never set reads as 0,
     * not null, and cannot be told apart from an explicit 0.
     */
    public void setLanguageSort(int languageSort) {
        this.languageSort = languageSort;
    }
}
