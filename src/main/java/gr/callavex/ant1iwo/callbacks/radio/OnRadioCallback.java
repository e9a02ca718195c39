/*
 * Listener with one no-argument method per finished radio load: top, guide, categories, shows and
 * schedule.
 */
package gr.callavex.ant1iwo.callbacks.radio;

public interface OnRadioCallback
{
    void onRadioTopSuccessCallback();
    void onRadioGuideSuccessCallback();
    void onRadioCategorySuccessCallback();
    void onRadioShowSuccessCallback();
    void onRadioScheduleSuccessCallback();
}
