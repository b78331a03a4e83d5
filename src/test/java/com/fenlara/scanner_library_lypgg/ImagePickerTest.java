/*
 * Robolectric tests of the gallery flow. A fake MediaStore provider supplies image rows, and the
 * main screen's gallery button starts ImagePickerActivity. Taps on the picker's rows then drive
 * folder opening, selection and Done. Decoded results come back through the main screen as the
 * next started activity. Direct onActivityResult calls cover an image with no code and a cancelled
 * pick.
 */
package com.fenlara.scanner_library_lypgg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nguyenhoanglam.imagepicker.adapter.FolderPickerAdapter;
import com.nguyenhoanglam.imagepicker.adapter.ImagePickerAdapter;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest {

    /** The device's MediaStore images: rows of id, file path and folder name, the columns that the picker asks for. */
    public static class Media extends ContentProvider {
        /**
         * Static so each test can fill it before the picker queries. registerMediaStore clears it
         * so rows do not carry over between tests.
         */
        static final List<Object[]> rows = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Selection and sort order are ignored and rows come back in insertion order, so each
            // test inserts rows newest first itself.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private lypggMainActgg main;
    private Intent pick;
    private ImagePickerActivity picker;
    private RecyclerView list;

    @Before
    public void registerMediaStore() {
        Media.rows.clear();
        // Registered under MediaStore's authority, so the picker's query on EXTERNAL_CONTENT_URI
        // reaches this provider.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    /** The main screen's Gallery button, as the user taps it. */
    private void openPicker() {
        main = Robolectric.setupActivity(lypggMainActgg.class);
        main.btnGallery.performClick();
        pick = shadowOf(main).getNextStartedActivity();
        picker = Robolectric.buildActivity(ImagePickerActivity.class, pick).setup().get();
        // The picker builds its views without ids, so the list is found by position: the root
        // LinearLayout's second child, after the title bar.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        list = (RecyclerView) root.getChildAt(1);
    }

    private void tap(int row) {
        list.getChildAt(row).performClick();
        // Runs pending main-looper work so rows redrawn by the tap are laid out before the next
        // check.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void galleryPickOfAFolderImageOpensTheResultPage() throws Exception {
        // The image is a real PNG file in the temporary folder, and the main screen is expected to
        // decode "picked code" from it.
        Media.rows.add(new Object[]{1L, TestImages.png(folder.getRoot(), "picked code").getPath(), "Camera"});
        openPicker();
        assertEquals("Camera", ((TextView) list.getChildAt(0).findViewById(
                com.nguyenhoanglam.imagepicker.R.id.text_folder_name)).getText().toString());
        // The first tap opens the Camera folder and the second selects its only image, each at row
        // 0 of whichever adapter is showing.
        tap(0);
        tap(0);
        ArrayList<View> done = new ArrayList<>();
        // Done has no id, so it is found by its text. The main screen's config must therefore set
        // the done title to "Done".
        picker.getWindow().getDecorView().findViewsWithText(done, "Done", View.FIND_VIEWS_WITH_TEXT);
        done.get(0).performClick();

        shadowOf(main).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("picked code", shadowOf(main).getNextStartedActivity().getStringExtra("RESULT_SCANNER"));
    }

    @Test
    public void pickedImageWithoutACodeAndCancelToast() throws Exception {
        lypggMainActgg main = Robolectric.setupActivity(lypggMainActgg.class);
        // Built with null text, and the assertion below expects decoding to fail for it.
        ArrayList<Image> blank = new ArrayList<>(Arrays.asList(new Image(1, TestImages.png(folder.getRoot(), null).getPath())));
        // Skips the picker and hands the main screen a picker-shaped result directly, under
        // request code 100 and the picker's extra key.
        main.onActivityResult(100, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("ImagePickerImages", blank));
        assertEquals("Scanner Code Failed", ShadowToast.getTextOfLatestToast());

        // A cancelled pick with no intent must end in the other toast, not a crash.
        main.onActivityResult(100, Activity.RESULT_CANCELED, null);
        assertEquals("Select Image  Failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withAMaxOfOneANewPickReplacesTheOldAndBackLeadsOut() {
        // Two rows in one folder, inserted newest first: a.jpg at position 0 and b.gif at position
        // 1.
        Media.rows.add(new Object[]{1L, "/sdcard/DCIM/a.jpg", "Camera"});
        Media.rows.add(new Object[]{2L, "/sdcard/DCIM/b.gif", "Camera"});
        openPicker();
        tap(0);
        ImagePickerAdapter images = (ImagePickerAdapter) list.getAdapter();
        // Only b.gif shows the marker, since isGifFormat checks the extension.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(com.nguyenhoanglam.imagepicker.R.id.gif_indicator).getVisibility());

        tap(0);
        assertEquals(1L, images.getSelectedImages().get(0).getId());
        // With a maximum of one, selecting b.gif first clears a.jpg, leaving one image with id 2.
        tap(1);
        assertEquals(1, images.getSelectedImages().size());
        assertEquals(2L, images.getSelectedImages().get(0).getId());
        // Tapping the selected image again deselects it, and the click listener cannot block that.
        tap(1);
        assertTrue(images.getSelectedImages().isEmpty());

        // The first back returns from the grid to the folder list. The second closes the picker
        // with no result.
        picker.onBackPressed();
        assertTrue(list.getAdapter() instanceof FolderPickerAdapter);
        picker.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
    }
}
