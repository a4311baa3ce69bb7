package listeners

/** Told by the configurator presenter about dimension changes. */
interface DimensionListener
