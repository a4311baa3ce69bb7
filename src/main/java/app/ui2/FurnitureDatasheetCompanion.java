package app.ui2;

/**
 * Companion of {@link FurnitureDatasheetFragment}; the class keeps its shared values in its own static fields.
 */
public final class FurnitureDatasheetCompanion {
    public FurnitureDatasheetCompanion(Object marker) {
    }
}
