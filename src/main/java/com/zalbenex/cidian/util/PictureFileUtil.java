/*
 * Opens the PictureSelector gallery so the user can choose one to nine images, shown four per row
 * with Glide loading them and large-image preview enabled. The chosen images are compressed into
 * the directory from PhotoUtil.createImagesDirectory and returned to the calling activity's
 * onActivityResult under the given request code.
 */
package com.zalbenex.cidian.util;

import android.app.Activity;

import com.zalbenex.cidian.view.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * @描述 开源拣选图片三方工具
 */

public class PictureFileUtil {
    /**
     * 打开系统相册选择图片
     */
    public static void openGalleryPic(Activity mContext, int requstcode) {
        // Compression runs synchronously, so the result only reaches the activity after the
        // compressed files have been written.
        PictureSelector.create(mContext)
                .openGallery(PictureMimeType.ofImage()) // 图片
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                .maxSelectNum(9) // 最多选几张
                .minSelectNum(1)
                .imageSpanCount(4)// 每行多少张
                .compressSavePath(PhotoUtil.createImagesDirectory())
                .isPreviewImage(true) // 是否开启大图预览
                .compress(true)// 是否压缩
                .synOrAsy(true) //同步true或异步false 压缩
                .forResult(requstcode);//结果回调onActivityResult code
    }

    /**
     * 打开系统相册选择音频
     */
    public static void openGalleryAudio(Activity mContext, int requstcode) {

    }

    public static void openFile(Activity mContext, int requestCode) {

    }
}
