/*
 * Gson model for the "Success" flag and "Errors" list in API responses, exposed through
 * ICommonParser.
 */
package gr.callavex.ant1iwo.network.parser.common;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommonParser implements ICommonParser {

    @SerializedName("Success")
    private boolean         mSuccess;
    @SerializedName("Errors")
    private List<gr.callavex.ant1iwo.network.parser.common.error.Error> mErrors;

    /**
     * Gson uses this constructor; mSuccess starts false until the JSON sets it.
     */
    public CommonParser() {}

    @SuppressWarnings("WeakerAccess")
    public CommonParser(boolean success) {
        mSuccess = success;
    }

    @Override
    public boolean isSuccess() {
        return mSuccess;
    }

    @Override
    public List<gr.callavex.ant1iwo.network.parser.common.error.Error> getErrors() {
        return mErrors;
    }
}
