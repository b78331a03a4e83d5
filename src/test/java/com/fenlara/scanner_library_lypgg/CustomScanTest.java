/*
 * A Robolectric test of the scan screen the main screen opens from btnHistory. It grants camera
 * permission and builds lypggSecondActivitygg from the started intent. It then toggles the flash
 * button twice, feeds one preview frame, and checks that the main screen forwards the decoded text
 * to the next activity.
 */
package com.fenlara.scanner_library_lypgg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;

import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CustomScanTest {

    @Test
    public void customScanSwitchesTheTorchAndReturnsTheCode() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        lypggMainActgg main = Robolectric.setupActivity(lypggMainActgg.class);
        main.btnHistory.performClick();
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(111, scan.requestCode);
        // Built from the exact intent the main screen started, so the screen sees the same extras.
        lypggSecondActivitygg screen = Robolectric.buildActivity(lypggSecondActivitygg.class, scan.intent).setup().get();

        // The static camera is read after setup, so the fragment must have opened it while being
        // set up.
        Camera camera = CaptureFragment.camera;
        screen.findViewById(R.id.lypggFlashBtn).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        screen.findViewById(R.id.lypggFlashBtn).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());

        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(TestImages.frame("custom scan", size.width, size.height));
        // Robolectric does not route results between activities, so the result is handed to the
        // main screen by hand.
        shadowOf(main).receiveResult(scan.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("custom scan", shadowOf(main).getNextStartedActivity().getStringExtra("RESULT_SCANNER"));
    }
}
