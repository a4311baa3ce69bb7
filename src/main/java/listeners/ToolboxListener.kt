package listeners

/** A screen registered with the configurator presenter that follows its toolbox. */
interface ToolboxListener
