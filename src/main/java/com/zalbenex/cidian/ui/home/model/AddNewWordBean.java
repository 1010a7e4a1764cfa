/*
 * Holds a proposed word with its introduction, reference, and the user's city and email.
 */
package com.zalbenex.cidian.ui.home.model;

public class AddNewWordBean {
    public String introduction;
    public String reference;

    public String userCity;
    public String userEmail;
    public String wordName;
}
