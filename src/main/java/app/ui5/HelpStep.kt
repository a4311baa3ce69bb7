package app.ui5

/** One step of the 3D view's help: its subject, its texts, and its place among [count] steps. */
class HelpStep(
    val media: HelpStepItem,
    val title: String,
    val text: String,
    val index: Int,
    val count: Int,
)
