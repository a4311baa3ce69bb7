package app.ui5

import android.content.Context
import android.widget.TextView
import app.rx.IoScheduler
import app.rx.MainThreadScheduler
import com.talrerel.osmose.core.model.interfaces.Taggable
import com.talrerel.osmose.core.model.objects.runtime.Project
import app.datalayer.factory.DataLayer
import app.ui.TitledView

class TaggedProjectAction(
    private val context: Context, private val project: Project,
    private val tags: HashMap<String, TextView>,
    private val listener: TitledView
) : () -> Any {

    @Override
    override fun invoke(): Any {
        // Fails with a null-pointer exception if the data layer is missing; the disposable is
        // returned for cancellation.
        return DataLayer.instance!!.localTagData.objects(
            Taggable.TaggableType.PROJECT
        )
            .subscribeOn(IoScheduler).map(TagAdapterFactory(context, project))
            .subscribeOn(IoScheduler).observeOn(MainThreadScheduler).subscribe(
                AutocompleteBinder(tags),
                ErrorDisplayer(listener)
            )
    }

}
