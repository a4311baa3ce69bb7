/*
 * loadDataWithBaseURL keeps the loaded markup in html and posts onPageFinished to the main looper,
 * so a client waiting for that callback sees it only once the looper runs.
 * createPrintDocumentAdapter takes the markup as it is at that moment, turns its tags into line
 * breaks, and its onWrite writes pdf(text). The Renderer shadow reads such a file back and counts
 * its page objects, so a document from pdf() reports one page. Each page opened is a blank Page
 * whose size matches the MediaBox that pdf() writes. The markup must be loaded before the adapter
 * is created, because the adapter keeps the text it captured when it was made.
 */
package app.screen;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

/**
 * Stands in for the device's web engine where the app prints a page (Robolectric's web view loads
 * and prints nothing): a page loaded from data has finished loading at once, and its print adapter
 * writes the page's text, without its markup, as a one-page PDF. {@link Renderer} and {@link Page}
 * stand in for the device's PDF renderer (native in Android): the document's pages, each drawn
 * blank.
 */
@Implements(WebView.class)
public class PrintingWebView extends ShadowWebView {

    /** The device's PDF renderer: counts the document's pages. */
    @Implements(PdfRenderer.class)
    public static class Renderer {
        /**
         * Set once by the constructor from the file's contents and returned by getPageCount.
         */
        private int pageCount;

        @Implementation
        protected void __constructor__(ParcelFileDescriptor document) throws IOException {
            // Reads the whole file through its descriptor; ISO-8859-1 maps each byte to exactly
            // one char, so any byte survives the conversion.
            String pdf = new String(new FileInputStream(document.getFileDescriptor()).readAllBytes(), StandardCharsets.ISO_8859_1);
            // The trailing space in "/Type /Page " keeps "/Type /Pages" from matching. split with
            // -1 keeps trailing empty pieces, so the match count is the number of pieces minus
            // one. For pdf()'s output this gives 2 pieces, so 1 page.
            pageCount = pdf.split("/Type /Page ", -1).length - 1;
        }

        @Implementation
        protected int getPageCount() {
            return pageCount;
        }

        @Implementation
        protected PdfRenderer.Page openPage(int index) {
            // The index is ignored: any index, even one past the count, gets a fresh blank page.
            return Shadow.newInstanceOf(PdfRenderer.Page.class);
        }

        @Implementation
        protected void close() {
        }
    }

    /** An A4 page of the device's PDF renderer, drawn blank. */
    @Implements(PdfRenderer.Page.class)
    public static class Page {
        @Implementation
        protected int getWidth() {
            // 595 by 842 points, the same size as the MediaBox written by pdf().
            return 595;
        }

        @Implementation
        protected int getHeight() {
            return 842;
        }

        @Implementation
        protected void render(Bitmap destination, Rect clip, Matrix transform, int renderMode) {
        }

        @Implementation
        protected void close() {
        }
    }

    @RealObject
    private WebView webView;
    /**
     * Empty until data is loaded, so an adapter created before any load prints a document with no
     * lines.
     */
    private String html = "";

    @Implementation
    @Override
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        // Calling super keeps ShadowWebView's record of the load, so getLastLoadedUrl and the like
        // still work.
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        html = data;
        WebViewClient client = getWebViewClient();
        if (client != null) {
            // Posted rather than called, so onPageFinished runs only after this call returns and
            // the main looper is idled; with no client set, nothing is called.
            new Handler(Looper.getMainLooper()).post(() -> client.onPageFinished(webView, baseUrl));
        }
    }

    @Implementation
    protected PrintDocumentAdapter createPrintDocumentAdapter(String documentName) {
        // Each tag becomes a line break, so text between tags lands on separate lines:
        // "<p>Oslo</p><p>Blue</p>" gives "\nOslo\n\nBlue\n", which pdf() prints as two lines.
        // Entities such as &amp; are left as they are.
        String text = html.replaceAll("<[^>]*>", "\n");
        return new PrintDocumentAdapter() {
            @Override
            public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancel,
                    LayoutResultCallback callback, Bundle extras) {
                // Always reports one page; true tells the caller the layout changed.
                callback.onLayoutFinished(new PrintDocumentInfo.Builder(documentName).setPageCount(1).build(), true);
            }

            @Override
            public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancel,
                    WriteResultCallback callback) {
                try (FileOutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
                    // The whole document is written in one go, whatever page ranges were asked
                    // for.
                    out.write(pdf(text));
                } catch (IOException e) {
                    // On failure the write is reported failed and the method returns, so
                    // onWriteFinished is not also called.
                    callback.onWriteFailed(e.getMessage());
                    return;
                }
                // Reports all pages written, whatever range was requested.
                callback.onWriteFinished(new PageRange[] {PageRange.ALL_PAGES});
            }
        };
    }

    /** A one-page PDF showing the lines of text. */
    static byte[] pdf(String text) {
        // Opens a text object: font F1 at size 10, line spacing 12, first line at x 40, y 800 near
        // the top of the page.
        StringBuilder content = new StringBuilder("BT /F1 10 Tf 12 TL 40 800 Td\n");
        // split drops trailing empty strings, and blank lines are skipped below, so runs of breaks
        // from adjacent tags add no empty lines.
        for (String line : text.split("\n")) {
            if (!line.isBlank()) {
                // Backslashes are escaped first so the backslashes added before parentheses are
                // not doubled. The ' operator moves to the next line and shows the string, so
                // "Sofa (blue)" becomes "(Sofa \(blue\)) '".
                content.append('(').append(line.trim().replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '\n");
            }
        }
        content.append("ET");
        // The /Length below must count bytes in the same charset as the file; characters outside
        // ISO-8859-1 become '?' here.
        byte[] stream = content.toString().getBytes(StandardCharsets.ISO_8859_1);
        // Objects are numbered by their position from 1: catalog 1, pages 2, page 3, font 4,
        // content 5. The references such as "5 0 R" depend on this order.
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
            "<< /Length " + stream.length + " >>\nstream\n" + new String(stream, StandardCharsets.ISO_8859_1) + "\nendstream",
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            // These offsets are char counts in the builder; they equal byte offsets only because
            // the file is written in ISO-8859-1, one byte per char.
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        // The table has one more entry than there are objects: entry 0 is the head of the free
        // list, then one entry per object in order.
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            // Each entry is a 10-digit offset, generation 0 and "n" for in use, padded to the
            // fixed 20 bytes per line.
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        // startxref gives the byte offset of the "xref" keyword, which a reader uses to find the
        // table from the end of the file.
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        // This is the stream's only write, so the bytes returned are exactly the built file.
        out.writeBytes(pdf.toString().getBytes(StandardCharsets.ISO_8859_1));
        return out.toByteArray();
    }
}
