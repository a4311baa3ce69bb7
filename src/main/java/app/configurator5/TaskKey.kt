package app.configurator5

/** The task slots of the configurator's task runner: the project's models and the parts being added or removed. */
enum class TaskKey {
    MODELS,
    PARTS,
}
