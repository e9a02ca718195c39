/*
 * Provides a generic base activity that owns a presenter of type T, which subclasses set through
 * setPresenter. It also collects RxJava subscriptions passed to makeRequest. onDestroy disposes
 * those subscriptions, dismisses the last snackbar and detaches the presenter. The BaseView error
 * callbacks turn into short multi-line snackbars. Since the disposable container is only created
 * in onCreate, makeRequest works only after super.onCreate has run.
 */
package gr.callavex.ant1iwo.activity.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.common.application.Ant1Application;
import gr.callavex.ant1iwo.fragment.base.BaseFragment;
import gr.callavex.ant1iwo.mvp.presenter.base.BasePresenter;
import gr.callavex.ant1iwo.mvp.view.base.BaseView;
import gr.callavex.ant1iwo.network.client.Ant1ApiClient;
import gr.callavex.ant1iwo.network.error.RetrofitErrorHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

@SuppressLint("Registered")
public class BaseActivity<T extends BasePresenter> extends AppCompatActivity
        implements BaseView, FragmentManager.OnBackStackChangedListener {

    /**
     * Stays null until a subclass calls setPresenter, and is detached in onDestroy only if it was
     * set.
     */
    private T presenter;
    /**
     * Each showSnackBar call replaces this field, so only the most recent snackbar is dismissed on
     * destroy.
     */
    private Snackbar snackBar;

    private CompositeDisposable compositeDisposable;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy sets the default font of Ant1Application through the wrapped context.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every activity creation, before the rest of a subclass's onCreate that follows
        // its super call.
        Ant1ApiClient.createApi();

        compositeDisposable = new CompositeDisposable();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (compositeDisposable != null) {
            // Disposing cancels every subscription added through makeRequest, so none can deliver
            // results to the destroyed activity.
            compositeDisposable.dispose();
            compositeDisposable.clear();
        }

        if (snackBar != null) {
            snackBar.dismiss();
        }

        // Detaching keeps the presenter from calling back into a view that no longer exists.
        if (presenter != null) {
            presenter.detach();
        }
    }

    /**
     * Null disposables are ignored; non-null ones live until the activity is destroyed.
     */
    protected void makeRequest(Disposable obs) {
        if (obs != null) {
            compositeDisposable.add(obs);
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showData() {
    }

    @Override
    public void showNoInternetError() {
        showSnackBar(getString(R.string.no_internet));
    }

    @Override
    public void showGenericError() {
        // Subclasses that override showData can leave their loading state before the error message
        // appears.
        showData();
        showSnackBar(getString(R.string.generic_error));
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void showError(String message) {
    }

    @Override
    public boolean isAttached() {
        // Reports false as soon as finish() has been called, even before onDestroy runs.
        return !isFinishing();
    }

    @Override
    public void throwableException(Throwable e) {
        // RetrofitErrorHelper turns the throwable into a user-facing message, using the
        // application context.
        showSnackBar(RetrofitErrorHelper.getMessage(e, getApplicationContext()));
    }

    @Nullable
    protected BaseFragment getCurrentBaseFragment(int id) {
        // Returns null when the container holds no fragment or holds one that is not a
        // BaseFragment.
        Fragment fragment = getSupportFragmentManager().findFragmentById(id);
        if (fragment instanceof BaseFragment) {
            return (BaseFragment) fragment;
        }
        return null;
    }

    @Override
    public void onBackStackChanged() {
    }

    protected void setPresenter(T presenter) {
        this.presenter = presenter;
    }

    protected T getPresenter() {
        return presenter;
    }

    public void showSnackBar(String message) {
        snackBar = Snackbar.with(this)
                .duration(Snackbar.SnackbarDuration.LENGTH_SHORT)
                .type(SnackbarType.MULTI_LINE)
                .animation(true)
                .text(message);
        SnackbarManager.show(snackBar);
    }

    public void initLayout() {
    }

    public void trackScreenName(String screenName) {
        // The cast requires the application object to be an Ant1Application.
        if (getApplication() != null) {
            ((Ant1Application)  getApplication()).setScreenNameForGoogleAnalytics(this, screenName);
        }
    }

    public void trackAnalytics(String category, String action, String label) {
        if (getApplication() != null) {
            ((Ant1Application)  getApplication()).setEventForGoogleAnalytics(category, action, label);
        }
    }

    /**
     * A null toolbar leaves the action bar untouched, and the same flag drives both the up arrow
     * and the home button.
     */
    protected void initToolbar(Toolbar toolbar, boolean displayHomeAsUp, String title) {
        if (toolbar == null) {
            return;
        }

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(displayHomeAsUp);
            getSupportActionBar().setHomeButtonEnabled(displayHomeAsUp);
            getSupportActionBar().setTitle(title);
        }
    }

    public void sharingContentToSocialMedia(String title, String url, String description) {
        // Shares when at least one field is non-empty; the text is the description, a newline,
        // then the url, a missing one left empty.
        if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(url) || !TextUtils.isEmpty(description)) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, title);
            // For example, title "T", url null and description "D" give subject "T" and text "D"
            // followed by a newline and nothing else.
            sharingIntent.putExtra(Intent.EXTRA_TEXT, (description == null ? "" : description) + "\n" + (url == null ? "" : url));
            startActivity(sharingIntent);
        }
    }

    /**
     * The toolbar must be non-null, and both resource ids are resolved against this activity.
     * Empty text keeps the current title.
     */
    public void setTitleInActionBarFromCategory(Toolbar toolbar, int colorId, int iconId, String text) {
        toolbar.setTitleTextColor(ContextCompat.getColor(this, colorId));
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, iconId));
        if (!TextUtils.isEmpty(text)) {
            toolbar.setTitle(text);
        }
    }
}
