/*
 * A level's code and display name, kept Serializable.
 */
package com.zalbenex.cidian.ui.classf.model;

import java.io.Serializable;

public class LevelsInfo implements Serializable {
    public String levelCode;
    public String levelName;
}
