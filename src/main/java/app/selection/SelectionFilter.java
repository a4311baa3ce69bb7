/*
 * Turns a pick result into a call to SelectionManager.selectObject and returns that call's answer.
 * The candidate is the parent of the intersected object. When the ticket carries no entry the
 * candidate is null, so selectObject clears the selection and returns false, unless the manager is
 * suspended.
 */
package app.selection;

import app.events.ObjectFilter;

import com.talrerel.osmose.visualization.gdxengine.basics3d.model.ComposedObj;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.Referencer;

public final class SelectionFilter implements ObjectFilter {

  private final SelectionManager owner;

  public SelectionFilter(final SelectionManager owner) {
    super();
    this.owner = owner;
  }

  @Override
  public boolean accept(final Object ticket) {
    final Referencer.Ticket.TicketEntry entry = ((Referencer.Ticket) ticket).object();
    ComposedObj candidate = null;
    if (entry != null) {
      candidate =
          ((ComposedObj) entry.getIntersectedObj().getParent());
    }

    return this.owner.selectObject(candidate);
  }
}
