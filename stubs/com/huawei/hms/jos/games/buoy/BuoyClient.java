// Stand-in for HMS game services: the game buoy, a floating window over the game.
package com.huawei.hms.jos.games.buoy;

public class BuoyClient {
    /** Read by a test: whether the buoy is shown. */
    public static boolean shown = false;

    /**
     * Only records the state; HMS shows the floating buoy.
     */
    public void showFloatWindow() {
        shown = true;
    }

    public void hideFloatWindow() {
        shown = false;
    }
}
