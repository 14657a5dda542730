/*
 * Keeps one process-wide list of open activities so callers can finish some or all of them; the
 * single instance is created lazily on the first getInstance call.
 */
package com.prisarix.yatt.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开的界面；BaseActivity 在 onCreate 加入、onDestroy 移除
 */
public class ActivityStack {

    private static ActivityStack instance;
    private final List<Activity> activities = new ArrayList<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void add(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * @param name 类名加 ".class"，如 "LoginActivity.class"
     */
    public void finish(String name) {
        // Iterates a copy so the loop is not disturbed if the list changes meanwhile; the class's
        // simple name plus ".class" is compared, so a fully qualified name never matches, and
        // every match is finished.
        for (Activity activity : new ArrayList<>(activities)) {
            if (name.equals(activity.getClass().getSimpleName() + ".class")) {
                activity.finish();
            }
        }
    }

    public void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
