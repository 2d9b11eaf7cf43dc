/*
 * Resolves the launcher activity through the package manager and builds it through its full
 * lifecycle. It pumps the main looper with short sleeps in between, so work posted from other
 * threads can land. It then walks the window's view tree depth first, printing one indented line
 * per visible view with its class, its id and any text. The walk only reads views.
 */
package com.daltezo.music;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start (README): runs the manifest's launcher activity under Robolectric, lets the main
 * looper settle and prints what the window shows. Not named like a test, so `mvn test` skips it;
 * run it with `mvn -B -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class comes from the launch intent's component, so whichever launcher activity the
        // manifest declares is the one started. With none declared, launch is null and this line
        // throws.
        Class<? extends Activity> activityClass =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(activityClass, launch).setup().get();
        // Twenty passes of idling plus a 20 ms sleep give about 400 ms for background work to post
        // to the looper.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        System.out.println("Started " + activityClass.getName() + ": " + activity.getTitle());
        print(activity.getWindow().getDecorView(), 0);
    }

    private static void print(View view, int depth) {
        // A view that is not visible is skipped with its whole subtree, since its children are
        // never reached.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // Ids that are not resources, such as ones from View.generateViewId, have no entry
                // name, so the number is printed instead.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        // Children are printed one level deeper, in child order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1);
            }
        }
    }
}
