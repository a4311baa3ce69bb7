/*
 * Immutable record of a server value and three flooring and layout flags, the same fields
 * ProductType carries but built from any values rather than fixed constants.
 */
package app.model.furniture;

public final class ItemTypeFlags {
    public final boolean isFlooring;
    public final boolean needFootAdjustments;
    public final boolean needsLayoutGeneration;
    public final String serverValue;

    public ItemTypeFlags(String serverValue, boolean isFlooring, boolean needFootAdjustments, boolean needsLayoutGeneration) {
        this.serverValue = serverValue;
        this.isFlooring = isFlooring;
        this.needFootAdjustments = needFootAdjustments;
        this.needsLayoutGeneration = needsLayoutGeneration;
    }
}
