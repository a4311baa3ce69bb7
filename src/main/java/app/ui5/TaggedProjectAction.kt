/*
 * Queries the data layer's taggable objects of type PROJECT on the io scheduler and maps them
 * through a TagAdapterFactory for the context and the possibly null project. On the main thread
 * the result goes to an AutocompleteBinder over the tag fields, and errors go to an ErrorDisplayer
 * on listener.
 */
package app.ui5

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.talrerel.osmose.core.model.interfaces.Taggable
import com.talrerel.osmose.core.model.objects.runtime.Project
import app.datalayer.factory.DataLayer
import app.ui.TitledView

class TaggedProjectAction(
    private val context: Context, private val project: Project?,
    private val tags: Map<FormField, EditText>,
    private val listener: TitledView
) : () -> Disposable {

    @Override
    override fun invoke(): Disposable {
        // DataLayer.instance must be set before invoke, otherwise `!!` throws NullPointerException
        // on the calling thread.
        return DataLayer.instance!!.transactions.objects(
            Taggable.TaggableType.PROJECT
        )
            .subscribeOn(Schedulers.io()).map(TagAdapterFactory(context, project))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                AutocompleteBinder(tags),
                ErrorDisplayer(listener)
            )
    }

}
