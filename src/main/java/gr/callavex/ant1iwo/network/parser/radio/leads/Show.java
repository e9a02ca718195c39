/*
 * Gson model for a show. Each public field maps to the JSON key in its annotation, and the getters
 * and setters only read and write those fields. Gson sets the fields directly, so absent keys
 * leave 0, false or null.
 */
package gr.callavex.ant1iwo.network.parser.radio.leads;

import com.google.gson.annotations.SerializedName;

public class Show {

    @SerializedName("id")
    public long id;
    /**
     * Read from the "replay" key, so field and key share the plain name, unlike Schedule in this
     * package, whose key is "isReplay".
     */
    @SerializedName("replay")
    public boolean replay;
    @SerializedName("name")
    public String name;
    @SerializedName("content")
    public String content;
    @SerializedName("categoryId")
    public long categoryId;
    @SerializedName("mainImage")
    public String mainImage;
    /**
     * Held as a raw long, with no unit conversion in this class.
     */
    @SerializedName("nextShowDate")
    public long nextShowDate;

    public String getName() {
        return name;
    }

    public long getId() {
        return id;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getContent() {
        return content;
    }

    public String getMainImage() {
        return mainImage;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getNextShowDate() {
        return nextShowDate;
    }

    public void setNextShowDate(long nextShowDate) {
        this.nextShowDate = nextShowDate;
    }

    public void setReplay(boolean replay) {
        this.replay = replay;
    }

    public boolean isReplay() {
        return replay;
    }
}
