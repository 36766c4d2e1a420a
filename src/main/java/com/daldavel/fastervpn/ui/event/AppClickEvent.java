/*
 * Field-less event posted on the bus after an app's proxy switch is toggled.
 */
package com.daldavel.fastervpn.ui.event;

public class AppClickEvent {

    public AppClickEvent() {
    }

}
