/*
 * Activity result contract that opens the system create-document screen for a zip named after a
 * given file, then pairs that file with the Uri the user picked.
 */
package app.ui5;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContract;

import org.jetbrains.annotations.NotNull;

import java.io.File;

import app.util2.Pair2;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ZipDocumentContract extends ActivityResultContract<File, Pair2> {
    public File pendingFile;

    @NotNull
    @Override
    public Intent createIntent(@NotNull Context context, File input) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        // Kept on the instance so parseResult can pair the chosen Uri with this file; the same
        // contract object must handle both calls.
        this.pendingFile = input;
        Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
        String stri = input.getName();
        Intrinsics.checkNotNullExpressionValue(stri, "getName(...)");
        // The suggested title drops the last extension: "export.backup.zip" becomes
        // "export.backup", and a name without a dot is used whole.
        intent.putExtra("android.intent.extra.TITLE", StringsKt.substringBeforeLast(stri, ".", stri));
        intent.setType("application/zip");
        return intent;
    }

    @Override
    public Pair2 parseResult(int resultCode, Intent intent) {
        File file;
        Pair2 result;
        found: {
            // Null comes back for any result code other than -1, a missing intent or Uri, or when
            // createIntent never stored a file.
            if (intent != null && resultCode == -1) {
                Uri uri = intent.getData();
                file = this.pendingFile;
                if (uri != null && file != null) {
                    result = new Pair2(file, uri);
                    break found;
                }
            }

            result = null;
        }

        return result;
    }
}
