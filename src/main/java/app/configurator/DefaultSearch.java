/*
 * Search with no overrides, which ConfiguratorState creates as its search.
 */
package app.configurator;

import com.talrerel.osmose.core.model.objects.runtime.search.generic.Search;

public final class DefaultSearch extends Search {
}
