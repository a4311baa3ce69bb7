package listeners

/** Told by the configurator presenter about changes of the configurations. */
interface ConfigurationListener
