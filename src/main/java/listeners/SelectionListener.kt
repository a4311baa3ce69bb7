package listeners

/** Told by the configurator presenter about selection changes. */
interface SelectionListener
