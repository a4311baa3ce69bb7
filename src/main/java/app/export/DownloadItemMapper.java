/*
 * Wraps each ModuleEntry from a stream in a new DownloadQueue, one per entry, rejecting null
 * entries.
 */
package app.export;

import app.files.ModuleEntry;
import io.reactivex.rxjava3.functions.Function;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadItemMapper implements Function {
    public static final DownloadItemMapper instance = new DownloadItemMapper();

    @Override
    public Object apply(Object obj) {
        ModuleEntry moduleEntry = (ModuleEntry) obj;
        Intrinsics.checkNotNullParameter(moduleEntry, "it");
        return new DownloadQueue(moduleEntry);
    }
}
