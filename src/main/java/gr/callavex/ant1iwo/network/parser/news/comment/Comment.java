/*
 * Holds one news comment as mapped by Gson, using plain public fields with one setter and one
 * getter for each of the eight fields. It neither extends CommonParser nor implements Parcelable,
 * so it only carries data decoded from JSON.
 */
package gr.callavex.ant1iwo.network.parser.news.comment;

import com.google.gson.annotations.SerializedName;

public class Comment {

    /**
     * Each field reads the JSON key named in its annotation. Renaming a Java field is harmless,
     * but changing an annotation value breaks the mapping.
     */
    @SerializedName("artComment")
    public String artComment;

    @SerializedName("artCommentArticleID")
    public long artCommentArticleID;

    /**
     * This is a plain long with no unit conversion. A missing or null key leaves it 0, as with the
     * other long fields.
     */
    @SerializedName("artCommentDate")
    public long artCommentDate;

    @SerializedName("artCommentID")
    public long artCommentID;

    @SerializedName("artCommentName")
    public String artCommentName;

    /**
     * This holds the parent comment's id exactly as sent; no code here looks the parent up.
     */
    @SerializedName("artCommentParentID")
    public long artCommentParentID;

    @SerializedName("artCommentEmail")
    public String artCommentEmail;

    @SerializedName("artCommentUserName")
    public String artCommentUserName;

    /**
     * Each setter only assigns its field and each getter only returns it, with no checks or
     * conversion.
     */
    public void setArtComment(String artComment) {
        this.artComment = artComment;
    }

    public void setArtCommentEmail(String artCommentEmail) {
        this.artCommentEmail = artCommentEmail;
    }

    public void setArtCommentArticleID(long artCommentArticleID) {
        this.artCommentArticleID = artCommentArticleID;
    }

    public void setArtCommentDate(long artCommentDate) {
        this.artCommentDate = artCommentDate;
    }

    public void setArtCommentID(long artCommentID) {
        this.artCommentID = artCommentID;
    }

    public void setArtCommentName(String artCommentName) {
        this.artCommentName = artCommentName;
    }

    public void setArtCommentParentID(long artCommentParentID) {
        this.artCommentParentID = artCommentParentID;
    }

    public void setArtCommentUserName(String artCommentUserName) {
        this.artCommentUserName = artCommentUserName;
    }

    public String getArtComment() {
        return artComment;
    }

    public String getArtCommentEmail() {
        return artCommentEmail;
    }

    public long getArtCommentArticleID() {
        return artCommentArticleID;
    }

    public long getArtCommentDate() {
        return artCommentDate;
    }

    public long getArtCommentID() {
        return artCommentID;
    }

    public String getArtCommentName() {
        return artCommentName;
    }

    public long getArtCommentParentID() {
        return artCommentParentID;
    }

    public String getArtCommentUserName() {
        return artCommentUserName;
    }
}
