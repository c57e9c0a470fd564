/*
 * Holds one image path, which ImageAdapter loads with Glide into a slider page.
 */
package app.model;

public class ImageItem {
    public String path;

    public ImageItem(String path) {
        this.path = path;
    }
}
