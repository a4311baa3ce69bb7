// Stand-in for media3's androidx.media3.database.StandaloneDatabaseProvider (media3 is not
// served): the cache stand-in keeps no index database, so nothing is opened here.
package androidx.media3.database;

import android.content.Context;

public final class StandaloneDatabaseProvider implements DatabaseProvider {
    public StandaloneDatabaseProvider(Context context) {
    }
}
