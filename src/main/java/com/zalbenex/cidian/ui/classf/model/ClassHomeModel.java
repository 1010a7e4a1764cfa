/*
 * Holds a class-home response: a total, tutor rows, levels and tutors.
 */
package com.zalbenex.cidian.ui.classf.model;

import java.util.List;

public class ClassHomeModel {
    public Integer total;
    public List<TutorsInfo> rows;
    public List<LevelsInfo> levels;
    public List<TutorsInfo> tutors;
}
