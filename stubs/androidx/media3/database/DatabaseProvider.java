// Stand-in for media3's androidx.media3.database.DatabaseProvider (media3 is not served).
package androidx.media3.database;

public interface DatabaseProvider {
}
