/*
 * Turns a throwable from a network call into a message string from the app's resources. getMessage
 * takes a RetrofitException either directly or as the first entry of a CompositeException, then
 * chooses a message by its kind. HTTP failures go to handleServerError, which for a few statuses
 * tries to read a message from the server's error body. Any other throwable is logged and yields
 * an empty string.
 */
package gr.callavex.ant1iwo.network.error;

import android.content.Context;
import android.text.TextUtils;

import gr.callavex.ant1iwo.R;

import io.reactivex.annotations.NonNull;
import io.reactivex.exceptions.CompositeException;

import java.util.List;

import timber.log.Timber;

public class RetrofitErrorHelper {

    /**
     * Every throwable is logged first. The result is "" for a non-Retrofit throwable and for a
     * CompositeException whose first entry is not a RetrofitException.
     */
    public static String getMessage(Throwable e, Context context) {
        Timber.e(e);
        if (e instanceof RetrofitException || e instanceof CompositeException) {
            RetrofitException retrofitException = getRetrofitException(e);
            if (retrofitException != null) {
                Timber.e("****************************************************************");
                Timber.e("Status: " + retrofitException.getCode() + " Message: " + retrofitException.getMessage());
                Timber.e("****************************************************************");
                // NETWORK maps to no_internet, HTTP defers to the status handler, and UNEXPECTED
                // maps to generic_server_down; the last branch covers any other kind.
                if (retrofitException.getKind().equals(RetrofitException.Kind.NETWORK)) {
                    return context.getResources().getString(R.string.no_internet);
                } else if (retrofitException.getKind().equals(RetrofitException.Kind.HTTP)) {
                    return handleServerError(retrofitException, context);
                } else if (retrofitException.getKind().equals(RetrofitException.Kind.UNEXPECTED)) {
                    return context.getResources().getString(R.string.generic_server_down);
                } else {
                    return context.getResources().getString(R.string.generic_error);
                }
            } else {
                Timber.e("****************************************************************");
                Timber.e(" Non Retrofit Exception with Message: %s", e.getMessage());
                Timber.e("****************************************************************");
            }
        }
        return "";
    }

    /**
     * Only the first inner exception is checked, so a CompositeException holding [IOException,
     * RetrofitException] yields null.
     */
    private static RetrofitException getRetrofitException(@NonNull Throwable e) {
        RetrofitException retrofitException;
        if (e instanceof CompositeException) {
            CompositeException compositeException = (CompositeException) e;
            List<Throwable> exceptions = compositeException.getExceptions();
            if (exceptions.get(0) instanceof RetrofitException) {
                retrofitException = (RetrofitException) exceptions.get(0);
            } else {
                retrofitException = null;
            }
        } else if (e instanceof RetrofitException) {
            retrofitException = (RetrofitException) e;
        } else {
            retrofitException = null;
        }
        return retrofitException;
    }

    /**
     * For 401, 404 and 422, the server's message from the parsed error body is preferred, with the
     * exception message as the fallback. A parse failure gives generic_server_down, any other
     * status such as 500 also gives generic_server_down, and a null argument gives generic_error.
     */
    private static String handleServerError(RetrofitException retrofitException, Context context) {
        String message = "";
        if (retrofitException != null) {
            int status = retrofitException.getCode();
            switch (status) {
                case 401:
                case 404:
                case 422:
                    try {
                        // Fully qualified to select the parser package's Error model as the target
                        // type for the error body.
                        gr.callavex.ant1iwo.network.parser.common.error.Error error = retrofitException.getErrorBodyAs(gr.callavex.ant1iwo.network.parser.common.error.Error.class);
                        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                            message = error.getMessage();
                        } else {
                            // Reached when there is no body, no parsed object or an empty message;
                            // for exceptions built by httpError this is the HTTP status message.
                            message = retrofitException.getMessage();
                        }
                    } catch (Exception e) {
                        message = context.getResources().getString(R.string.generic_server_down);
                    }
                    break;
                default:
                    message = context.getResources().getString(R.string.generic_server_down);
                    break;
            }
        } else {
            message = context.getResources().getString(R.string.generic_error);
        }
        return message;
    }
}
