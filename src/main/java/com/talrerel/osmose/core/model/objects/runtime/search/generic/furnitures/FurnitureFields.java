package com.talrerel.osmose.core.model.objects.runtime.search.generic.furnitures;

import com.talrerel.osmose.core.model.enums.furniture.SearchField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The search fields a catalog offers for its furnitures, in the two lists of the search panel
 * (SearchPanel): the simple ones, the catalog's own fields (dimensions, name, reference,
 * collection, provider), which the panel shows with their labels and applies with its apply
 * button (a number box applies only through it); and the advanced ones, the one typed-text box,
 * which the panel opens on (FurnitureSearchAdapter.isSimpleOnly) and applies when it loses focus.
 */
public class FurnitureFields {
    private final List<FurnitureField> fields;

    public FurnitureFields(List<FurnitureField> fields) {
        this.fields = Collections.unmodifiableList(new ArrayList<>(fields));
    }

    public List<FurnitureField> simpleFields() {
        List<FurnitureField> simple = new ArrayList<>();
        for (FurnitureField field : fields) {
            if (field.predefined != SearchField.SEARCH) simple.add(field);
        }
        return simple;
    }

    public List<FurnitureField> advancedFields() {
        List<FurnitureField> advanced = new ArrayList<>();
        for (FurnitureField field : fields) {
            if (field.predefined == SearchField.SEARCH) advanced.add(field);
        }
        return advanced;
    }

    public boolean hasAdvancedSearch() {
        return !advancedFields().isEmpty();
    }
}
