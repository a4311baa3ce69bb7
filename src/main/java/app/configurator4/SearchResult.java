/*
 * Holds search items, sections and a mutable selection that starts as an empty list; only
 * searchItems is checked for null.
 */
package app.configurator4;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class SearchResult implements Serializable {
	public final List searchItems;
	public final List sections;
	public List selection;

	public SearchResult(
			ArrayList sections,
			List searchItems) {
		Intrinsics.checkNotNullParameter(searchItems, "searchItems");
		this.searchItems = searchItems;
		this.sections = sections;
		selection = EmptyList.INSTANCE;
	}
}
