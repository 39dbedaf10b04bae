// Stand-in for the share SDK's com.umeng.socialize.media.UMWeb: a web page to share.
package com.umeng.socialize.media;

/**
 * Link, title, description and thumbnail of the page.
 */
public class UMWeb {

    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The page as one text: title, description and link, each on its own line when present.
     */
    public String getText() {
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{title, description, url}) {
            if (part != null && !part.isEmpty()) {
                sb.append(sb.length() > 0 ? "\n" : "").append(part);
            }
        }
        return sb.toString();
    }
}
