/*
 * Keeps one shared registry of activities so they can be finished together. getInstance creates
 * the instance lazily under a lock. finishActivitys finishes each entry that is not already
 * finishing, then empties the map.
 */
package com.example.administrator.dididaqiu.utils;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

//保存打开的Activity，退出时一起关闭
public class ActivityManager {
    private static ActivityManager instance;
    /**
     * LinkedHashMap keeps insertion order, so finishing runs from the oldest entry to the newest.
     */
    private Map<String, Activity> activityMap = new LinkedHashMap<>();

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    /**
     * Keyed by the instance's own toString, so two open copies of one screen are both kept.
     */
    public void addActivityToMap(Activity activity) {
        activityMap.put(activity.toString(), activity);
    }

    public void finishActivitys() {
        for (Activity activity : activityMap.values()) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityMap.clear();
    }
}
