/*
 * Provides the model's file services over the app files directory, which the constructor creates
 * if it is absent before handing it to ModelFiles. Documents are looked up by id through the data
 * layer. Cache clearing covers the internal and external cache directories. Deletion runs a shell
 * rm and falls back to the inherited deletion when that throws. Whether a real download is needed
 * depends on the debug settings and on a registered image loader.
 */
package app.core3;

import app.dispatch.DateAndUrlUtils;

import android.content.Context;

import androidx.annotation.NonNull;

import kotlin.collections.CollectionsKt;
import app.concurrent.PriorityThread;
import app.datalayer.factory.DataLayer;
import app.debug.DebugSettings;
import com.talrerel.osmose.core.model.application.ModelFiles;
import app.message.ErrorMapper;

import com.talrerel.osmose.android.TalrerelApplication;
import com.talrerel.osmose.core.model.application.Model;
import com.talrerel.osmose.core.model.objects.server.Document;

import java.io.File;

/**
 * Default file services, rooted at the app files directory.
 */
public class AppServices extends ModelFiles {

    @NonNull public final Context context;

    public AppServices(@NonNull Context context) {
        // The directory is prepared in a static helper because nothing on the instance can run
        // before the super constructor call.
        super(prepareFilesDir(context));
        this.context = context;
    }

    @NonNull
    private static File prepareFilesDir(@NonNull Context context) {
        File dir = AppFiles.Companion.filesDir(context);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    @Override
    public final Document documentForId(
            final long id
    ) {
        // firstOrNull gives null when the query matches nothing, so callers get null rather than
        // an exception for an unknown id. Only the first match is used if there are several.
        return (Document) CollectionsKt.firstOrNull(
                DataLayer.getDocumentData().find(DateAndUrlUtils.queryForId(id))
        );
    }

    @Override
    public final boolean needsRealDownload() {
        // A real download is always needed unless AppDataHelpers.registeredImageLoader is non-null and debug mode is on; then the
        // mock-data flag decides.
        if (app.support.AppDataHelpers.registeredImageLoader != null && DebugSettings.enabled) {
            TalrerelApplication.getInstance();
            return !DebugSettings.useMockData;
        }
        return true;
    }

    @Override
    public void clearFileCache() {
        // Both deletions go through whatever file service Model.files() returns at the time of the
        // call.
        Model.files().delete(context.getCacheDir().getAbsolutePath());
        // getExternalCacheDir returns null when shared storage is unavailable, so the external
        // cache is skipped in that case.
        final File externalCache = context.getExternalCacheDir();
        if (externalCache != null) {
            Model.files().delete(externalCache.getAbsolutePath());
        }
    }


    // Deletes recursively through the shell, the path passed as an argument;
    // falls back to the default deletion on failure.
    @Override
    public final void delete(@NonNull final String absolutePath) {
        // A missing path returns at once, without starting a process.
        if (!new File(absolutePath).exists()) {
            return;
        }
        final Runtime runtime = Runtime.getRuntime();
        try {
            // The path follows "--" so that sh binds "--" to $0 and the path to $1. The path
            // therefore reaches rm as one quoted argument and is never parsed as shell text, even
            // with spaces or quotes.
            final String[] deleteFileCommand = new String[]{
                    "sh", "-c", "rm -r \"$1\"", "--",
                    absolutePath,
            };
            final Process process = runtime.exec(deleteFileCommand);
            // Each output stream of the process goes to its own PriorityThread, started before
            // waitFor blocks.
            new PriorityThread(process.getErrorStream()).start();
            new PriorityThread(process.getInputStream()).start();
            process.waitFor();
        } catch (final Exception e) {
            // Only an exception from exec or waitFor leads here; rm's exit status is not checked.
            ErrorMapper.map(e).message.report();
            super.delete(absolutePath);
        }
    }

}
