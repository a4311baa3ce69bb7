package app.database2;

import kotlin.jvm.functions.Function0;

/**
 * The CREATE statement of the local tags (a name in a category).
 */
public final class TagTableFactory implements Function0<String> {
    public static final TagTableFactory INSTANCE = new TagTableFactory();

    @Override
    public String invoke() {
        return "CREATE TABLE local_tag (_id INTEGER PRIMARY KEY,name TEXT NOT NULL,category TEXT NOT NULL )";
    }
}
