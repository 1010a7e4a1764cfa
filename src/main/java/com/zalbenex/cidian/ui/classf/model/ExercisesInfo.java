/*
 * Describes one exercise by its cover, name, likes and level, plus its tutor's id, avatar and
 * nickname, all held as strings.
 */
package com.zalbenex.cidian.ui.classf.model;

import java.io.Serializable;

public class ExercisesInfo implements Serializable {
    public String exercisesId;
    public String exercisesFace;
    public String exercisesName;
    public String exercisesLike;
    public String tutorId;
    public String tutorAvatar;
    public String tutorNick;
    public String exercisesLevel;
    public String exercisesLevelName;
}
