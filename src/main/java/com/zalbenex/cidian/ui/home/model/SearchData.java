/*
 * Search result: matched word entries plus the total match count.
 */
package com.zalbenex.cidian.ui.home.model;

import java.util.List;

public class SearchData {

    public List<DailyWordInfo>  wordList  ;
    public int  totalNum;
}
