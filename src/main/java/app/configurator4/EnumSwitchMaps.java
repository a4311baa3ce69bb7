/*
 * Builds four int tables once, at class initialization, that turn an enum constant's ordinal into
 * a fixed case number. A switch can then index a table with ordinal() and branch on small ints
 * that do not shift when the enum's constants are reordered. Each table is sized from its enum's
 * values() and filled one constant at a time. A constant that cannot be resolved at run time
 * raises NoSuchFieldError, which is swallowed, so its slot stays 0 while the remaining entries are
 * still filled. A slot of 0 thus means no case, and case numbers start at 1.
 */
package app.configurator4;

import app.cart.CartAction;
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d;
import com.talrerel.osmose.core.model.objects.runtime.PartChooserItem;
import app.requirements.RequirementLevel;

/**
 * Ordinal lookup tables used by the switches on {@link RequirementLevel}, {@link Mode3d},
 * {@link PartChooserItem.PartChooserItemType} and {@link CartAction}.
 */
public abstract class EnumSwitchMaps {
    /**
     * Indexed by RequirementLevel.ordinal(); holds 1, 2 or 3 for the three listed levels and 0 for
     * any other level.
     */
    public static final int[] $SwitchMap$requirements$Requirement;
    /**
     * Indexed by Mode3d.ordinal(); holds case numbers 1 to 10 for the modes listed below and 0 for
     * any other mode.
     */
    public static final int[] $SwitchMap$com$talrerel$osmose$core$model$enums$enums_3d$Mode3d;
    /**
     * Indexed by PartChooserItem.PartChooserItemType.ordinal(); PART_ITEM maps to 1, THEME_ITEM to
     * 2, anything else to 0.
     */
    public static final int[] $SwitchMap$com$talrerel$osmose$core$model$objects$runtime$PartChooserItem$PartChooserItemType;
    /**
     * Indexed by CartAction.ordinal(); holds case numbers 1 to 95 for the actions listed below and
     * 0 for the rest.
     */
    public static final int[] $SwitchMap$actions$CartAction;

    static {
        // The array is sized from values() at class init, so constants added to RequirementLevel later
        // get 0 and fall to the default branch instead of throwing an index error.
        int[] requirementOrdinals = new int[RequirementLevel.values().length];
        // Each store sits in its own try, so one unresolvable constant leaves only its own slot at
        // 0; a shared try would skip every store after the failure.
        try {
            // The index is always in range, because an ordinal is below values().length, which
            // sized the array. Example: if REQUIRED is the second constant, slot 1 gets case 1.
            requirementOrdinals[RequirementLevel.REQUIRED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            requirementOrdinals[RequirementLevel.REQUIRED_WITH_MINIMAL_DATA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            requirementOrdinals[RequirementLevel.REQUIRED_WITH_PHOTOS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // The static final field is assigned only after the local array has been filled, and it is
        // set exactly once per class load.
        $SwitchMap$requirements$Requirement = requirementOrdinals;
        // Same pattern with ten modes; case numbers follow the order written here, not the order
        // of Mode3d's own constants.
        int[] modeOrdinals = new int[Mode3d.values().length];
        try {
            // Example: if AR had ordinal 4, modeOrdinals[4] would be 1, and a switch reading index
            // AR.ordinal() would take case 1.
            modeOrdinals[Mode3d.AR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            modeOrdinals[Mode3d.LINE_EDITOR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            modeOrdinals[Mode3d.MASK_EDITOR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            modeOrdinals[Mode3d.VERTICALITY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            modeOrdinals[Mode3d.WHITEPAGE_EDITOR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        // Ordinals are distinct and no constant is named twice, so no two stores in this table
        // overwrite each other.
        try {
            modeOrdinals[Mode3d.FREEZE_WHITE_PAGE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        // FREEZE_WHITE_PAGE at 6 and FREEZE at 7 are separate constants with separate slots, so a
        // switch can treat them differently.
        try {
            modeOrdinals[Mode3d.FREEZE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            modeOrdinals[Mode3d.ERASER.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            modeOrdinals[Mode3d.WHITEPAGE_CAMERA.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        // VIEWER receives the highest mode case, 10; a Mode3d constant absent from this list keeps
        // 0 and matches none of cases 1 to 10.
        try {
            modeOrdinals[Mode3d.VIEWER.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        // Like the first table, this one is published only after all ten stores have been
        // attempted.
        $SwitchMap$com$talrerel$osmose$core$model$enums$enums_3d$Mode3d = modeOrdinals;
        // Only two item types are mapped; any further PartChooserItemType constant reads 0.
        int[] itemTypeOrdinals = new int[PartChooserItem.PartChooserItemType.values().length];
        try {
            itemTypeOrdinals[PartChooserItem.PartChooserItemType.PART_ITEM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // If THEME_ITEM could not be resolved, its slot would stay 0 while PART_ITEM still got
            // 1, since each store has its own try.
            itemTypeOrdinals[PartChooserItem.PartChooserItemType.THEME_ITEM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$talrerel$osmose$core$model$objects$runtime$PartChooserItem$PartChooserItemType = itemTypeOrdinals;
        // The table covers 95 case numbers; the array length still follows CartAction.values(), so
        // it may hold more slots than cases, and unmapped slots stay 0.
        int[] actionOrdinals = new int[CartAction.values().length];
        try {
            // ADD_FURNITURE takes case 1; cart actions are numbered in the order written, which
            // need not match CartAction's own constant order.
            actionOrdinals[CartAction.ADD_FURNITURE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.BANNER_COLLAPSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.BOOKMARKS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.CART.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.CONFIGURE_ACCESSORIES.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.CONFIGURE_SHADES.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.DATASHEET.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.DIRECT_SEND.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            // Cases 9 to 13 go to the five DRAWING_ entries and 14 to DUPLICATE_FURNITURE.
            // Inserting an entry mid-list would renumber every later case, and any switch that
            // reads this table must use the same numbers.
            actionOrdinals[CartAction.DRAWING_BEGIN.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.DRAWING_CLEAR.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.DRAWING_REDO.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.DRAWING_UNDO.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.DRAWING_VALIDATE.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.DUPLICATE_FURNITURE.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            // The two EMPTY_CLICK_ entries get separate cases, 15 and 16, so a switch can tell
            // them apart.
            actionOrdinals[CartAction.EMPTY_CLICK_BY_USER.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.EMPTY_CLICK_NOT_BY_USER.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            // Cases 17 to 21 cover the five ERASER_FIX_ entries in the order written.
            actionOrdinals[CartAction.ERASER_FIX_APPLY.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.ERASER_FIX_BEGIN.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.ERASER_FIX_CANCEL.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.ERASER_FIX_RESET.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.ERASER_FIX_VALIDATE.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            // Cases 22 to 24 cover the three LINE_EDITOR_ entries.
            actionOrdinals[CartAction.LINE_EDITOR_BEGIN.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.LINE_EDITOR_CLEAR.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.LINE_EDITOR_VALIDATE_RESULT.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.NEXT_PRODUCT.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.PHOTO.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.PREVIOUS_PRODUCT.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            // Cases 28 to 33 go to the PROJECT_ entries listed here, while PROJECT_CREATE further
            // down gets 38, so entries sharing a prefix are not always consecutive.
            actionOrdinals[CartAction.PROJECT_SAVE.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.PROJECT_SAVE_AND_CLOSE.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.PROJECT_SAVING_DENIED.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.PROJECT_TOP_LABEL.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.PROJECT_TOP_PRICE.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.PROJECT_TOP_MULTISELECTION.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            // POIC and POII take the consecutive cases 34 and 35.
            actionOrdinals[CartAction.POIC.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.POII.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.PRICE_TOGGLE.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.PROCESSING_STOPPED.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.PROJECT_CREATE.ordinal()] = 38;
        } catch (NoSuchFieldError e) {}
        try {
            // Cases 39 to 47 form three groups of three, ACCEPT, DECLINE and LATER, for the
            // RATING_ACTION_, RATING_TEST_ and RATING_UNHAPPY_ prefixes. For example,
            // RATING_TEST_ACCEPT is 42 and RATING_TEST_DECLINE follows at 43.
            actionOrdinals[CartAction.RATING_ACTION_ACCEPT.ordinal()] = 39;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.RATING_ACTION_DECLINE.ordinal()] = 40;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.RATING_ACTION_LATER.ordinal()] = 41;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.RATING_TEST_ACCEPT.ordinal()] = 42;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.RATING_TEST_DECLINE.ordinal()] = 43;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.RATING_TEST_LATER.ordinal()] = 44;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.RATING_UNHAPPY_ACCEPT.ordinal()] = 45;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.RATING_UNHAPPY_DECLINE.ordinal()] = 46;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.RATING_UNHAPPY_LATER.ordinal()] = 47;
        } catch (NoSuchFieldError e) {}
        try {
            // Cases 48 and 49 are the two STORE_FEEDBACK_ entries.
            actionOrdinals[CartAction.STORE_FEEDBACK_DECLINE.ordinal()] = 48;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.STORE_FEEDBACK_FINISH.ordinal()] = 49;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.RECAP.ordinal()] = 50;
        } catch (NoSuchFieldError e) {}
        try {
            // REMOVE_FURNITURE and REPLACE_FURNITURE, at 51 and 52, sit far from ADD_FURNITURE at
            // 1 and DUPLICATE_FURNITURE at 14, since numbering follows this list and not shared
            // name parts.
            actionOrdinals[CartAction.REMOVE_FURNITURE.ordinal()] = 51;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.REPLACE_FURNITURE.ordinal()] = 52;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.RESET.ordinal()] = 53;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.SETTINGS.ordinal()] = 54;
        } catch (NoSuchFieldError e) {}
        try {
            // Cases 55 to 83 form the longest run, 29 SCREENSHOTATOR_ entries, numbered in the
            // order written.
            actionOrdinals[CartAction.SCREENSHOTATOR_TOOLS_OPENING.ordinal()] = 55;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.SCREENSHOTATOR_CLEAR_OUTPUT.ordinal()] = 56;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.SCREENSHOTATOR_SHARE_OUTPUT.ordinal()] = 57;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.SCREENSHOTATOR_DOWNLOAD_OUTPUT.ordinal()] = 58;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.SCREENSHOTATOR_REPORT_DIMENSION_CHECKER_ALL.ordinal()] = 59;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.SCREENSHOTATOR_REPORT_NO_CONFIGURATION_ALL.ordinal()] = 60;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.SCREENSHOTATOR_REPORT_POSSIBILITIES_ALL.ordinal()] = 61;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.SCREENSHOTATOR_REPORT_POSSIBILITIES_ALL_DETAILED.ordinal()] = 62;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.SCREENSHOTATOR_REPORT_POSSIBILITIES_CURRENT.ordinal()] = 63;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.SCREENSHOTATOR_REPORT_POSSIBILITIES_CURRENT_DETAILED.ordinal()] = 64;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.SCREENSHOTATOR_EXPORT_MODELS_CURRENT.ordinal()] = 65;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.SCREENSHOTATOR_EXPORT_MODELS_1_LEVEL_CURRENT.ordinal()] = 66;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.SCREENSHOTATOR_EXPORT_MODELS_ALL.ordinal()] = 67;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.SCREENSHOTATOR_EXPORT_MODELS_1_LEVEL_ALL.ordinal()] = 68;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.SCREENSHOTATOR_EXPORT_JSON_CURRENT.ordinal()] = 69;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.SCREENSHOTATOR_SCREENSHOTS_ACCESSORIES_LEVEL_1_ALL.ordinal()] = 70;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.SCREENSHOTATOR_SCREENSHOTS_ACCESSORIES_LEVEL_1_CURRENT.ordinal()] = 71;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.SCREENSHOTATOR_SCREENSHOTS_ACCESSORIES_ALL.ordinal()] = 72;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.SCREENSHOTATOR_SCREENSHOTS_ACCESSORIES_CURRENT.ordinal()] = 73;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.SCREENSHOTATOR_SCREENSHOTS_POSSIBILITIES_ALL.ordinal()] = 74;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.SCREENSHOTATOR_SCREENSHOTS_POSSIBILITIES_CURRENT.ordinal()] = 75;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.SCREENSHOTATOR_SCREENSHOTS_FURNITURES_ALL.ordinal()] = 76;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.SCREENSHOTATOR_SCREENSHOTS_FURNITURE_CURRENT.ordinal()] = 77;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.SCREENSHOTATOR_SCREENSHOTS_THEMES_CURRENT.ordinal()] = 78;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.SCREENSHOTATOR_SCREENSHOTS_THEMES_ALL.ordinal()] = 79;
        } catch (NoSuchFieldError e) {}
        try {
            // SCREENSHOTATOR_EXPORT_ACCESSORIES_ALL at 80 and
            // SCREENSHOTATOR_EXPORT_ACCESSORIES_CURRENT at 83 are separated by the two
            // EXPORT_MODELS_POSSIBILITIES_ entries at 81 and 82.
            actionOrdinals[CartAction.SCREENSHOTATOR_EXPORT_ACCESSORIES_ALL.ordinal()] = 80;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.SCREENSHOTATOR_EXPORT_MODELS_POSSIBILITIES_ALL.ordinal()] = 81;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.SCREENSHOTATOR_EXPORT_MODELS_POSSIBILITIES_CURRENT.ordinal()] = 82;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.SCREENSHOTATOR_EXPORT_ACCESSORIES_CURRENT.ordinal()] = 83;
        } catch (NoSuchFieldError e) {}
        try {
            // From here the table resumes with non-SCREENSHOTATOR entries, starting with SWITCH_3D
            // at 84.
            actionOrdinals[CartAction.SWITCH_3D.ordinal()] = 84;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.THEMES.ordinal()] = 85;
        } catch (NoSuchFieldError e) {}
        try {
            // VERTICALITY_BEGIN and VERTICALITY_VALIDATE take 86 and 87.
            actionOrdinals[CartAction.VERTICALITY_BEGIN.ordinal()] = 86;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.VERTICALITY_VALIDATE.ordinal()] = 87;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.VIDEOS.ordinal()] = 88;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.WARNINGS.ordinal()] = 89;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.WEB.ordinal()] = 90;
        } catch (NoSuchFieldError e) {}
        try {
            // Cases 91 to 95 cover the five WHITEPAGE_ entries, and WHITEPAGE_VALIDATE holds the
            // table's highest case.
            actionOrdinals[CartAction.WHITEPAGE_BEGIN.ordinal()] = 91;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.WHITEPAGE_CANCEL.ordinal()] = 92;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.WHITEPAGE_OPEN_CAMERA.ordinal()] = 93;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.WHITEPAGE_TAKE_PHOTO.ordinal()] = 94;
        } catch (NoSuchFieldError e) {}
        try {
            actionOrdinals[CartAction.WHITEPAGE_VALIDATE.ordinal()] = 95;
        } catch (NoSuchFieldError e) {}
        // Assigned after the last store, so the field refers to the finished table when the static
        // block returns; an action whose store was skipped by a caught NoSuchFieldError keeps slot
        // 0.
        $SwitchMap$actions$CartAction = actionOrdinals;
    }
}
