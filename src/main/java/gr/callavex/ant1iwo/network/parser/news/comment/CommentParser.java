/*
 * Gson fills the list from the response's "comments" array; getComments hands back that same list,
 * which is null if the key was absent.
 */
package gr.callavex.ant1iwo.network.parser.news.comment;

import com.google.gson.annotations.SerializedName;

import gr.callavex.ant1iwo.network.parser.common.CommonParser;

import java.util.List;

/**
 * One page of an article's comments.
 */
public class CommentParser extends CommonParser {

    @SerializedName("comments")
    private List<Comment> comments;

    public List<Comment> getComments() {
        return comments;
    }
}
