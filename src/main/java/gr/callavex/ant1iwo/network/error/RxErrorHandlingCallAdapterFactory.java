/*
 * Retrofit asks this factory for an adapter, and get hands the question to the stock RxJava2
 * factory. Whatever that factory builds is wrapped in RxCallAdapterWrapper. When a call is
 * adapted, the wrapper lets the delegate build its reactive type and, if the result is an
 * Observable, maps any error it ends with through asRetrofitException. Return types the delegate
 * refuses stay refused.
 */
package gr.callavex.ant1iwo.network.error;

import androidx.annotation.NonNull;

import io.reactivex.Observable;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Adapts the API's RxJava Observables and turns each failure into a RetrofitException: HTTP for
 * a non-2xx answer, NETWORK for an IOException, UNEXPECTED for anything else.
 */
public class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {

    /**
     * The delegate that does the real Rx adaptation. It is created once for each factory instance.
     */
    private final RxJava2CallAdapterFactory original = RxJava2CallAdapterFactory.create();

    /**
     * Each call builds a new factory with its own delegate.
     */
    public static CallAdapter.Factory create() {
        return new RxErrorHandlingCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(@NonNull Type returnType, @NonNull Annotation[] annotations, @NonNull Retrofit retrofit) {
        // The delegate returns null for return types it cannot adapt, and Retrofit then tries its
        // next factory, so null is passed on rather than wrapped.
        CallAdapter<?, ?> adapter = original.get(returnType, annotations, retrofit);
        return adapter == null ? null : new RxCallAdapterWrapper<>(retrofit, adapter);
    }

    private static class RxCallAdapterWrapper<R> implements CallAdapter<R, Object> {
        private final Retrofit retrofit;
        private final CallAdapter<R, ?> wrapped;

        @SuppressWarnings("unchecked")
        RxCallAdapterWrapper(Retrofit retrofit, CallAdapter<?, ?> wrapped) {
            this.retrofit = retrofit;
            // The cast only fixes the generic parameter and checks nothing at run time.
            this.wrapped = (CallAdapter<R, ?>) wrapped;
        }

        @NonNull
        @Override
        public Type responseType() {
            // Delegated so Retrofit converts the body exactly as it would for the unwrapped
            // adapter.
            return wrapped.responseType();
        }

        @Override
        public Object adapt(@NonNull Call<R> call) {
            Object adapted = wrapped.adapt(call);
            // Only Observable gets the error mapping; any other type the delegate returns, such as
            // Single or Completable, passes through with its errors unchanged.
            if (adapted instanceof Observable) {
                // Items emitted before a failure pass through untouched; only the terminal error
                // is swapped for the converted one.
                return ((Observable<?>) adapted).onErrorResumeNext((Throwable throwable) -> Observable.error(asRetrofitException(throwable)));
            }
            return adapted;
        }

        private RetrofitException asRetrofitException(Throwable throwable) {
            // The RxJava2 adapter signals a non-2xx answer with HttpException when the declared
            // type is the body itself.
            if (throwable instanceof HttpException) {
                Response<?> response = ((HttpException) throwable).response();
                // The URL is read from the raw request behind the response.
                return RetrofitException.httpError(response.raw().request().url().toString(), response, retrofit);
            }
            if (throwable instanceof IOException) {
                return RetrofitException.networkError((IOException) throwable);
            }
            // Runtime exceptions and errors of any other kind end here.
            return RetrofitException.unexpectedError(throwable);
        }
    }
}
