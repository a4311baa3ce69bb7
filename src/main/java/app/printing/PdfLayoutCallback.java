/*
 * First of two print steps. Once the adapter has laid out its document, this creates the target
 * file, opens it and asks the same adapter to write all pages into it. FileWriteCallback then
 * handles the outcome.
 */
package app.printing;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class PdfLayoutCallback extends PrintDocumentAdapter.LayoutResultCallback {
    public final File file;
    public final PrintDocumentAdapter adapter;
    public final PrintWebViewClient client;

    @Override // android.print.PrintDocumentAdapter.LayoutResultCallback
    public final void onLayoutFinished(PrintDocumentInfo printDocumentInfo, boolean z) {
        try {
            Intrinsics.checkNotNullParameter(printDocumentInfo, "info");
            File file = this.file;
            // The false result for an existing file is ignored, so an existing file is reused.
            file.createNewFile();
            // Opened read-write.
            ParcelFileDescriptor open = ParcelFileDescriptor.open(file, 805306368);
            // The CancellationSignal is not kept anywhere, so no code here can cancel this write.
            this.adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, open, new CancellationSignal(), new FileWriteCallback(this.client, file));
        } catch (Throwable throwable) {
            // Any IOException from creating or opening the file is rethrown unchecked.
            throw sneakyThrow(throwable);
        }
    }

    public PdfLayoutCallback(File file, PrintDocumentAdapter printDocumentAdapter, PrintWebViewClient printWebViewClient) {
        this.file = file;
        this.adapter = printDocumentAdapter;
        this.client = printWebViewClient;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
