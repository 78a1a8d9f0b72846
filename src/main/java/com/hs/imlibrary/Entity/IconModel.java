package com.hs.imlibrary.Entity;

/**
 * An entry of the chat function panel: its name, icon and type key.
 */
public class IconModel {
    private String name;
    private int iconRes;
    private String type;

    public IconModel(String name, int iconRes, String type) {
        this.name = name;
        this.iconRes = iconRes;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getType() {
        return type;
    }
}
