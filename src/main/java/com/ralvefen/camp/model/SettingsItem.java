package com.ralvefen.camp.model;

/**
 * Settings row: a name and the text shown beside it.
 */
public class SettingsItem {

    public String name;
    /**
     * Free text shown beside name, kept as a String rather than a boolean.
     */
    public String flag;

    @Override
    public String toString() {
        return "SettingsItem{" +
                "name='" + name + '\'' +
                ", flag='" + flag + '\'' +
                '}';
    }
}
