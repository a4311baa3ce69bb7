package listeners

/** A screen of the configurator's recap tool that the recap list's rows tell of a tapped configuration. */
interface ToolListener
