/*
 * Stand-in for the ad remover's activity callbacks: on each activity, the views whose class name
 * is in FilterRules.instance.rules are hidden.
 */
package callbacks;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import rules.FilterRules;

public class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityResumed(Activity activity) {
        if (FilterRules.instance != null && !FilterRules.instance.rules.isEmpty()) {
            hide(activity.getWindow().getDecorView());
        }
    }

    private void hide(View view) {
        if (FilterRules.instance.rules.contains(view.getClass().getName())) {
            view.setVisibility(View.GONE);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                hide(group.getChildAt(i));
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
