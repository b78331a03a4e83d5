/*
 * Makes QR test data with zxing. png writes an image file through java.awt ImageIO, frame builds a
 * raw NV21 buffer like a camera preview callback delivers, and decode reads the text back from an
 * Android Bitmap. For png and frame, a null text gives an image without any code.
 */
package com.fenlara.scanner_library_lypgg;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

/** Test data made on the fly: QR codes as PNG files and as camera preview frames. */
final class TestImages {

    /** A PNG file of a QR code of text, or of a blank square when text is null. */
    static File png(File dir, String text) throws Exception {
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        // new BitMatrix(200) is a 200×200 matrix with no bit set, so a null text yields an
        // all-white image.
        BitMatrix matrix = text == null ? new BitMatrix(200) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        // createTempFile picks a new unique name in dir, so repeated calls never overwrite an
        // earlier file.
        File file = File.createTempFile("code", ".png", dir);
        ImageIO.write(image, "png", file);
        return file;
    }

    /** An NV21 preview frame of width x height holding a QR code of text, or nothing when text is null. */
    static byte[] frame(String text, int width, int height) throws Exception {
        // NV21 holds a full-size luminance plane of width×height bytes followed by interleaved
        // chroma at half that size; for example, 640×480 gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        // 255 makes every luminance byte white; a luminance reader looks only at the first
        // width×height bytes, so the chroma tail's value does not matter to it.
        Arrays.fill(frame, (byte) 255);
        if (text != null) {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Only the luminance plane is written, one byte per pixel; the cast is needed
                    // because 255 is out of byte range and is stored as -1.
                    frame[y * width + x] = matrix.get(x, y) ? 0 : (byte) 255;
                }
            }
        }
        return frame;
    }

    /** The text of the QR code in bitmap. */
    static String decode(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Copies the ARGB pixels row by row, with a stride equal to the width.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
