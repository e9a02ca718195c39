/*
 * Splash screen contract that adds nothing to the BaseView callbacks.
 */
package gr.callavex.ant1iwo.mvp.view.splash;

import gr.callavex.ant1iwo.mvp.view.base.BaseView;

public interface SplashActivityView extends BaseView {

}
