/*
 * Drives the QR generator screen end to end with native graphics, so the generated bitmaps hold
 * real pixels that TestImages.decode can read back. The screen is reached through the main
 * activity's third button. The test then makes one code with the logo, makes one plain code, and
 * tries an empty input.
 */
package com.fenlara.scanner_library_lypgg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrGeneratorTest {

    @Test
    public void makesQrCodesWithTheLogoAndPlainAndRefusesEmptyText() {
        lypggMainActgg main = Robolectric.setupActivity(lypggMainActgg.class);
        main.btnThree.performClick();
        // The screen is built from the intent the main activity actually started, so the test
        // fails if the button stops launching it.
        lypggThreeActivitygg screen = Robolectric.buildActivity(lypggThreeActivitygg.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        screen.inputText.setText("with logo");
        screen.generateLogoButton.performClick();
        Bitmap withLogo = screen.qrBitmap;
        assertEquals(400, withLogo.getWidth());
        assertEquals("with logo", TestImages.decode(withLogo));
        // The centre pixel is where the logo lands, and the plain code below must differ there.
        assertEquals(0xFF1161D3, withLogo.getPixel(200, 200));
        // A successful generation clears the field, which is why the plain case sets text again.
        assertEquals("", screen.inputText.getText().toString());

        screen.inputText.setText("plain");
        screen.generatePlainButton.performClick();
        assertEquals("plain", TestImages.decode(screen.qrBitmap));
        assertNotEquals(0xFF1161D3, screen.qrBitmap.getPixel(200, 200));
        // The image view must show the very bitmap instance that the screen keeps in qrBitmap.
        assertSame(screen.qrBitmap, ((BitmapDrawable) screen.qrImageView.getDrawable()).getBitmap());

        Bitmap shown = screen.qrBitmap;
        // With the field left empty, the logo button only shows the empty-input toast and keeps
        // the previous bitmap object.
        screen.generateLogoButton.performClick();
        assertEquals("您的输入为空!", ShadowToast.getTextOfLatestToast());
        assertSame(shown, screen.qrBitmap);

        screen.findViewById(R.id.backBtn).performClick();
        assertTrue(screen.isFinishing());
    }
}
