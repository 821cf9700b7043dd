/*
 * Stand-in for the ad service's listener interface, not the ad service itself (see README, "stubs/").
 */
package smapps;

public interface AdListener {

    // The ad layer is done with the screen that asked for it (apps page closed, no ad to show).
    void onAdvertisementCallback(int status);

    // Something the ad layer draws has changed.
    void requestRepaint();
}
