package app.configurator

import app.ui2.ConfigurableFragment

/** Screen controller of the 3D configurator screen ([ScreenType.VISUALIZATION]). */
class AppConfiguratorController(mode: CatalogViewMode) : ConfigurableFragment(mode)
