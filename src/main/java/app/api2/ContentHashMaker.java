/*
 * Mapping step used after RemovedIdsSender's request, wrapping each emitted Map in a
 * JsonObjectReader with true as second argument; null input throws.
 */
package app.api2;

import app.sync.JsonObjectReader;

import java.util.Map;
import java.util.Objects;

public final class ContentHashMaker implements io.reactivex.rxjava3.functions.Function {
    public static final ContentHashMaker INSTANCE = new ContentHashMaker();

    @Override
    public Object apply(Object o) {
        Map content = (Map) o;
        Objects.requireNonNull(content, "content");
        return new JsonObjectReader(content,true);
    }

}
