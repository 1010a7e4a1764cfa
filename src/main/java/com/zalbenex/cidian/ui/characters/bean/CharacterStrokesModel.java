/*
 * Holds the stroke the user tapped, the strokes selected so far, the components to show, and a
 * category position; being Serializable it can travel in an Intent or Bundle.
 */
package com.zalbenex.cidian.ui.characters.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @description 静态参数，供首页跳转传参用户选中笔画使用
 */
public class CharacterStrokesModel implements Serializable {

    private static final long serialVersionUID = 1L;

    //笔画相关信息分类
    public int position;

    //点击的笔画信息
    public CharactersWordModel strokeModel;

    //选中的笔画信息
    public List<CharactersWordModel> selectStrokes;

    //点击笔画展示既
    public List<CharactersModel> dataList;

    @Override
    public String toString() {
        // Prints only position and selectStrokes, with no separator between them.
        return "CharacterStrokesModel{" +
                "position=" + position +
                "selectStrokes=" + selectStrokes +
                '}';
    }

}
