package com.zalbenex.cidian.ui.words.bean;

import java.io.Serializable;

/**
 * One page of the video banner: the video address and, when there is one, its cover image.
 */
public class BannerVideoModel implements Serializable {
    public String video;
    public String logo;
}
