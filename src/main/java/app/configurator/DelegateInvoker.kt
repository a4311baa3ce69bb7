/*
 * Lets a SearchHolder be passed wherever a function is expected, returning owner.createSearch() on
 * each call.
 */
package app.configurator

import com.talrerel.osmose.core.model.objects.runtime.search.generic.Search

internal class DelegateInvoker(val owner: SearchHolder) : () -> Search<*> {
  operator override fun invoke(): Search<*> = owner.createSearch()
}
