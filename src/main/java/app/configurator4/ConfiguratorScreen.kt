package app.configurator4

/** The configurator as the screens hold it: they request its loads and add themselves as listeners. */
interface ConfiguratorScreen
