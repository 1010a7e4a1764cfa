/*
 * Links a component image's code, used to match stroke lines, with the selected component's
 * position; Serializable so it can be passed between screens.
 */
package com.zalbenex.cidian.ui.characters.bean;

import java.io.Serializable;

/**
 * @description 汉字部件
 */
public class CharactersImageModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 部件图部件编码，判断绑定笔画线条
     */
    public String characterCode;

    //笔画选中的部件位置
    public int position;

    @Override
    public String toString() {
        return "CharactersImageModel{" +
                "characterCode='" + characterCode + '\'' +
                ", position=" + position +
                '}';
    }

}
