/*
 * Keeps a process-wide activity list in a lazily created singleton: addActivity appends, and
 * finishActivity finishes an activity and then drops it from the list.
 */
package com.ixlebex.face3d;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName ActivityStack
 * @Description activity的栈结构
 */
public class ActivityStack {
    private static ActivityStack instance;
    public List<Activity> activities = new ArrayList<Activity>();

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishActivity(Activity activity) {
        // The activity is finished even if it was never added; remove then finds nothing and
        // leaves the list unchanged.
        activity.finish();
        activities.remove(activity);
    }


}
