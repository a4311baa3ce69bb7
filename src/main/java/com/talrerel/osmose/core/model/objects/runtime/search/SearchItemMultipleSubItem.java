/*
 * One row under a SearchItemMultiple, tied to one tag and to its parent. It holds no selection
 * state of its own and asks the parent's choice map whether its tag is selected. Its label is the
 * tag's categorized name. reset does nothing, because the selection flags live in the parent.
 */
package com.talrerel.osmose.core.model.objects.runtime.search;

import com.talrerel.osmose.core.model.objects.server.ServerTag;

public class SearchItemMultipleSubItem extends SearchItem {

  private final SearchItemMultiple parent;
  private final ServerTag tag;
  private final boolean isDefault;

  public SearchItemMultipleSubItem(
      SearchItemMultiple parent,
      ServerTag tag,
      int position,
      boolean isDefault) {
    super(SearchItemType.MULTIPLE_SUBITEM, position, tag.nameWhenCategorized());
    this.parent = parent;
    this.tag = tag;
    this.isDefault = isDefault;
  }

  public SearchItemMultipleSubItem(
      SearchItemMultiple parent, ServerTag tag, int position) {
    this(parent, tag, position, false);
  }

  public boolean isDefault() {
    return isDefault;
  }

  public boolean isSelected() {
    return parent.isSelected(this);
  }

  public SearchItemMultiple parent() {
    return parent;
  }

  @Override
  public void reset() {}

  public ServerTag tag() {
    return tag;
  }
}
