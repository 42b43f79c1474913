/*
 * The single callback that CommonApp.onBackPressed calls by default.
 */
package cn.selmeza.common;

/** What the main activity does to exit when the channel keeps the default back behaviour. */
public interface CommonExitInterface {
    void exitGame();
}
