/*
 * Pairs a numeric type code with a URL; both are boxed, so each stays null until set.
 */
package com.zalbenex.cidian.ui.home.model;

//type 0:情景图  1.动画（有压缩包） 2.图锦囊  3.冰雹弹窗
public class ImageData {
    public Integer type;
    public String url;

    public ImageData() {
    }

    @Override
    public String toString() {
        return "ImageData{" +
                "type=" + type +
                ", url='" + url + '\'' +
                '}';
    }
}
