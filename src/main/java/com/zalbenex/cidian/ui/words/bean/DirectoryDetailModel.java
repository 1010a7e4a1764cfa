/*
 * Serializable page model: a Chinese list string, title, share and target URLs, a VIP flag held as
 * a string, a remaining count and strokes.
 */
package com.zalbenex.cidian.ui.words.bean;

import java.io.Serializable;

public class DirectoryDetailModel implements Serializable {


    public String chineseList;

    public String title;

    public String shareUrl;

    public String isVip;

    public String url;

    public int surplusNum;

    public String strokes;


}
