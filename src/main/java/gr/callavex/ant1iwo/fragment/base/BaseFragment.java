/*
 * Gives fragments a shared BaseView implementation and a slot for a presenter of type T. Most view
 * callbacks are empty hooks for subclasses. Error messages and analytics go to the hosting
 * BaseActivity, and each forward is skipped when there is none.
 */
package gr.callavex.ant1iwo.fragment.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.activity.base.BaseActivity;
import gr.callavex.ant1iwo.mvp.presenter.base.BasePresenter;
import gr.callavex.ant1iwo.mvp.view.base.BaseView;

public class BaseFragment<T extends BasePresenter> extends Fragment implements BaseView {

    private T presenter;

    public BaseFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showNoInternetError() {
        // getBaseActivity is null when the fragment is detached or hosted elsewhere, so no
        // snackbar is shown then.
        if (getBaseActivity() != null) {
            getBaseActivity().showSnackBar(getString(R.string.no_internet));
        }
    }

    @Override
    public void showError(String message) {
    }

    @Override
    public void showGenericError() {
        if (getBaseActivity() != null) {
            getBaseActivity().showSnackBar(getString(R.string.generic_error));
        }
    }

    @Override
    public void showData() {
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public boolean isAttached() {
        // All three must hold: the host exists, is not finishing, and the fragment is added.
        return getActivity() != null && !getActivity().isFinishing() && isAdded();
    }


    protected void setPresenter(T presenter) {
        this.presenter = presenter;
    }

    /**
     * Returns null until a subclass calls setPresenter.
     */
    protected T getPresenter() {
        return presenter;
    }

    @Override
    public void throwableException(Throwable e) {

    }

    public BaseActivity getBaseActivity() {
        // The instanceof test also covers a null getActivity(), because null is never an instance
        // of a type.
        if (getActivity() instanceof BaseActivity) {
            return (BaseActivity) getActivity();
        } else {
            return null;
        }
    }

    public void trackScreen(String screenName) {
        if (getBaseActivity() != null) {
            getBaseActivity().trackScreenName(screenName);
        }
    }

    public void trackAnalytics(String category, String action, String label) {
        if (getBaseActivity() != null) {
            getBaseActivity().trackAnalytics(category, action, label);
        }
    }
}
