package listeners

/** A screen registered with the configurator presenter that follows its animations. */
interface AnimationListener
