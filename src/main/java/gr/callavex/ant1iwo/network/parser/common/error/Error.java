package gr.callavex.ant1iwo.network.parser.common.error;

import com.google.gson.annotations.SerializedName;

/**
 * In this class maps the error object.
 * This object holds error metadata
 */
public class Error {

    /**
     * Gson fills these fields by the capitalized JSON keys; a field can be renamed freely, but a
     * changed key stops the mapping.
     */
    @SerializedName("Code")
    private long mCode;

    @SerializedName("CodeDescription")
    private String mCodeDescription;

    @SerializedName("Message")
    private String mMessage;

    public long getCode(){
        return mCode;
    }

    public String getCodeDescription(){
        return mCodeDescription;
    }

    public String getMessage(){
        return mMessage;
    }
}
