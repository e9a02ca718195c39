/*
 * Gson model for a show entry. Each public field binds to a JSON key, and the accessors only copy
 * values to and from those fields, so a missing key leaves 0, false or null.
 */
package gr.callavex.ant1iwo.network.parser.webtv.leads;

import com.google.gson.annotations.SerializedName;

public class Show {

    @SerializedName("id")
    public long id;
    /**
     * The JSON key is "replay" but the field is isReplay, with accessors setIsReplay and
     * getIsReplay. Renaming the field alone keeps parsing intact, but changing the annotation does
     * not.
     */
    @SerializedName("replay")
    public boolean isReplay;
    @SerializedName("name")
    public String name;
    @SerializedName("content")
    public String content;
    @SerializedName("categoryId")
    public long categoryId;
    @SerializedName("mainImage")
    public String mainImage;
    /**
     * A raw long; no date conversion happens here.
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

    public void setNextShowDate(long nextShowDate) {
        this.nextShowDate = nextShowDate;
    }

    public long getNextShowDate() {
        return nextShowDate;
    }

    public void setIsReplay(boolean isReplay) {
        this.isReplay = isReplay;
    }

    public boolean getIsReplay() {
        return isReplay;
    }
}
