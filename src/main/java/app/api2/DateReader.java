/*
 * Mapping step that reads the "date" field of a JsonObjectReader as a long and builds a server
 * Date from it; a null reader or a null value from getLong throws.
 */
package app.api2;

import app.sync.JsonObjectReader;

import com.talrerel.osmose.core.model.objects.server.Date;

import java.util.Objects;

public final class DateReader implements io.reactivex.rxjava3.functions.Function {
    public static final DateReader INSTANCE = new DateReader();

    @Override
    public Object apply(Object o)  {
        JsonObjectReader hash = (JsonObjectReader) o;
        Objects.requireNonNull(hash, "hash");
        Long res = Objects.requireNonNull(hash.getLong("date"));
        return new Date((long) res);
    }
}
