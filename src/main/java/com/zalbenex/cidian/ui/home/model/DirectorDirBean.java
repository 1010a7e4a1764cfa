/*
 * Holds a directory id plus a page number and page size.
 */
package com.zalbenex.cidian.ui.home.model;

public class DirectorDirBean {

    public Integer directoryId;   //目录id
    public Integer pageNum;   //当前页数
    public Integer pageSize;   //页数


}
