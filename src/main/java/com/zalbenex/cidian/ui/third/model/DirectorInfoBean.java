package com.zalbenex.cidian.ui.third.model;

import com.zalbenex.cidian.ui.home.model.DirectorDirBean;

/**
 * Request for the membership plans of a directory: the same directoryId bean as DirectorDirBean,
 * with the paging fields left null (and so not sent).
 */
public class DirectorInfoBean extends DirectorDirBean {
}
