/*
 * Callback that starts the runner's tutorial when invoked and returns the result of runTutorial.
 */
package app.splashscreen

internal class TutorialStartAction(
    private val runner: ScriptRunner,
): () -> Unit {

    override fun invoke() = runner.runTutorial()
}
