package com.ixsalia.tableorder.pos.industry.weiorder.auth;

/**
 * A web page the shop info screen can offer to open, such as the shop's official account page:
 * its title and address.
 */
public class WebPageLauncher {
    private final String title;
    private final String url;

    public WebPageLauncher(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
