/*
 * Robolectric tests of the main screen. They cover the permission request at start, the ad
 * settings the application passes to AdSdk, camera scans through CaptureActivity and failed scans.
 * They also cover the rationale and settings path when camera permission is refused, the history
 * list, back from a result page, and decoding a returned file URI. Results are delivered by hand
 * through onActivityResult or receiveResult, and the decoded text is read from the next started
 * activity under RESULT_SCANNER.
 */
package com.fenlara.scanner_library_lypgg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlara.scanner_library_lypgg.bean.ScanResult;
import com.fenlara.scanner_library_lypgg.dao.ScanResultStore;
import com.sacn.LyLibA.AdSdk;
import com.sacn.LyLibA.LoadingDialog;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetScanFlags() {
        // These flags are static and outlive a single test in the same JVM, so each test starts
        // with all three false.
        lypggMainActgg.fromCapture = lypggMainActgg.returnedFromResult = lypggMainActgg.pendingImageResult = false;
    }

    @Test
    public void startShowsTheMainScreenAndAsksForMissingPermissions() {
        lypggMainActgg main = Robolectric.setupActivity(lypggMainActgg.class);

        // isShown also needs each button attached and every parent visible, so this checks the
        // whole screen is up.
        assertTrue(main.btnScan.isShown() && main.btnGallery.isShown() && main.btnHistory.isShown() && main.btnThree.isShown());
        // Nothing is granted here, so start must ask. The request must use code 100 and include
        // the camera.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));
    }

    @Test
    public void applicationHandsBothAdPlatformsToTheAdSdkInOrder() {
        // Robolectric creates the application before each test, so AdSdk's static fields are
        // already filled without starting any activity.
        assertEquals(app.getPackageName(), AdSdk.packageName);
        assertEquals(lypggMainActgg.class, AdSdk.mainActivity);
        // The entries are checked by index, so the order in which the application adds them
        // matters. Entry 0 carries native ids, and entry 1 banners with an empty native list.
        assertEquals("YOUR_FACEBOOK_APP_ID", AdSdk.configs.get(0).appId);
        assertEquals(Arrays.asList("YOUR_FACEBOOK_PLACEMENT_ID_7", "YOUR_FACEBOOK_PLACEMENT_ID_8",
                "YOUR_FACEBOOK_PLACEMENT_ID_9"), AdSdk.configs.get(0).nativeIds);
        assertEquals("YOUR_ADMOB_APP_ID", AdSdk.configs.get(1).appId);
        assertEquals(Arrays.asList("YOUR_ADMOB_UNIT_ID_4", "YOUR_ADMOB_UNIT_ID_5", "YOUR_ADMOB_UNIT_ID_6"),
                AdSdk.configs.get(1).bannerIds);
        assertTrue(AdSdk.configs.get(1).bannerEnabled && AdSdk.configs.get(1).nativeIds.isEmpty());
    }

    @Test
    public void cameraScanOpensTheResultPageWithTheCode() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        lypggMainActgg main = Robolectric.setupActivity(lypggMainActgg.class);
        main.btnScan.performClick();
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(111, scan.requestCode);

        // Built from the intent the main screen started. The camera permission granted above lets
        // the scanner open the camera during setup.
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        Camera.Size size = CaptureFragment.camera.getParameters().getPreviewSize();
        // A frame without a code must leave the scanner open. Only a decodable frame finishes it.
        shadowOf(CaptureFragment.camera).invokePreviewCallback(TestImages.frame(null, size.width, size.height));
        assertFalse(scanner.isFinishing());
        shadowOf(CaptureFragment.camera).invokePreviewCallback(TestImages.frame("https://example.com/a", size.width, size.height));
        assertTrue(scanner.isFinishing());

        shadowOf(main).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        Intent result = shadowOf(main).getNextStartedActivity();
        // A successful scan turns into a start of lypggResultActivitygg carrying the text.
        assertEquals(lypggResultActivitygg.class.getName(), result.getComponent().getClassName());
        assertEquals("https://example.com/a", result.getStringExtra("RESULT_SCANNER"));
    }

    @Test
    public void failedScanToasts() {
        grantPermissions();
        lypggMainActgg main = Robolectric.setupActivity(lypggMainActgg.class);
        // A result_type of 2 must give only a toast, with no activity started.
        main.onActivityResult(111, Activity.RESULT_OK, new Intent().putExtra("result_type", 2));

        assertEquals("Scanner Code Failed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void scanWithoutCameraPermissionAsksWithRationaleScansOnGrantThenOffersSettings() {
        lypggMainActgg main = Robolectric.setupActivity(lypggMainActgg.class);
        // With rationale required, the click shows a dialog before any request. Its positive
        // button then requests again under code 101.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        main.btnScan.performClick();
        // Lets the dialog post and show before it is fetched.
        ShadowLooper.idleMainLooper();
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Need camera permission", ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(101, shadowOf(main).getLastRequestedPermission().requestCode);

        String[] camera = {Manifest.permission.CAMERA};
        // The grant is recorded on the shadow application too, so any re-check of the permission
        // agrees with the callback below.
        shadowOf(app).grantPermissions(camera);
        main.onRequestPermissionsResult(101, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(111, scan.requestCode);

        // A denial with no rationale to show counts as permanent, so the screen starts the
        // settings dialog holder under code 101 instead of asking again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        main.onRequestPermissionsResult(101, camera, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(101, settings.requestCode);
        // The holder shows its dialog only once it is set up, so it is built from the captured
        // intent.
        Robolectric.buildActivity(AppSettingsDialogHolderActivity.class, settings.intent).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Permission", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    }

    @Test
    public void historyListsNewestFirstAndARowOpensItsResult() {
        // Rows are written through the store before the screen starts, so its first load sees
        // both.
        ScanResultStore store = new ScanResultStore(app);
        // Inserted oldest first, so a list shown newest first puts "newer" at row 0.
        store.insert(scan("older", "2026/01/01 - 10:00:00 "));
        store.insert(scan("newer", "2026/01/02 - 10:00:00 "));
        lypggMainActgg main = Robolectric.setupActivity(lypggMainActgg.class);

        RecyclerView list = main.findViewById(R.id.history_list);
        assertEquals("newer", ((TextView) list.getChildAt(0)).getText().toString());
        // Row 1 is "older", and its click must open the result page with that content.
        list.getChildAt(1).performClick();
        assertEquals("older", shadowOf(main).getNextStartedActivity().getStringExtra("RESULT_SCANNER"));
    }

    @Test
    public void hardwareBackFromAScanResultReopensTheScannerOnceThenShowsLoading() {
        grantPermissions();
        // A controller is kept so the test can drive pause, stop and restart on the same instance.
        ActivityController<lypggMainActgg> controller = Robolectric.buildActivity(lypggMainActgg.class).setup();
        lypggMainActgg main = controller.get();
        main.btnScan.performClick();
        // Discards the scanner start so later checks see only new starts.
        shadowOf(main).getNextStartedActivity();
        // A successful text scan. The main screen starts the result page and is then stopped as if
        // covered by it.
        main.onActivityResult(111, Activity.RESULT_OK, new Intent().putExtra("result_type", 1).putExtra("result_string", "text"));
        controller.pause().stop();
        ActivityController<lypggResultActivitygg> result =
                Robolectric.buildActivity(lypggResultActivitygg.class, shadowOf(main).getNextStartedActivity()).setup();
        // Both down and up are sent, as a real key press would be, before the page is expected to
        // finish.
        result.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        result.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(result.get().isFinishing());
        result.pause().stop().destroy();

        // The first restart after that back press reopens the scanner. The next restart starts
        // nothing and shows the loading dialog instead.
        controller.restart();
        assertEquals(CaptureActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().restart();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aReturnedFileUriIsDecodedToTheResultPage() throws Exception {
        lypggMainActgg main = Robolectric.setupActivity(lypggMainActgg.class);
        Uri uri = Uri.fromFile(TestImages.png(folder.getRoot(), "from a file"));
        // A file: URI arrives under request code 112, in the data of the intent rather than as a
        // picker list.
        main.onActivityResult(112, Activity.RESULT_OK, new Intent().setData(uri));

        assertEquals("from a file", shadowOf(main).getNextStartedActivity().getStringExtra("RESULT_SCANNER"));
    }

    private void grantPermissions() {
        // Grants camera and READ_MEDIA_IMAGES before the screen is created, so a scan click starts
        // scanning without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
    }

    /**
     * History rows need only content and time for these tests.
     */
    private static ScanResult scan(String content, String time) {
        ScanResult result = new ScanResult();
        result.setContent(content);
        result.setTime(time);
        return result;
    }
}
