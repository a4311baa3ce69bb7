package app.database2;

import kotlin.jvm.functions.Function0;

/**
 * The trigger that removes a deleted project's tag links.
 */
public final class CleanupTriggerFactory implements Function0<String> {
    public static final CleanupTriggerFactory INSTANCE = new CleanupTriggerFactory();

    @Override
    public String invoke() {
        return ProjectCleanupTrigger.PROJECT_CLEANUP_SQL;
    }
}
