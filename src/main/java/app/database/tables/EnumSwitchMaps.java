/*
 * Holds five lookup arrays, one per enum. Each array is indexed by a constant's ordinal and gives
 * the small case number that switch statements branch on. The static block fills all of them once,
 * when the class initializes. Constants not listed keep 0, which no case uses, so they fall to the
 * default branch.
 */
package app.database.tables;

import com.talrerel.osmose.core.model.enums.SortingOrder;
import com.talrerel.osmose.core.model.enums.api.ApiType;
import com.talrerel.osmose.core.model.enums.fields.FieldSearchType;
import com.talrerel.osmose.core.model.enums.fields.FieldType;
import com.talrerel.osmose.core.model.enums.furniture.SearchField;

public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$com$talrerel$osmose$core$model$enums$api$ApiType;
    public static final int[] $SwitchMap$com$talrerel$osmose$core$model$enums$fields$FieldType;
    public static final int[] $SwitchMap$com$talrerel$osmose$core$model$enums$fields$FieldSearchType;
    public static final int[] $SwitchMap$com$talrerel$osmose$core$model$enums$furniture$SearchField;
    public static final int[] $SwitchMap$com$talrerel$osmose$core$model$enums$SortingOrder;

    static {
        // Sizing by values().length gives one slot per constant present at runtime, so any ordinal
        // is in range.
        int[] apiTypeMap = new int[ApiType.values().length];
        // Each assignment sits in its own try, so a constant missing from the enum at runtime
        // raises NoSuchFieldError only for that entry. The rest of the map still fills, and the
        // missing entry reads 0.
        try {
            // Example: if ApiType.TALREREL has ordinal 0, apiTypeMap[0] becomes 1, so a switch
            // receiving TALREREL looks up 1 and takes its first case.
            apiTypeMap[ApiType.TALREREL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            apiTypeMap[ApiType.HBM_FURNITURES.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            apiTypeMap[ApiType.HBM_FURNITURES_END.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$talrerel$osmose$core$model$enums$api$ApiType = apiTypeMap;
        // The FieldType and FieldSearchType maps cover two constants each; any further constants
        // of those enums map to 0.
        int[] fieldTypeMap = new int[FieldType.values().length];
        try {
            fieldTypeMap[FieldType.NUMERIC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            fieldTypeMap[FieldType.TEXT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$talrerel$osmose$core$model$enums$fields$FieldType = fieldTypeMap;
        int[] fieldSearchTypeMap = new int[FieldSearchType.values().length];
        try {
            fieldSearchTypeMap[FieldSearchType.CONTAINS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            fieldSearchTypeMap[FieldSearchType.MINMAX.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$talrerel$osmose$core$model$enums$fields$FieldSearchType = fieldSearchTypeMap;
        // Case numbers follow the order of listing here, not the ordinals: SIMPLE_SEARCH is 8
        // whatever its position in SearchField.
        int[] searchFieldMap = new int[SearchField.values().length];
        try {
            searchFieldMap[SearchField.COLLECTION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            searchFieldMap[SearchField.DIMENSION_X.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            searchFieldMap[SearchField.DIMENSION_Y.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            searchFieldMap[SearchField.DIMENSION_Z.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            searchFieldMap[SearchField.NAME.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            searchFieldMap[SearchField.PROVIDER.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            searchFieldMap[SearchField.REFERENCE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            searchFieldMap[SearchField.SIMPLE_SEARCH.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$talrerel$osmose$core$model$enums$furniture$SearchField = searchFieldMap;
        // In the same way, NAME_ASC gets 5 although NAME_DSC gets 2; the numbers come only from
        // the order of these lines.
        int[] sortingOrderMap = new int[SortingOrder.values().length];
        try {
            sortingOrderMap[SortingOrder.POSITION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            sortingOrderMap[SortingOrder.NAME_DSC.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            sortingOrderMap[SortingOrder.PRICE_ASC.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            sortingOrderMap[SortingOrder.PRICE_DSC.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            sortingOrderMap[SortingOrder.NAME_ASC.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$talrerel$osmose$core$model$enums$SortingOrder = sortingOrderMap;
    }
}
