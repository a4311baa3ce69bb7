/*
 * Pairs a furniture with the module entries of its files. The constructor keeps only file entries
 * whose moduleEntry is set and stores those module entries, in list order, as items.
 */
package app.configurator2;

import app.files.FileEntry;
import app.files.ModuleEntry;
import app.model.furniture.Furniture2;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.Iterator;

public final class ModelEntry {
  public final Furniture2 source;
  public final ArrayList items;

  public ModelEntry(Furniture2 source, ArrayList list) {
    this.source = source;
    ArrayList withDocuments = new ArrayList();
    Iterator iterator = list.iterator();
    while (iterator.hasNext()) {
      Object next;
      Object element = next = iterator.next();
      // Entries without a module entry are dropped here, so the non-null check in the next loop
      // holds for each kept entry.
      if (((FileEntry) next).moduleEntry != null) {
        withDocuments.add(element);
      }
    }
    ArrayList handles =
        new ArrayList(CollectionsKt.collectionSizeOrDefault(withDocuments, 10));
    for (FileEntry entry : (ArrayList<FileEntry>) withDocuments) {
      ModuleEntry moduleEntry = entry.moduleEntry;
      Intrinsics.checkNotNull(moduleEntry);
      handles.add(moduleEntry);
    }
    this.items = handles;
  }
}
