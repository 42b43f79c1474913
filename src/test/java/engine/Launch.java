/*
 * Follows the launch chain. It builds the launcher activity from the package's launch intent, then
 * each activity that the last one started, until one starts nothing. It then runs ten seconds of
 * main-looper time so that delayed work gets to run.
 */
package engine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a phone with a Huawei ID signed in would: the manifest's Application, its
 * launcher activity, then each activity that the app starts, with the main looper run for a while.
 * Not a test; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        // A signed-in account lets start-up skip the interactive sign-in, and the lifecycle
        // provider makes ProcessLifecycleOwner report foreground and background.
        AccountAuthService.signedInAccount = new AuthAccount("player", "open-id", "union-id");
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "cn.selmeza.huawei.lifecycle-process");

        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            // The class named by the intent is loaded and must be an Activity subclass; otherwise
            // asSubclass throws ClassCastException.
            Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                    intent).setup();
            intent = shadowOf(app).getNextStartedActivity();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }
}
