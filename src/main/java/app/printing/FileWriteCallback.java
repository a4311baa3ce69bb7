/*
 * Write callback for printing to a file. On success it passes the written file to the client's
 * file-written listener, if one is set. On failure it raises the error text as an IOException.
 */
package app.printing;

import android.print.PageRange;
import android.print.PrintDocumentAdapter;

import kotlin.jvm.functions.Function1;

import java.io.File;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public final class FileWriteCallback extends PrintDocumentAdapter.WriteResultCallback {
    public final File file;
    public final PrintWebViewClient client;

    @Override // android.print.PrintDocumentAdapter.WriteResultCallback
    public final void onWriteFailed(CharSequence charSequence) {
        try {
            Intrinsics.checkNotNullParameter(charSequence, "error");
            super.onWriteFailed(charSequence);
            // The IOException leaves this override unchecked through sneakyThrow, even though the
            // method declares no exception.
            throw new IOException(charSequence.toString());
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override // android.print.PrintDocumentAdapter.WriteResultCallback
    public final void onWriteFinished(PageRange[] pageRangeArr) {
        super.onWriteFinished(pageRangeArr);
        Function1 function1 = PrintWebViewClient.getOnFileWritten(this.client);
        // With no listener set, the file is written but nobody is told.
        if (function1 != null) {
            function1.invoke(this.file);
        }
    }

    public FileWriteCallback(PrintWebViewClient printWebViewClient, File file) {
        this.client = printWebViewClient;
        this.file = file;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the given Throwable is thrown unchanged; the return
        // type only lets callers write throw.
        throw (T) thrown;
    }
}
