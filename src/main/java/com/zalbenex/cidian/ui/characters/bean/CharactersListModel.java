/*
 * One page of components for a stroke: paging values, code and pinyin held as strings, an Integer
 * sort, and the component list.
 */
package com.zalbenex.cidian.ui.characters.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @description 部件标题组三维绑定展示
 */
public class CharactersListModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String pageNum,pageSize,strokesCode,strokesPinyin;

    public Integer strokesSort;

    public List<CharactersModel> dataList;
}
