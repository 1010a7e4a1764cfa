/*
 * Serializable word-formation term: code, title, description, content, formation code and name,
 * and a boxed level number that may be null.
 */
package com.zalbenex.cidian.ui.words.bean;

import java.io.Serializable;

public class WordFormationinfo implements Serializable {

    public String termCode;
    public String termTitle;
    public String termDescription;
    public String termContent;
    public String formationCode;
    public String formationName;
    public Integer levelNum;
}
