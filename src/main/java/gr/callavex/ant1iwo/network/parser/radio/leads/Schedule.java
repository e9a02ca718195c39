/*
 * Gson model for one schedule entry. Each public field is bound to the JSON key named in its
 * annotation, and the setters and getters only assign and return those same fields, so callers may
 * use either path. Gson writes the fields directly rather than calling the setters, so a key
 * missing from the JSON leaves 0, false or null.
 */
package gr.callavex.ant1iwo.network.parser.radio.leads;

import com.google.gson.annotations.SerializedName;

public class Schedule {

    /**
     * Kept as a raw long; nothing in this class converts it to a date or fixes its unit.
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
     * The key and the field are both "isReplay", but the accessors are named setReplay and
     * isReplay().
     */
    @SerializedName("isReplay")
    public boolean isReplay;
    @SerializedName("season")
    public long season;
    @SerializedName("showID")
    public long showID;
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
     * Assigns without this. because the parameter name replay does not shadow the field isReplay.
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
