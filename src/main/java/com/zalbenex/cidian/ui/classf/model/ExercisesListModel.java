/*
 * Exercise list response holding a total count and its rows.
 */
package com.zalbenex.cidian.ui.classf.model;

import java.util.List;

public class ExercisesListModel {
    public Integer total;
    public List<ExercisesInfo> rows;
}
