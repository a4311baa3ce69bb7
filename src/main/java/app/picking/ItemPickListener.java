/*
 * Pick filter that highlights the first Highlightable among a ticket's intersected objects and
 * reports whether anything was highlighted.
 */
package app.picking;

import app.events.ObjectFilter;

import com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.Referencer;

import app.dispatch.Intersection;
import highlight.Highlightable;

public final class ItemPickListener implements ObjectFilter {
  @Override
  public boolean accept(final Object data) {
    final Referencer.Ticket ticket = ((Referencer.Ticket) data);
    boolean highlighted = false;
    // Only the first match is highlighted. A ticket with no Highlightable hits returns false.
    for (final BasicObj obj : ticket.intersectedSimpleObj()) {
      if (obj instanceof Highlightable) {
        final Highlightable highlightable = (Highlightable) obj;
        final Referencer.Ticket.TicketEntry ticketEntry = ticket.object();
        // The point comes from the ticket's primary entry, not necessarily from the matched
        // object's own hit.
        final Intersection point = (Intersection) ticketEntry.getIntersection();
        highlightable.highlight(point);
        highlighted = true;
        break;
      }
    }
    return highlighted;
  }
}
