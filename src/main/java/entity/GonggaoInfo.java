package entity;

/**
 * One community notice from gonggaolist: its title, the time it was posted and the page that shows it.
 */
public class GonggaoInfo extends Message {
    private String title;
    /**
     * settime is kept as the server's text; it is not parsed as a date.
     */
    private String settime;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSettime() {
        return settime;
    }

    public void setSettime(String settime) {
        this.settime = settime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Lists only this class's three fields, not those inherited from Message.
     */
    @Override
    public String toString() {
        return "GonggaoInfo{" +
                "title='" + title + '\'' +
                ", settime='" + settime + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
