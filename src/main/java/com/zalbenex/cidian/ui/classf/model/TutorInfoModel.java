/*
 * Pairs one tutor's details with the exercises listed for them.
 */
package com.zalbenex.cidian.ui.classf.model;

import java.util.List;

public class TutorInfoModel {
    public TutorsInfo tutorInfo;
    public List<ExercisesInfo> exercises;
}
