package app.settings

/**
 * The application's parameter set. AppPreferences answers the defaults of its parameter keys only
 * once one is given (AppInitializer.configStore).
 */
interface ConfigStore
