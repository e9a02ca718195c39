/*
 * Callbacks shared by every screen: data, loading, empty and error states, thrown exceptions and
 * an attachment check.
 */
package gr.callavex.ant1iwo.mvp.view.base;

public interface BaseView {

    void showData();

    void showLoading();

    void showError(final String errorMessage);

    void showGenericError();

    void showNoInternetError();

    void showEmpty();

    void throwableException(final Throwable e);

    boolean isAttached();
}
