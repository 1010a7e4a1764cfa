/*
 * One page of directory words: a boxed total and its rows.
 */
package com.zalbenex.cidian.ui.home.model;

import java.util.List;

public class DirWordListData {

    public Integer total;
    public List<DailyWordInfo> rows;
}
