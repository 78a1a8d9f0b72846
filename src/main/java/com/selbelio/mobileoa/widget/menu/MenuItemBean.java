/*
 * Menu entry pairing a drawable resource id with a label, both set once in the constructor and
 * read by TRMenuAdapter.
 */
package com.selbelio.mobileoa.widget.menu;

/**
 * 右上角菜单的一项
 */
public class MenuItemBean {
    private int icon;
    private String text;

    public MenuItemBean(int icon, String text) {
        this.icon = icon;
        this.text = text;
    }

    public int getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }
}
