/*
 * One search history entry: its id and keywords, both as strings.
 */
package com.zalbenex.cidian.ui.home.model;

public class SearchList {
    public String searchId;      //"搜索id",
    public String searchKeywords;      //"搜索内容"
}
