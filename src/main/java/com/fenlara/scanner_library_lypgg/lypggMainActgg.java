/*
 * Runs the scanner's home screen. Its buttons lead to a camera scan, an image picked from the
 * gallery, the history screen or a third screen, and every decoded text is handed to
 * lypggResultActivitygg under the "RESULT_SCANNER" extra. Scan, history and root-layout clicks
 * first pass a camera permission check through EasyPermissions, which replays the click after a
 * grant. Results return in onActivityResult by request code, and the history list is re-queried
 * from ScanResultStore on every onResume. Three static flags, also written by the result screen,
 * let onRestart decide whether to reopen the camera automatically.
 */
package com.fenlara.scanner_library_lypgg;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlara.scanner_library_lypgg.adapter.HistoryAdapter;
import com.fenlara.scanner_library_lypgg.dao.ScanResultStore;
import com.fenlara.scanner_library_lypgg.bean.ScanResult;
import com.fenlara.scanner_library_lypgg.util.PermissionHelper;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker;
import com.sacn.LyLibA.LoadingDialog;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class lypggMainActgg extends lypggBaseAct implements EasyPermissions.PermissionCallbacks, ScanMarker {
    public Button btnScan = null;
    public Button btnGallery = null;
    public Button btnHistory = null;
    public Button btnThree = null;
    // RecyclerView for history
    RecyclerView recyclerView;
    // database	for store scan result
    ScanResultStore historyStore;
    // list of stored scan results
    List<ScanResult> historyList;
    // history adapter
    HistoryAdapter historyAdapter;

    /**
     * Process-wide flags shared with lypggResultActivitygg. fromCapture marks that the current
     * result came from the camera; returnedFromResult, that the result page was left with the back
     * key; pendingImageResult, that a camera result page was opened. onRestart reads all three.
     */
    public static boolean fromCapture = false;
    public static boolean returnedFromResult = false;
    public static boolean pendingImageResult = false;
    RelativeLayout rootLayout;
    LoadingDialog loadingDialog;

    /**
     * 解码二维码
     */
    private void decodeAndShow(String path) {
        // A null path throws inside the try and is only logged.
        try {
            CodeUtils.analyzeBitmap(path.toString(), new CodeUtils.AnalyzeCallback() {
                @Override
                public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                    // Each successful decode opens its own result page.
                    Intent resultIntent = new Intent(lypggMainActgg.this, lypggResultActivitygg.class);
                    resultIntent.putExtra("RESULT_SCANNER", result);
                    startActivity(resultIntent);
                }

                @Override
                public void onAnalyzeFailed() {
                    Toast.makeText(lypggMainActgg.this, "Scanner Code Failed", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    //onclick listener for buttons
    class ButtonClickListener implements View.OnClickListener {
        /**
         * Id of the view this listener was built for; it is used only for clicks that are neither
         * the gallery nor the third button.
         */
        private int buttonId;

        public ButtonClickListener(int id) {
            buttonId = id;
        }

        @Override
        public void onClick(View v) {
            // Gallery and third-screen clicks skip the camera permission check; every other view,
            // including the history button, goes through it.
            if (v.getId() == R.id.btn_gallery) {
                ImagePicker.Builder builder = ImagePicker.with(lypggMainActgg.this);
                builder.setToolbarColor("#1161d3");
                builder.setStatusBarColor("#1161d3");
                builder.setToolbarTextColor("#FFFFFF");
                builder.setToolbarIconColor("#FFFFFF");
                builder.setProgressBarColor("#4CAF50");
                builder.setBackgroundColor("#ffffff");
                builder.setCameraOnly(false);
                builder.setMultipleMode(false);
                builder.setFolderMode(true);
                builder.setShowCamera(true);
                builder.setFolderTitle("Folder");
                builder.setImageTitle("Galleries");
                builder.setDoneTitle("Done");
                // Single-selection mode with at most one image, so at most one path is decoded.
                builder.setMaxSize(1);
                builder.setSavePath("ImagePicker");
                builder.setAlwaysShowDoneButton(true);
                // Request code 100 routes the picked image to the picker branch of
                // onActivityResult.
                builder.setRequestCode(100);
                builder.setKeepScreenOn(true);
                builder.start();
                // Clearing both flags keeps onRestart from reopening the camera after a return
                // from a gallery result.
                fromCapture = false;
                returnedFromResult = false;
            } else if (v.getId() == R.id.btn_three) {
                //three
                Intent newIntent = new Intent(lypggMainActgg.this, lypggThreeActivitygg.class);
                startActivity(newIntent);
            } else {
                startScanAfterPermission(buttonId);
            }
        }
    }

    /**
     * start to capturing
     */
    private void startCapture() {
        // Marks the camera flow, so a later back-key return from the result page starts capture
        // again.
        fromCapture = true;
        Intent intent = new Intent(getApplication(), CaptureActivity.class);
        startActivityForResult(intent, 111);
    }

    /**
     * startScan
     *
     * @param id the view id which trigger scanning
     */
    private void startScan(int id) {
        Intent intent;
        // History also uses request code 111 and returns before the capture flags are touched;
        // CaptureActivity's result arrives under the same code.
        if (id == R.id.btn_history) {
            intent = new Intent(this, lypggSecondActivitygg.class);
            startActivityForResult(intent, 111);
            return;
        }
        // Ids other than these three do nothing.
        if (id == R.id.btn_scan || id == R.id.rl_ls) {
            fromCapture = true;
            returnedFromResult = false;
            intent = new Intent(getApplication(), CaptureActivity.class);
            startActivityForResult(intent, 111);
        }
    }

    /**
     * dismiss the loading dialog
     */
    private final void dismissLoading() {
        try {
            if (this.loadingDialog != null) {
                this.loadingDialog.dismiss();
            }
            // Nulled even when no dialog was showing, so at most one dialog is ever referenced.
            this.loadingDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * request the permissions that are still needed
     */
    private void requestCameraPermissions() {
        // Requests only the permissions PermissionHelper reports as still missing; an empty array
        // skips the system dialog. Results for code 100 reach EasyPermissions through
        // onRequestPermissionsResult, but no method is bound to 100 for replay.
        String[] permissions = PermissionHelper.getPermissionsToRequest(this);
        if (permissions.length != 0) {
            ActivityCompat.requestPermissions(this, permissions, 100);
        }
    }

    /**
     * init all views
     */
    private void initViews() {
        // root layout
        rootLayout = findViewById(R.id.rl_ls);
        btnScan = findViewById(R.id.btn_scan);
        btnGallery = findViewById(R.id.btn_gallery);
        btnHistory = findViewById(R.id.btn_history);
        btnThree = findViewById(R.id.btn_three);
        //setOnclikListener for buttons
        rootLayout.setOnClickListener(new ButtonClickListener(rootLayout.getId()));
        btnScan.setOnClickListener(new ButtonClickListener(btnScan.getId()));
        btnGallery.setOnClickListener(new ButtonClickListener(btnGallery.getId()));
        btnHistory.setOnClickListener(new ButtonClickListener(btnHistory.getId()));
        btnThree.setOnClickListener(new ButtonClickListener(btnThree.getId()));
        // RecyclerView
        recyclerView = findViewById(R.id.history_list);
        // database for store history
        historyStore = new ScanResultStore(this);
        // list for get current data in database
        historyList = new ArrayList<>();
    }

    private final void showLoading() {
        try {
            dismissLoading();
            // Any existing dialog is dismissed first, so only one is referenced.
            this.loadingDialog = new LoadingDialog(this, true);
            this.loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on every onCreate and onResume, building a new adapter from a fresh query each time.
     */
    private void loadHistory() {
        // Get data from database
        historyList = historyStore.queryAll();
        // Init historyAdapter
        historyAdapter = new HistoryAdapter(this, R.layout.item_history_list, historyList, this);
        // Vertical scrolling is disabled in the layout manager, so the list never scrolls on its
        // own.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setAdapter(historyAdapter);
        recyclerView.setLayoutManager(linearLayoutManager);
        // notify when data changed
        historyAdapter.notifyDataSetChanged();
        historyAdapter.setOnItemClickListener(new HistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, String scanContent) {
                // Clearing fromCapture means returning from this result page will not reopen the
                // camera.
                fromCapture = false;
                Intent resultIntent = new Intent(lypggMainActgg.this, lypggResultActivitygg.class);
                resultIntent.putExtra("RESULT_SCANNER", scanContent);
                startActivity(resultIntent);
            }
        });
    }

    // The id of the click that asked for the camera, run again once 101 is granted.
    private int pendingScanId;

    /**
     * Runs when 101 is granted. The permission library only runs methods without parameters.
     */
    @AfterPermissionGranted(101)
    public void startScanAfterPermission() {
        startScanAfterPermission(pendingScanId);
    }

    /**
     * Starts the scan at once when CAMERA is held; otherwise it stores the id and asks for the
     * permission under code 101. For example, tapping btn_scan without the permission stores
     * R.id.btn_scan, and after a grant the no-argument overload calls back here with that id.
     */
    public void startScanAfterPermission(int id) {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            startScan(id);
        } else {
            pendingScanId = id;
            EasyPermissions.requestPermissions(this, "Need camera permission", 101, Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // When a permission is permanently denied, a "Need camera permission" dialog is built
        // under request code 101.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder dialogBuilder = new AppSettingsDialog.Builder(this);
            dialogBuilder.setRationale("Need camera permission");
            dialogBuilder.setTitle("Permission");
            dialogBuilder.setPositiveButton("confirm");
            dialogBuilder.setNegativeButton("cancel");
            dialogBuilder.setRequestCode(101);
            dialogBuilder.build().show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String message;
        super.onActivityResult(requestCode, resultCode, data);
        // Code 111 carries both the CaptureActivity result and whatever the history screen
        // returns. Only a bundle whose RESULT_TYPE is success or failure is acted on.
        if (requestCode == 111) {
            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_SUCCESS) {
                String result = bundle.getString(CodeUtils.RESULT_STRING);
                Intent resultIntent = new Intent(this, lypggResultActivitygg.class);
                resultIntent.putExtra("RESULT_SCANNER", result);
                startActivity(resultIntent);
                // Cleared here, but the result page's onCreate runs afterwards and sets it again
                // when fromCapture is true.
                pendingImageResult = false;
                return;
            } else if (bundle.getInt(CodeUtils.RESULT_TYPE) != CodeUtils.RESULT_FAILED) {
                return;
            } else {
                message = "Scanner Code Failed";
            }
        } else if (requestCode == 112) {
            if (data != null) {
                decodeAndShow(UriUtil.getPath(this, data.getData()));
                return;
            }
            return;
        } else if (requestCode == 101 || requestCode != 100) {
            return;
        } else {
            if (resultCode != RESULT_OK) {
                message = "Select Image  Failed";
            } else {
                // Reads the picked images from the picker's "ImagePickerImages" extra; each path
                // is decoded and may open its own result page.
                ArrayList arrayList = data.getParcelableArrayListExtra("ImagePickerImages");
                if (!(arrayList.isEmpty())) {
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        decodeAndShow(((Image) it.next()).getPath().toString());
                    }
                    pendingImageResult = false;
                    return;
                } else {
                    message = "images is emptr  ";
                }
            }
        }
        // Every branch that reaches this line has set message, so only failures are toasted.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before loadHistory, which uses recyclerView and historyStore.
        setContentView(R.layout.activity_main);
        // init all views
        initViews();
        // request camera permission
        requestCameraPermissions();
        // show history
        loadHistory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoading();
        // Closes the store opened in initViews; the result page opens its own.
        historyStore.closeDatabase();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions call onPermissionsGranted/Denied and the
        // @AfterPermissionGranted method on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Trace: a scan sets fromCapture, the result page sets pendingImageResult, and pressing
        // back there sets returnedFromResult, so this branch reopens the camera. Leaving through
        // the result page's own back button does not set returnedFromResult, so the next branch
        // shows the loading dialog instead.
        if (returnedFromResult && fromCapture) {
            // return from result page and from capture activity,
            // then we will enter capture activity automatically
            startCapture();
            returnedFromResult = false;
        } else if (pendingImageResult) {
            // returned after a result page opened from a capture
            pendingImageResult = false;
            showLoading();
        }
    }

    @Override
    protected void onResume() {
        // Queried before super.onResume, so rows saved by the result page appear as soon as this
        // screen comes back.
        loadHistory();
        super.onResume();
    }
}
