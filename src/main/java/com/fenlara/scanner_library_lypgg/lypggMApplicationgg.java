/*
 * Initialises the QR scanning library and the ad SDK once, when the process starts and before any
 * activity is created. Two ad platform configurations are built, each from an app ID plus lists of
 * interstitial and banner unit IDs; the first also gets native unit IDs. Both are collected in
 * order into a list and passed to AdSdk.init together with the package name and the main activity
 * class.
 */
package com.fenlara.scanner_library_lypgg;

import androidx.multidex.MultiDexApplication;

import com.sacn.LyLibA.AdPlatformConfig;
import com.sacn.LyLibA.AdSdk;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.util.ArrayList;
import java.util.List;

public class lypggMApplicationgg extends MultiDexApplication {


    @Override
    public void onCreate() {
        super.onCreate();
        ZXingLibrary.initDisplayOpinion(this);
        // The facebook configuration is added first and the admob configuration second.
        List<AdPlatformConfig> adlist = new ArrayList<>();
        // init fb
        AdPlatformConfig.Builder fbBuilder = AdPlatformConfig.facebook("YOUR_FACEBOOK_APP_ID");
        fbBuilder.addInterstitialId("YOUR_FACEBOOK_PLACEMENT_ID_1");
        fbBuilder.addInterstitialId("YOUR_FACEBOOK_PLACEMENT_ID_2");
        fbBuilder.addInterstitialId("YOUR_FACEBOOK_PLACEMENT_ID_3");
        fbBuilder.addBannerId("YOUR_FACEBOOK_PLACEMENT_ID_4");
        fbBuilder.addBannerId("YOUR_FACEBOOK_PLACEMENT_ID_5");
        fbBuilder.addBannerId("YOUR_FACEBOOK_PLACEMENT_ID_6");
        // Banners are switched on only through enableBanner; the admob builder receives no native
        // IDs.
        fbBuilder.enableBanner();
        fbBuilder.addNativeId("YOUR_FACEBOOK_PLACEMENT_ID_7");
        fbBuilder.addNativeId("YOUR_FACEBOOK_PLACEMENT_ID_8");
        fbBuilder.addNativeId("YOUR_FACEBOOK_PLACEMENT_ID_9");
        adlist.add(fbBuilder.build());
        //init admob
        AdPlatformConfig.Builder admobBuilder = AdPlatformConfig.admob("YOUR_ADMOB_APP_ID");
        admobBuilder.addInterstitialId("YOUR_ADMOB_UNIT_ID_1");
        admobBuilder.addInterstitialId("YOUR_ADMOB_UNIT_ID_2");
        admobBuilder.addInterstitialId("YOUR_ADMOB_UNIT_ID_3");
        admobBuilder.addBannerId("YOUR_ADMOB_UNIT_ID_4");
        admobBuilder.addBannerId("YOUR_ADMOB_UNIT_ID_5");
        admobBuilder.addBannerId("YOUR_ADMOB_UNIT_ID_6");
        admobBuilder.enableBanner();
        adlist.add(admobBuilder.build());
        // init ad sdk
        AdSdk.init(this, this.getPackageName(), lypggMainActgg.class, adlist);
    }
}
