package app.catalog2

import com.talrerel.osmose.core.model.objects.server.Furniture

/** Keeps each furniture once, and only displayable ones unless [mode] is [DisplayableFilter.ALL]. */
class FurnitureDisplayFilter(
  private val seenIds: LinkedHashSet<Long>,
  private val mode: DisplayableFilter,
) : Function1<Furniture, Boolean> {
  override fun invoke(furniture: Furniture): Boolean {
    // The set is shared across calls, so a furniture already seen is rejected even when it is
    // displayable.
    if (seenIds.contains(furniture.id())) return false
    seenIds.add(furniture.id())
    // The id is recorded before the displayable check, so a non-displayable duplicate is also
    // rejected later.
    return mode == DisplayableFilter.ALL || furniture.isDisplayable()
  }
}
