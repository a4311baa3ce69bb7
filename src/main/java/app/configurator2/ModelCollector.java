/*
 * Gathers the models, parametric models and extra documents to be handled together, and the
 * resources they need. load empties everything through clear and then copies each ModelEntry list
 * into its holder list. For each entry it records the source furniture and adds the entry's module
 * entries to resources. Extra documents not yet downloaded add a FileCache download entry.
 * Resources end up sorted by ModelComparator(4), and the LinkedHashSet keeps out duplicates while
 * keeping that order.
 */
package app.configurator2;

import app.files.FileCache;
import app.quote.ModelComparator;
import kotlin.collections.CollectionsKt;
import com.talrerel.osmose.core.model.objects.server.Document;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class ModelCollector {
  public final ArrayList modelItems;
  public final ArrayList modelHolders;
  public final ArrayList parametricItems;
  public final ArrayList parametricHolders;
  public final ArrayList extraDocuments;
  public final LinkedHashSet resources;

  public ModelCollector() {
    this.modelItems = new ArrayList();
    this.modelHolders = new ArrayList();
    this.parametricItems = new ArrayList();
    this.parametricHolders = new ArrayList();
    this.extraDocuments = new ArrayList();
    this.resources = new LinkedHashSet();
  }

  public final void clear() {
    this.modelItems.clear();
    this.modelHolders.clear();
    this.parametricItems.clear();
    this.parametricHolders.clear();
    this.extraDocuments.clear();
    this.resources.clear();
  }

  public final void load(
      ArrayList modelsToAdd, ArrayList parametricsToAdd, List extraDocuments) {
    Intrinsics.checkNotNullParameter(modelsToAdd, "modelsToAdd");
    Intrinsics.checkNotNullParameter(parametricsToAdd, "parametricsToAdd");
    Intrinsics.checkNotNullParameter(extraDocuments, "extraDocuments");
    // Each load replaces the earlier content instead of adding to it.
    this.clear();
    ArrayList holders = this.modelHolders;
    holders.addAll(modelsToAdd);
    Iterator iterator = holders.iterator();
    Set resources;
    while (true) {
      boolean hasNext = iterator.hasNext();
      // resources is read before the end check, so it is set for the later loops even when
      // modelsToAdd is empty.
      resources = this.resources;
      if (!hasNext) {
        break;
      }
      ModelEntry entry = (ModelEntry) iterator.next();
      this.modelItems.add(entry.source);
      resources.addAll(entry.items);
    }
    ArrayList parametrics = this.parametricHolders;
    parametrics.addAll(parametricsToAdd);
    for (ModelEntry entry : (ArrayList<ModelEntry>) parametrics) {
      this.parametricItems.add(entry.source);
      resources.addAll(entry.items);
    }
    ArrayList documents = this.extraDocuments;
    documents.addAll(extraDocuments);
    for (Document document : (ArrayList<Document>) documents) {
      if (!document.isDownloaded()) {
        // Documents already downloaded add nothing, so an all-downloaded list leaves resources to
        // the model entries alone.
        resources.add(FileCache.prepareDownload(document));
      }
    }
    // Sorting yields a new list. Clearing and refilling the same set gives its iteration order
    // that sorted order without replacing the field's object.
    List sorted = CollectionsKt.sortedWith(resources, new ModelComparator(4));
    resources.clear();
    resources.addAll(sorted);
  }
}
