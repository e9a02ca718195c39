/*
 * Gson fills the public fields from the JSON keys named in each SerializedName. For the Parcel,
 * writeToParcel and the Parcel constructor move the same fields in one fixed order, and CREATOR
 * ties that constructor to the platform. The getters return the fields themselves.
 */
package gr.callavex.ant1iwo.network.parser.news.article;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import gr.callavex.ant1iwo.network.parser.news.category.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * News article read from JSON by Gson; a push notification hands it to its screen inside a Parcel.
 */
public class Article implements Parcelable {

    @SerializedName("id")
    public int id;
    @SerializedName("title")
    public String title;
    @SerializedName("subtitle")
    public String subtitle;
    @SerializedName("summary")
    public String summary;
    @SerializedName("photo")
    public String photo;
    @SerializedName("content")
    public String content;
    @SerializedName("caption")
    public String caption;
    @SerializedName("author")
    public String author;
    @SerializedName("public_url")
    public String public_url;
    @SerializedName("webViewUrl")
    public String webViewUrl;
    /**
     * Empty when the article has no video.
     */
    @SerializedName("video")
    public String video;
    /**
     * Left null by Gson when the JSON has no "categories" key.
     */
    @SerializedName("categories")
    public List<Category> categories;
    @SerializedName("commentsTotal")
    public int commentsTotal;
    @SerializedName("timestamp")
    public long timestamp;
    @SerializedName("modified_timestamp")
    public long modified_timestamp;

    /**
     * Gson builds instances through this no-argument constructor and then sets the fields by
     * reflection.
     */
    public Article() {}

    /**
     * Fields must be read in exactly the order writeToParcel writes them: an int, ten strings, the
     * category list, an int, then two longs. A field added to one method must go at the same spot
     * in the other.
     */
    protected Article(Parcel in) {
        id = in.readInt();
        title = in.readString();
        subtitle = in.readString();
        summary = in.readString();
        photo = in.readString();
        content = in.readString();
        caption = in.readString();
        author = in.readString();
        public_url = in.readString();
        webViewUrl = in.readString();
        video = in.readString();
        // readTypedList fills an existing list, so one is made first. An article written with null
        // categories therefore comes back with an empty list rather than null.
        categories = new ArrayList<>();
        // Each Category is rebuilt by its own CREATOR, so Category has to stay Parcelable.
        in.readTypedList(categories, Category.CREATOR);
        commentsTotal = in.readInt();
        timestamp = in.readLong();
        modified_timestamp = in.readLong();
    }

    /**
     * The flags are ignored. Every field is always written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(summary);
        dest.writeString(photo);
        dest.writeString(content);
        dest.writeString(caption);
        dest.writeString(author);
        dest.writeString(public_url);
        dest.writeString(webViewUrl);
        dest.writeString(video);
        // Writes the count, then each Category through its own writeToParcel.
        dest.writeTypedList(categories);
        dest.writeInt(commentsTotal);
        dest.writeLong(timestamp);
        dest.writeLong(modified_timestamp);
    }

    @Override
    public int describeContents() {
        // Zero, because no field holds a file descriptor.
        return 0;
    }

    /**
     * The platform looks this field up by name when it rebuilds an Article, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<Article> CREATOR = new Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel in) {
            return new Article(in);
        }

        @Override
        public Article[] newArray(int size) {
            // Gives an array of the requested size with every slot null.
            return new Article[size];
        }
    };

    /**
     * None of the getters copy, so changing the returned list changes the article.
     */
    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSummary() {
        return summary;
    }

    public String getPhoto() {
        return photo;
    }

    public String getContent() {
        return content;
    }

    public String getCaption() {
        return caption;
    }

    public String getAuthor() {
        return author;
    }

    public String getPublic_url() {
        return public_url;
    }

    public String getWebViewUrl() {
        return webViewUrl;
    }

    public String getVideo() {
        return video;
    }

    /**
     * The live list. It may be null when Gson found no "categories" key.
     */
    public List<Category> getCategories() {
        return categories;
    }

    public int getCommentsTotal() {
        return commentsTotal;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getModified_timestamp() {
        return modified_timestamp;
    }
}
