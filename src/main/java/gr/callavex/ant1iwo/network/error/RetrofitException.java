/*
 * Unchecked exception that classifies a failed call as a network, HTTP or unexpected error,
 * usually built through its three factory methods. Only HTTP errors carry the URL, the response
 * and the Retrofit instance. getErrorBodyAs needs these to convert the error body with Retrofit's
 * registered converter. Network and unexpected errors have code 0 and keep the original throwable
 * as their cause.
 */
package gr.callavex.ant1iwo.network.error;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RetrofitException extends RuntimeException {

    private final String url;
    private final Response response;
    /**
     * Cache for getErrorBody; it stays null until a parse returns an object.
     */
    private Error error;
    private final Kind kind;
    private final int code;
    private final Retrofit retrofit;

    /**
     * Code and message come from the response, so a 404 reply produces code 404 and that
     * response's status message.
     */
    public static RetrofitException httpError(String url, Response response, Retrofit retrofit) {
        String message = response.message();
        int code = response.code();
        return new RetrofitException(code, message, url, response, Kind.HTTP, null, retrofit);
    }

    /**
     * Code 0 marks that no HTTP status exists; the IOException becomes the cause.
     */
    public static RetrofitException networkError(IOException exception) {
        return new RetrofitException(0, exception.getMessage(), null, null, Kind.NETWORK, exception, null);
    }

    public static RetrofitException unexpectedError(Throwable exception) {
        return new RetrofitException(0, exception.getMessage(), null, null, Kind.UNEXPECTED, exception, null);
    }

    public RetrofitException(int code, String message, String url, Response response, Kind kind, Throwable exception, Retrofit retrofit) {
        super(message, exception);
        this.url = url;
        this.code = code;
        this.response = response;
        this.kind = kind;
        this.retrofit = retrofit;
        this.error = null;
    }

    public int getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    public Response getResponse() {
        return response;
    }

    public Kind getKind() {
        return kind;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * Parses on the first call and caches the result; a failed or null parse leaves the cache
     * null, so the next call parses again.
     */
    public Error getErrorBody() {
        if (error == null) {
            try {
                error = getErrorBodyAs(Error.class);
            } catch (IOException e) {
                error = null;
            }
        }
        return error;
    }

    /**
     * Returns null when there is no response or no error body, which is always the case for
     * NETWORK and UNEXPECTED errors. Otherwise it converts the body with the converter that the
     * Retrofit instance resolves for the type, and conversion failures surface as IOException.
     */
    public <T> T getErrorBodyAs(Class<T> type) throws IOException {
        if (response == null || response.errorBody() == null) {
            return null;
        }
        Converter<ResponseBody, T> converter = retrofit.responseBodyConverter(type, new Annotation[0]);
        return converter.convert(response.errorBody());
    }

    /**
     * Identifies the event kind which triggered a {@link RetrofitException}.
     */
    public enum Kind {
        /**
         * An {@link IOException} occurred while communicating to the server.
         */
        NETWORK,
        /**
         * A non-200 HTTP status code was received from the server.
         */
        HTTP,
        /**
         * An internal error occurred while attempting to execute a request.
         */
        UNEXPECTED
    }
}
