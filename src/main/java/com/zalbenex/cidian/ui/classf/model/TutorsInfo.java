/*
 * One tutor's profile: id, avatar, nickname, school, workplace, country and like count, all as
 * strings.
 */
package com.zalbenex.cidian.ui.classf.model;

import java.io.Serializable;

public class TutorsInfo implements Serializable {
    public String tutorId;
    public String tutorAvatar;
    public String tutorNick;
    public String tutorGraduatedSchool;
    public String tutorInaugurationUnit;
    public String tutorCountry;
    public String tutorLike;
}
