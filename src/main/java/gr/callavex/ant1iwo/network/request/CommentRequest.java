/*
 * Immutable body of a comment submission: the constructor sets all four fields, and Gson
 * serialises them under the JSON names given in @SerializedName.
 */
package gr.callavex.ant1iwo.network.request;

import com.google.gson.annotations.SerializedName;

public class CommentRequest {
    @SerializedName("articleId")
    private String articleId;
    @SerializedName("email")
    private String email;
    @SerializedName("username")
    private String username;
    @SerializedName("comment")
    private String comment;


    /**
     * Values are stored as given, null included; nothing is validated.
     */
    public CommentRequest(String articleId, String email, String username, String comment) {
        this.articleId = articleId;
        this.email = email;
        this.username = username;
        this.comment = comment;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getEmail() {
        return email;
    }

    public String getUsername() {
        return username;
    }

    public String getComment() {
        return comment;
    }
}
