package listeners

/** A screen registered with the configurator presenter that shows catalog content. */
interface CatalogListener
