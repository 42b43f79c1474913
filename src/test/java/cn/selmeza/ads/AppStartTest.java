/*
 * Checks that Umeng's full init runs only after the privacy agreement. It does not run when
 * HuaWeiApp starts, but once GameActivity is created, and on a later run, where the agreement is
 * already stored, it runs straight from the Application's onCreate.
 */
package cn.selmeza.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.umeng.commonsdk.UMConfigure;

import engine.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Umeng's full init waits for the privacy agreement. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void umengInitWaitsForTheMainActivityOnTheFirstRunOnly() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof HuaWeiApp);
        assertFalse(UMConfigure.getInitStatus());

        Robolectric.buildActivity(GameActivity.class).setup();
        assertTrue(UMConfigure.getInitStatus());

        // A later run: the agreement is stored before the Application starts.
        UMConfigure.isInit = false;
        app.onCreate();
        assertTrue(UMConfigure.getInitStatus());
    }
}
