// Stands in for the FlycoTabLayout library (com.flyco.tablayout).
package com.flyco.tablayout.listener;

/** One tab: its title and, when not 0, its icons. */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
