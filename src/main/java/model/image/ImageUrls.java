/*
 * Holds a title together with its list of image URLs; the list is stored as passed, with no copy.
 */
package model.image;

import java.util.List;

public class ImageUrls {
    public String title;
    public List<String> urls;

    public ImageUrls(String title, List<String> urls) {
        this.title = title;
        this.urls = urls;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getUrls() {
        return urls;
    }
}
