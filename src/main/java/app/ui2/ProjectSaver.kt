package app.ui2

import app.database.DatabaseManager
import app.database4.DatabaseStatement
import app.export.CameraState
import app.sync.ContentValuesBuilder
import com.talrerel.osmose.core.model.objects.runtime.Project
import com.talrerel.osmose.core.model.objects.runtime.views.project.ProjectRecapView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Puts a recap's saved items in the cart: one cart row per item (its configuration, quantity and the
 * stored project the item came from, which holds that configuration), written in the background
 * under [runner]'s preparation slot; [onSaved] then runs on the main thread, or [onError] gets the
 * failure. The items' project is already stored (the recap's save), so [project] and [newProject]
 * store nothing more.
 */
object ProjectSaver {
    fun save(
        runner: CameraState,
        onSaved: Action,
        onError: Consumer<in Throwable>,
        items: List<*>,
        project: Project,
        newProject: Boolean,
    ) {
        runner.replace(ProjectPhase.PROJECT_PREPARATION) {
            Completable.fromAction {
                val db = DatabaseManager.getInstance().cartTable().getDatabase() as DatabaseStatement
                for (item in items) {
                    val view = item as ProjectRecapView
                    db.insert(
                        "cart",
                        ContentValuesBuilder()
                            .putLong("similarity_hashcode", view.configuration.hashCode().toLong())
                            .putLong("configuration_id", view.configuration.getId())
                            .putInt("quantity", view.quantity)
                            .putLong("linked_project", view.project().id()),
                    )
                }
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSaved, onError)
        }
    }
}
