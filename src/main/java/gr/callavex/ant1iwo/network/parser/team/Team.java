/*
 * Gson model for a team record. Its fields map to same-named JSON keys, and the accessors just
 * copy values in and out. Missing keys leave 0 or null.
 */
package gr.callavex.ant1iwo.network.parser.team;

import com.google.gson.annotations.SerializedName;

public class Team {

    @SerializedName("id")
    public long id;
    @SerializedName("logo")
    public String logo;
    /**
     * A count kept as a long with no range check, so any value Gson parses is accepted.
     */
    @SerializedName("matches")
    public long matches;
    @SerializedName("name")
    public String name;
    /**
     * ranking and position come from separate keys and are stored independently; nothing here
     * derives one from the other.
     */
    @SerializedName("ranking")
    public long ranking;
    @SerializedName("position")
    public long position;

    public void setId(long id) {
        this.id = id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMatches(long matches) {
        this.matches = matches;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRanking(long ranking) {
        this.ranking = ranking;
    }

    public long getId() {
        return id;
    }

    public long getMatches() {
        return matches;
    }

    public long getRanking() {
        return ranking;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public long getPosition() {
        return position;
    }
}
