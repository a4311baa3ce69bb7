package com.talrerel.osmose.android.activities

/** The 3D configurator screen that the app opens to show a project or a configuration (ConfigurationLoader.showState). */
class ConfiguratorActivity : VisualizationActivity()
