package com.talrerel.osmose.core.model.objects.runtime.search.generic.furnitures;

import com.talrerel.osmose.core.model.objects.runtime.search.generic.Search;

/** The search of the catalog's furnitures, over {@link FurnitureField}s. */
public class FurnitureSearch extends Search<FurnitureField> {
}
