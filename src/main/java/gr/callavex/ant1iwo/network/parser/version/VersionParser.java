/*
 * Wraps the "result" object and bases success solely on whether that object was present.
 */
package gr.callavex.ant1iwo.network.parser.version;

import com.google.gson.annotations.SerializedName;

import gr.callavex.ant1iwo.network.parser.news.comment.CommentParser;

public class VersionParser extends CommentParser{

    @SerializedName("result")
    public VersionResponse versionResponse;

    public VersionResponse getVersionResponse() {
        return this.versionResponse;
    }

    /**
     * Overrides the inherited check: an absent or null "result" gives false.
     */
    @Override
    public boolean isSuccess() {
        return this.versionResponse != null;
    }
}
