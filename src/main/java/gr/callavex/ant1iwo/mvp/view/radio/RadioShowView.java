/*
 * Radio shows screen; its ShowParser is the radio-package class, not the web TV one.
 */
package gr.callavex.ant1iwo.mvp.view.radio;

import gr.callavex.ant1iwo.mvp.view.base.BaseView;
import gr.callavex.ant1iwo.network.parser.radio.shows.ShowParser;

public interface RadioShowView extends BaseView {

    void syncShow(ShowParser response);

}
