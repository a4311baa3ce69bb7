package listeners

/** Told by the configurator presenter about changes of the current project. */
interface ProjectListener
