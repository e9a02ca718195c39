/*
 * Gson model for one schedule entry, with the same keys as the radio leads Schedule. Each public
 * field is bound to a JSON key, and the setters and getters only assign and return those fields.
 * Gson writes the fields directly rather than calling the setters, so keys missing from the JSON
 * leave 0, false or null.
 */
package gr.callavex.ant1iwo.network.parser.webtv.leads;

import com.google.gson.annotations.SerializedName;

public class Schedule {

    /**
     * A raw long, with no conversion or unit handling in this class.
     */
    @SerializedName("date")
    public long date;
    @SerializedName("current")
    public boolean current;
    @SerializedName("duration")
    public long duration;
    @SerializedName("name")
    public String name;
    @SerializedName("number")
    public long number;
    /**
     * The key and the field are both "isReplay"; its accessors are named setReplay and isReplay().
     */
    @SerializedName("isReplay")
    public boolean isReplay;
    @SerializedName("season")
    public long season;
    @SerializedName("showID")
    public long showID;
    /**
     * A free-form string; no set of allowed values is checked here.
     */
    @SerializedName("suitability")
    public String suitability;
    @SerializedName("title")
    public String title;
    @SerializedName("image")
    public String image;

    public void setDate(long date) {
        this.date = date;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(long number) {
        this.number = number;
    }

    /**
     * No this. is needed because the parameter replay differs from the field name isReplay.
     */
    public void setReplay(boolean replay) {
        isReplay = replay;
    }

    public void setSeason(long season) {
        this.season = season;
    }

    public void setShowID(long showID) {
        this.showID = showID;
    }

    public void setSuitability(String suitability) {
        this.suitability = suitability;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCurrent() {
        return current;
    }

    public boolean isReplay() {
        return isReplay;
    }

    public long getDate() {
        return date;
    }

    public long getDuration() {
        return duration;
    }

    public long getNumber() {
        return number;
    }

    public long getSeason() {
        return season;
    }

    public long getShowID() {
        return showID;
    }

    public String getName() {
        return name;
    }

    public String getSuitability() {
        return suitability;
    }

    public String getTitle() {
        return title;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
