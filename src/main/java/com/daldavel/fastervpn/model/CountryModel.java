package com.daldavel.fastervpn.model;

/**
 * One server country: its name, flag code and ping in ms (negative when unreachable).
 */
public class CountryModel {
    private String name;
    private String flag;
    private float pingTime;
    private boolean selected;

    public CountryModel(String name, String flag, float pingTime) {
        this.name = name;
        this.flag = flag;
        this.pingTime = pingTime;
    }

    public String getName() {
        return name;
    }

    public String getFlag() {
        return flag;
    }

    public float getPingTime() {
        return pingTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
