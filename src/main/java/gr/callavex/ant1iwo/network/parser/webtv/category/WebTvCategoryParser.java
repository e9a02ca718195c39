/*
 * CommonParser fields plus one WebTvCategory list, set either by Gson or by the setter.
 */
package gr.callavex.ant1iwo.network.parser.webtv.category;

import gr.callavex.ant1iwo.network.parser.common.CommonParser;

import java.util.List;

public class WebTvCategoryParser extends CommonParser {

    /**
     * This field has no annotation, so default Gson naming reads it from the key "shows".
     */
    private List<WebTvCategory> shows;

    public void setWebTvCategory(List<WebTvCategory> shows) {
        this.shows = shows;
    }

    public List<WebTvCategory> getWebTvCategory() {
        return shows;
    }
}
