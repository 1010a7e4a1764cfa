/*
 * Word list response holding a total count and its word rows.
 */
package com.zalbenex.cidian.ui.classf.model;

import java.util.List;

public class ExercisesWordModel {
    public Integer total;
    public List<ExercisesWordInfo> rows;
}
