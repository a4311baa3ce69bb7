package app.database2;

import kotlin.jvm.functions.Function0;

/**
 * The CREATE statement of the preferences table: one value, of any type, per key.
 */
public final class TriggerFactory implements Function0<String> {
    public static final TriggerFactory INSTANCE = new TriggerFactory();

    @Override
    public String invoke() {
        return "CREATE TABLE preferences (key TEXT PRIMARY KEY,value )";
    }
}
