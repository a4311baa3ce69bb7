/*
 * Declares a listener that receives the previous and current CloseToolboxAction in onUpdate and
 * answers activity, membership and emptiness queries.
 */
package app.callbacks2;

import bl.CloseToolboxAction;

public interface Listener {
  void onUpdate(final CloseToolboxAction previous, final CloseToolboxAction current);

  boolean isActive();

  boolean contains(final CloseToolboxAction listener);

  boolean isEmpty();

  void remove(final CloseToolboxAction listener);
}
