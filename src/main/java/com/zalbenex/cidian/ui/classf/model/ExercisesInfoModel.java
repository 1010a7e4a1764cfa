/*
 * Groups a level's exercises under that level's code and name.
 */
package com.zalbenex.cidian.ui.classf.model;

import java.util.List;

public class ExercisesInfoModel {
    public String levelCode;
    public String levelName;
    public List<ExercisesInfo> exercises;
}
