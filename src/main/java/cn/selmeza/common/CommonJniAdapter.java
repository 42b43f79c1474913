/*
 * Stored by CommonApp.onMainActivityCreated; CommonAdsInterface.sendResult forwards ad results
 * through sendResultToJs.
 */
package cn.selmeza.common;

/** The game engine's bridge to the JS side, handed in by the main activity. */
public interface CommonJniAdapter {
    void sendEventToJs(String event);

    void sendResultToJs(String key, int value);
}
