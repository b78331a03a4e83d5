/*
 * Stand-in for the maker's ad SDK, which no registry serves: init keeps what it is given and shows no ads.
 */
package com.sacn.LyLibA;

import android.content.Context;

import java.util.List;

public class AdSdk {

    public static String packageName;
    public static Class<?> mainActivity;
    public static List<AdPlatformConfig> configs;

    public static void init(Context context, String packageName, Class<?> mainActivity, List<AdPlatformConfig> configs) {
        AdSdk.packageName = packageName;
        AdSdk.mainActivity = mainActivity;
        AdSdk.configs = configs;
    }
}
