/*
 * Reads two metadata values: the "exo_len" entry as a long, -1 when absent, and the "exo_redir"
 * entry parsed to a Uri, or null when absent.
 */
package androidx.media3.datasource.cache;

import android.net.Uri;

public abstract class b_2 {
    public static long a(ContentMetadata contentMetadata) {
        return contentMetadata.get("exo_len", -1L);
    }

    public static Uri b(ContentMetadata contentMetadata) {
        String value = contentMetadata.get("exo_redir", (String) null);
        if (value != null) {
            return Uri.parse(value);
        }
        return null;
    }
}
