/*
 * Contract for an object that exposes a replaceable toolbar state and a category.
 */
package com.talrerel.osmose.android.adapters;

import com.talrerel.osmose.core.model.objects.server.Category;

public interface ConfigurationBuilder {
  ToolbarState state();
  void setState(ToolbarState state);
  Category category();
}
