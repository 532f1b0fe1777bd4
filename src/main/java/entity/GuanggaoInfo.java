/*
 * Standalone pair of String fields, url and targel, with getters, setters and a toString; it does
 * not extend Message, so it has no status fields.
 */
package entity;

public class GuanggaoInfo  {
    private String url;
    private String targel;

    public String getTargel() {
        return targel;
    }

    public void setTargel(String targel) {
        this.targel = targel;
    }

    @Override
    public String toString() {
        return "GuanggaoInfo{" +
                "url='" + url + '\'' +
                ", targel='" + targel + '\'' +
                '}';
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
