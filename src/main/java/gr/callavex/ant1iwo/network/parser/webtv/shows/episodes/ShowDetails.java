/*
 * Holds a show's episode list and gallery list. Neither field is annotated, so default Gson naming
 * reads the "episodes" and "gallery" keys, and either list may be null.
 */
package gr.callavex.ant1iwo.network.parser.webtv.shows.episodes;

import java.util.List;

public class ShowDetails {

    public List<Episodes> episodes;
    public List<Gallery> gallery;

    public void setEpisodes(List<Episodes> episodes) {
        this.episodes = episodes;
    }

    public void setGallery(List<Gallery> gallery) {
        this.gallery = gallery;
    }

    public List<Episodes> getEpisodes() {
        return episodes;
    }

    public List<Gallery> getGallery() {
        return gallery;
    }
}
