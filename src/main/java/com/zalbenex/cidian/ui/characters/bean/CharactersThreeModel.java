/*
 * Groups components for one title group under a position index; toString prints only the list.
 */
package com.zalbenex.cidian.ui.characters.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @description 部件标题组三维绑定展示
 */
public class CharactersThreeModel implements Serializable {

    private static final long serialVersionUID = 1L;

    public int position;

    public List<CharactersModel> dataList;

    @Override
    public String toString() {
        return "CharactersThreeModel{" +
                "dataList=" + dataList +
                '}';
    }
}
