/*
 * One page of ScoreInfo entries in two lists, rows and scoreList, plus the balance as a string.
 */
package com.zalbenex.cidian.ui.mine.model;

import java.io.Serializable;
import java.util.List;

public class ScoreModel implements Serializable {

    public int pageNum;
    public int total;
    public int pageSize;
    public String scoreBalance;
    public List<ScoreInfo> rows;
    public List<ScoreInfo> scoreList;

}
