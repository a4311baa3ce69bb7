package app.export;

import app.files.ModuleEntry;
import cf.n_2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Stateless, so the single shared instance is used. Each entry becomes its own DownloadQueue.
 */
public final class ReceivedDownloadMapper implements n_2 {
    public static final ReceivedDownloadMapper instance = new ReceivedDownloadMapper();

    @Override
    public Object apply(Object obj) {
        ModuleEntry moduleEntry = (ModuleEntry) obj;
        Intrinsics.checkNotNullParameter(moduleEntry, "it");
        return new DownloadQueue(moduleEntry);
    }
}
