// Stand-in for Play services vision's com.google.android.gms.vision.barcode.Barcode (not served).
package com.google.android.gms.vision.barcode;

public class Barcode {
    public static final int ALL_FORMATS = 0;
    public static final int CODE_128 = 1;
    public static final int CODE_39 = 2;
    public static final int CODE_93 = 4;
    public static final int CODABAR = 8;
    public static final int DATA_MATRIX = 16;
    public static final int EAN_13 = 32;
    public static final int EAN_8 = 64;
    public static final int ITF = 128;
    public static final int QR_CODE = 256;
    public static final int UPC_A = 512;
    public static final int UPC_E = 1024;
    public static final int PDF417 = 2048;
    public static final int AZTEC = 4096;

    public static final int TEXT = 7;
    public static final int URL = 8;

    public int format;
    public String rawValue;
    public String displayValue;
    public int valueFormat;

    public Barcode(int format, String rawValue) {
        this.format = format;
        this.rawValue = rawValue;
        this.displayValue = rawValue;
        // Only http or https values count as URL here, all others as TEXT, while Play services
        // also tells e-mail, phone and other kinds apart.
        this.valueFormat = rawValue != null && rawValue.matches("(?i)^https?://.*") ? URL : TEXT;
    }
}
