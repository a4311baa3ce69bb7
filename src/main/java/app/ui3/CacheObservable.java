/*
 * A DataSetObservable that carries a shared cache of photo points and an index range, so observers
 * can be told when either changes.
 */
package app.ui3;

import com.talrerel.osmose.core.model.objects.server.PhotoPointOfInformation;

import android.database.DataSetObservable;

import java.util.LinkedHashMap;

public final class CacheObservable extends DataSetObservable {

    /**
     * A LinkedHashMap, so iteration follows the order in which keys were first inserted.
     */
    public final LinkedHashMap<Integer, PhotoPointOfInformation> cache = new LinkedHashMap<>();

    /**
     * Both indexes start at -1 until a range is assigned.
     */
    public int startIndex = -1;

    public int endIndex = -1;
}
