/*
 * Gson reads the "categories" array into Category objects; getCategories returns that list, or
 * null when the key is missing.
 */
package gr.callavex.ant1iwo.network.parser.news.category;

import com.google.gson.annotations.SerializedName;

import gr.callavex.ant1iwo.network.parser.common.CommonParser;

import java.util.List;

public class CategoryParser extends CommonParser {

    @SerializedName("categories")
    private List<Category> categories;

    public List<Category> getCategories() {
        return categories;
    }
}
