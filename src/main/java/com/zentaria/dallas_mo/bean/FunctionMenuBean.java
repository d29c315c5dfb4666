package com.zentaria.dallas_mo.bean;

/**
 * One fixed shortcut of the home page: a packaged icon, its name and the H5 page it opens.
 */
public class FunctionMenuBean {
    private int icon;
    private String name;
    private String url;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public FunctionMenuBean(int icon, String name, String url) {
        this.icon = icon;
        this.name = name;
        this.url = url;
    }
}
