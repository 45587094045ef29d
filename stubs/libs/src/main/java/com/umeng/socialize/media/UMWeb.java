// Stand-in for the Umeng share SDK's UMWeb (a host SDK, not rebuilt here): holds the web page
// to share. Kotlin callers set title and description as properties, hence the getters.
package com.umeng.socialize.media;

public class UMWeb {

    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
