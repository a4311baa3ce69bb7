package app.callbacks3

/** A screen listing the configurable targets; the target adapter edits the long-clicked target for it. */
interface TargetsListener
