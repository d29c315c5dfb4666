package com.zentaria.dallas_mo.bean;

/**
 * One agreement link under the sign-in form: its shown name and the page it opens.
 */
public class AgreementItem {
    private String name;
    private String url;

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
}
