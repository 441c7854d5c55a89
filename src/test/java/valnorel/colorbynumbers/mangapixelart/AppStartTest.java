/*
 * Runs the app under Robolectric from a fresh start. It checks how the application registers its
 * lifecycle callbacks, walks the launcher from the loading screen to the level screen with the
 * media permission granted and refused, and checks that a class named in the filter rules has its
 * views hidden. Each test first calls Host.newProcess, so statics left by an earlier test in the
 * same JVM start over. FilterRules.instance.rules is shared static state that Host.newProcess does
 * not reset, so the one test that adds to it clears it in a finally block.
 */
package valnorel.colorbynumbers.mangapixelart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import callbacks.ActivityCallbacks;
import rm.aa.adremover.RMApplication;
import rules.FilterRules;
import valnorel.colorbynumbers.mangapixelart.Activity.ValnoRelLevelChooseActivity;
import valnorel.colorbynumbers.mangapixelart.Activity.ValnoRelLoadingActivity;
import valnorel.colorbynumbers.mangapixelart.Activity.ValnoRelPrivacyActivity;
import valnorel.colorbynumbers.mangapixelart.Util.ZvectorExtension.AppOpenManager;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Before
    public void setUp() {
        Host.newProcess();
    }

    @Test
    public void theAppStartsAdsThenTheQuietRuleReadThenTheAdRemover() throws Exception {
        // The application object built from the manifest must be the ad remover's class, not the
        // picture app's own one.
        assertTrue(Host.app() instanceof RMApplication);
        assertNotNull(FilterRules.instance);
        // The rule list starts empty because the hidden rule asset is not read; the last test
        // depends on filling it by hand.
        assertTrue("the hidden rule asset is not read", FilterRules.instance.rules.isEmpty());
        // The platform offers no public getter for registered lifecycle callbacks, so the private
        // list is read by reflection.
        Field field = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
        field.setAccessible(true);
        List<Class<?>> registered = new ArrayList<>();
        for (Object callback : (List<?>) field.get(Host.app())) registered.add(callback.getClass());
        assertTrue(registered.indexOf(AppOpenManager.class) >= 0);
        // Indexes in this list follow registration order, so a larger index for ActivityCallbacks
        // means it was registered after AppOpenManager.
        assertTrue(registered.indexOf(ActivityCallbacks.class) > registered.indexOf(AppOpenManager.class));
    }

    /** Also the README's start command: it prints the screen reached and the pictures loaded. */
    @Test
    public void theLauncherLoadsThePicturesAndOpensTheLevelScreenOnce() throws Exception {
        // With the permission already granted, the loading screen goes straight on to loading
        // pictures instead of asking.
        shadowOf(Host.app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Intent launch = Host.app().getPackageManager().getLaunchIntentForPackage(Host.app().getPackageName());
        // The launcher is looked up from the manifest's launch intent rather than named, so the
        // check below also covers the manifest entry.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity loading = Robolectric.buildActivity(launcher, launch).setup().get();
        assertEquals(ValnoRelLoadingActivity.class, launcher);

        Intent[] next = new Intent[1];
        // A one-element array carries the intent out of the lambda, which may only capture
        // effectively final locals; waitFor polls up to 600 times, each time idling the looper 50
        // ms and sleeping 10 ms.
        Host.waitFor("the level screen", () -> (next[0] = Host.nextStarted()) != null);
        assertEquals(ValnoRelLevelChooseActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(loading.isFinishing());
        assertEquals("icon animated in", 1f, loading.findViewById(R.id.iv).getAlpha(), 0.01f);
        // Two levels of six pictures each give the 12 expected here.
        assertEquals("levels 0 and 1", 12, Host.zApp().valnoRelPixerImgs.size());
        Host.idle(3000);
        // Three more seconds of looper time must start nothing else, so the level screen is
        // launched exactly once.
        assertNull("opened once", Host.nextStarted());

        // The captured intent is built into a real level screen to check that its four pages fill
        // as well.
        ValnoRelLevelChooseActivity level = Robolectric.buildActivity(ValnoRelLevelChooseActivity.class, next[0]).setup().get();
        LevelScreenTest.waitForAllLevels(level);
        System.out.println("App started: reached " + level.getClass().getSimpleName() + " with "
                + Host.zApp().valnoRelPixerImgs.size() + " pictures loaded");
    }

    @Test
    public void aDeniedPermissionToastsAndAsksAgainUntilDeniedForGood() {
        // No permission is granted and no rationale is set, so the first denial counts as final.
        ActivityController<ValnoRelLoadingActivity> refused = Robolectric.buildActivity(ValnoRelLoadingActivity.class).setup();
        Host.waitFor("the permission request", () -> shadowOf(refused.get()).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(refused.get()).getLastRequestedPermission();
        // The user's answer is simulated by calling the result callback directly with the
        // request's own code and permissions.
        refused.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        Host.idle(2600);
        assertTrue("denied for good, the screen closes", refused.get().isFinishing());
        // Every intent started meanwhile is drained; each must lack a component, so neither screen
        // was recreated nor the level screen started.
        for (Intent started; (started = Host.nextStarted()) != null; ) {
            assertNull("and is neither recreated nor goes on", started.getComponent());
        }

        // after a plain denial the system offers the request again
        shadowOf(Host.app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES, true);
        // The controller is kept because after a recreate it holds the new activity, while first
        // still points at the old one.
        ActivityController<ValnoRelLoadingActivity> controller = Robolectric.buildActivity(ValnoRelLoadingActivity.class).setup();
        ValnoRelLoadingActivity first = controller.get();
        Host.waitFor("the permission request", () -> shadowOf(first).getLastRequestedPermission() != null);
        request = shadowOf(first).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, request.requestedPermissions[0]);

        first.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // With a rationale offered, a denial shows the fail_permision_txt toast at once.
        assertEquals(Host.app().getString(R.string.fail_permision_txt), ShadowToast.getTextOfLatestToast());
        Host.idle(2600);
        // After the 2.6 s of looper time the controller holds a different activity, which shows
        // the screen was recreated.
        assertNotEquals("recreated", first, controller.get());
        Host.waitFor("the second request", () -> shadowOf(controller.get()).getLastRequestedPermission() != null);
        for (Intent started; (started = Host.nextStarted()) != null; ) {
            assertNull("no level screen without the permission", started.getComponent());
        }
    }

    @Test
    public void theAdRemoverHidesTheViewsOfARuledClass() {
        // Adding TextView's class name makes every TextView a rule target; the finally block
        // clears the list because it outlives this test.
        FilterRules.instance.rules.add(TextView.class.getName());
        try {
            Activity privacy = Robolectric.buildActivity(ValnoRelPrivacyActivity.class).setup().get();
            // privacy_text is a TextView, so the ad remover must have set it to GONE.
            assertEquals(View.GONE, privacy.findViewById(R.id.privacy_text).getVisibility());
        } finally {
            FilterRules.instance.rules.clear();
        }
    }
}
