/*
 * Holds one list of WebTvCategory items, filled either by Gson or through the setter.
 */
package gr.callavex.ant1iwo.network.parser.radio.category;

import gr.callavex.ant1iwo.network.parser.webtv.category.WebTvCategory;

import java.util.List;

public class RadioCategoryParser {

    /**
     * This field has no annotation, so Gson under its default naming reads it from a "shows" key.
     */
    private List<WebTvCategory> shows;

    public void setWebTvCategory(List<WebTvCategory> shows) {
        this.shows = shows;
    }

    public List<WebTvCategory> getWebTvCategory() {
        return shows;
    }
}
