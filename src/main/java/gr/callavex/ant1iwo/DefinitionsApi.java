/*
 * Holds the base web address used across the app as a constant.
 */
package gr.callavex.ant1iwo;

public final class DefinitionsApi {

    // WEB
    public static final String DOMAIN = "https://www.ant1.com.cy/";

    private DefinitionsApi() {
    }
}
