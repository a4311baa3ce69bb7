/*
 * Pairs a descriptor with a key and an InnerArray of items as a LoadResult. dispose writes null
 * into every slot below items.size, dropping the references the array held.
 */
package holders;

import app.descriptors.Descriptor;
import app.descriptors.TypedDescriptor;

import collection.InnerArray;

import app.assets.api.LoadResult;

public final class ClearableHolder implements LoadResult {
  public final Descriptor result;
  public final String key;
  public final InnerArray items;

  @Override
  public final Descriptor getDescriptor() {
    return this.result;
  }

  public ClearableHolder(TypedDescriptor typedDescriptor, String key, InnerArray innerArray) {
    this.result = typedDescriptor;
    this.key = key;
    this.items = innerArray;
  }

  @Override
  public final void dispose() {
    int i = 0;
    while (true) {
      InnerArray items = this.items;
      if (i < items.size) {
        items.set(i, null);
        i++;
      } else {
        return;
      }
    }
  }
}
