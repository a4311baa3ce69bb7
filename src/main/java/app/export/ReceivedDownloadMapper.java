/*
 * Wraps each ModuleEntry in a new DownloadQueue, one per entry, rejecting null entries.
 */
package app.export;

import app.files.ModuleEntry;
import io.reactivex.rxjava3.functions.Function;
import kotlin.jvm.internal.Intrinsics;

public final class ReceivedDownloadMapper implements Function {
    public static final ReceivedDownloadMapper instance = new ReceivedDownloadMapper();

    @Override
    public Object apply(Object obj) {
        ModuleEntry moduleEntry = (ModuleEntry) obj;
        Intrinsics.checkNotNullParameter(moduleEntry, "it");
        return new DownloadQueue(moduleEntry);
    }
}
