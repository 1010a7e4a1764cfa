package com.zalbenex.cidian.ui.home.model;

public class SearchReqBean {
    public Integer pageNum;   //第几页
    public Integer pageSize;   //每页数量
    public String keywords;   //搜索内容
    public String wordNum;  //每次点击单词的个数
    public String position;  //0
    public String searchId;   //搜索历史记录id

    /**
     * xaxis and yaxis carry position arrays already encoded as strings.
     */
    public String xaxis; //x轴的位置数组
    public String yaxis; //y轴的位置数组
}
