package com.google.android.gms.vision.barcode;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The barcode screen's detector (stand-in for Play services vision, decoding with ZXing): a
 * product code in the camera picture is read with its format; an empty picture gives nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BarcodeDetectorTest {

    private static Bitmap picture(String text, BarcodeFormat format, int width, int height)
            throws WriterException {
        BitMatrix matrix = new MultiFormatWriter().encode(text, format, width, height);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    private static SparseArray<Barcode> detect(int formats, Bitmap bitmap) {
        BarcodeDetector detector = new BarcodeDetector.Builder(RuntimeEnvironment.getApplication())
                .setBarcodeFormats(formats)
                .build();
        return detector.detect(new Frame.Builder().setBitmap(bitmap).build());
    }

    @Test
    public void aProductCodeIsReadWithItsFormat() throws WriterException {
        SparseArray<Barcode> found = detect(
                Barcode.EAN_13 | Barcode.QR_CODE, picture("4006381333931", BarcodeFormat.EAN_13, 400, 200));

        assertEquals(1, found.size());
        Barcode barcode = found.valueAt(0);
        assertEquals("4006381333931", barcode.rawValue);
        assertEquals(Barcode.EAN_13, barcode.format);
    }

    @Test
    public void aQrCodeIsReadWithAllFormats() throws WriterException {
        SparseArray<Barcode> found = detect(
                Barcode.ALL_FORMATS, picture("https://example.com/p/42", BarcodeFormat.QR_CODE, 300, 300));

        assertEquals(1, found.size());
        assertEquals("https://example.com/p/42", found.valueAt(0).rawValue);
        assertEquals(Barcode.QR_CODE, found.valueAt(0).format);
    }

    @Test
    public void aBlankPictureHasNoBarcode() {
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(0xFFFFFFFF);

        assertEquals(0, detect(Barcode.ALL_FORMATS, blank).size());
    }
}
