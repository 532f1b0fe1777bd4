package entity;

/**
 * An app tile: its name and icon.
 */
public class appsotres {
    private String title;
    /**
     * image is a drawable resource id, passed to setImageResource by AppAdapter.
     */
    private int image;

    public appsotres(String title, int image) {
        this.title = title;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }
}
