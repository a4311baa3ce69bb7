/*
 * Filename filter over crash report files whose rule is picked by type. Type 0 accepts names that
 * start with "event" and do not end with an underscore. Any other type defers to
 * CrashlyticsReportPersistence.b.
 */
package app.crashlytics.filter;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.io.FilenameFilter;
import java.nio.charset.Charset;

public final class CrashReportFileFilter implements FilenameFilter {

    public final int type;

    public CrashReportFileFilter(int type) {
        this.type = type;
    }

    @Override
    public final boolean accept(final File file, final String name) {
        boolean accepted = false;
        switch (type) {
            case 0:
                // Event files whose name does not end with an underscore.
                final Charset charset = CrashlyticsReportPersistence.e;
                // For example, event0001 passes, while event0001_ and session0001 are rejected.
                if (name.startsWith("event") && !name.endsWith("_")) {
                    accepted = true;
                }
                return accepted;
            default:
                return CrashlyticsReportPersistence.b(file, name);
        }
    }
}
