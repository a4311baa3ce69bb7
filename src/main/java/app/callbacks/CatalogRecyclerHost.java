package app.callbacks;

/**
 * The context a search hands to each match it finds (the auto-apply search of shades hands an
 * {@code AutoApplyContext}); the search only passes it on.
 */
public interface CatalogRecyclerHost {
}
