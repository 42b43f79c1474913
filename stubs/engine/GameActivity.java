// Stand-in for the game engine's main activity: it runs no script. It logs what the Java side
// hands to JS, where the engine would pass it on, and calls AdsMgr as the game's script does.
package engine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.selmeza.ads.AdsMgr;
import cn.selmeza.common.CommonApp;
import cn.selmeza.common.CommonExitInterface;
import cn.selmeza.common.CommonJniAdapter;

public class GameActivity extends Activity implements CommonJniAdapter, CommonExitInterface {
    public static final String TAG = "GameActivity";

    /** The ads object, as the game's script holds it. */
    public AdsMgr adsMgr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonApp.getApp().onMainActivityCreated(this, this);
        adsMgr = new AdsMgr(this);
        adsMgr.initAds(getPackageName());
    }

    @Override
    public void sendEventToJs(String event) {
        Log.i(TAG, "toJs " + event);
    }

    @Override
    public void sendResultToJs(String key, int value) {
        Log.i(TAG, "toJs " + key + "=" + value);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CommonApp.getApp().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        CommonApp.getApp().onBackPressed(this);
    }

    @Override
    public void exitGame() {
        finish();
    }
}
