/*
 * A tab on the word page that shows only its title. Both icon getters return 0, so no icon
 * resource is given for either state.
 */
package com.zalbenex.cidian.ui.words.bean;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * A text-only tab of the word page.
 */
public class TabEntityBean implements CustomTabEntity {
    private final String title;

    public TabEntityBean(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
