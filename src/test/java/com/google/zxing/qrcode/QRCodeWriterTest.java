/*
 * Checks ZXing's QRCodeWriter through the generic Writer interface. Text is encoded and then read
 * back with QRCodeReader, and the tests check the output sizes and the requests that are refused.
 * read turns each matrix cell into an opaque black or white ARGB pixel, so the decoder sees an
 * ordinary image.
 */
package com.google.zxing.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.EnumMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class QRCodeWriterTest {

    // Reads a matrix back with ZXing's own QR reader.
    private static String read(BitMatrix matrix) throws Exception {
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                // Pixels are stored row by row, at index y * width + x. A set module becomes
                // opaque black and an unset one opaque white.
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        RGBLuminanceSource source = new RGBLuminanceSource(matrix.getWidth(), matrix.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void aTextIsEncodedToAQrCodeThroughTheWriterInterface() throws Exception {
        Writer writer = new QRCodeWriter();
        // The requested size is 200 by 160, and the matrix keeps those exact dimensions even
        // though they are not square.
        BitMatrix matrix = writer.encode("spytricks://agent/42", BarcodeFormat.QR_CODE, 200, 160);
        assertEquals(200, matrix.getWidth());
        assertEquals(160, matrix.getHeight());
        assertEquals("spytricks://agent/42", read(matrix));

        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // The error correction level is given by its name as a string, and the text still reads
        // back unchanged.
        hints.put(EncodeHintType.ERROR_CORRECTION, "H");
        assertEquals("spytricks://agent/42", read(writer.encode("spytricks://agent/42", BarcodeFormat.QR_CODE, 200, 200, hints)));
    }

    @Test
    public void theSizeFollowsTheMarginAndWrongRequestsAreRefused() throws Exception {
        Writer writer = new QRCodeWriter();
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // A size of 0 by 0 yields the smallest code. Version 1 has 21 modules, plus the default
        // quiet zone of 4 on each side: 21 + 4 + 4 = 29.
        assertEquals(29, writer.encode("A", BarcodeFormat.QR_CODE, 0, 0).getWidth());
        hints.put(EncodeHintType.MARGIN, 0);
        BitMatrix tight = writer.encode("A", BarcodeFormat.QR_CODE, 0, 0, hints);
        assertEquals(21, tight.getWidth());
        // With no margin, cell (0, 0) is the outer corner of a finder pattern, which is always
        // dark.
        assertEquals(true, tight.get(0, 0));

        // Each refusal is checked on its own: empty contents, a format other than QR_CODE, and a
        // negative width.
        assertThrows(IllegalArgumentException.class, () -> writer.encode("", BarcodeFormat.QR_CODE, 10, 10));
        assertThrows(IllegalArgumentException.class, () -> writer.encode("A", BarcodeFormat.EAN_13, 10, 10));
        assertThrows(IllegalArgumentException.class, () -> writer.encode("A", BarcodeFormat.QR_CODE, -1, 10));
    }
}
