/*
 * Adds a success flag, read from the "success" key, to CommonParser's fields. A missing key means
 * false.
 */
package gr.callavex.ant1iwo.network.parser.news.comment.newComment;

import com.google.gson.annotations.SerializedName;

import gr.callavex.ant1iwo.network.parser.common.CommonParser;

public class CommentAddParser extends CommonParser{

    @SerializedName("success")
    public boolean success;
}
