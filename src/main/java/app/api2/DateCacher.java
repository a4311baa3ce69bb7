/*
 * Mapping step that hands a server Date to Date.cacheDate, then re-emits that same instance
 * unchanged; a null date throws NullPointerException.
 */
package app.api2;

import com.talrerel.osmose.core.model.objects.server.Date;

import java.util.Objects;

public final class DateCacher implements io.reactivex.rxjava3.functions.Function {
    public static final DateCacher INSTANCE = new DateCacher();

    @Override
    public Object apply(Object o) {
        Date date = (Date) o;
        Objects.requireNonNull(date, "date");
        Date.cacheDate(date);
        return date;
    }
}
