package com.velteno.jokerwallpaper;

/**
 * One entry read from the API: an ad-id entry in SplashActivity or a listed app in allwallpaper.
 */
public class Image {

    private String id;
    private String name;
    private String path;
    private String category;
    private String link;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
