/*
 * Presenter for the splash view that adds no requests or state of its own beyond BasePresenter.
 */
package gr.callavex.ant1iwo.mvp.presenter.splash;

import gr.callavex.ant1iwo.mvp.presenter.base.BasePresenter;
import gr.callavex.ant1iwo.mvp.view.splash.SplashActivityView;

public class SplashActivityPresenter extends BasePresenter<SplashActivityView> {

    public SplashActivityPresenter(SplashActivityView view) {
        super(view);
    }

}
