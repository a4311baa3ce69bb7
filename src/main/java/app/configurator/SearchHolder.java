/*
 * Base for serializable screen state that owns one search, which the subclass builds in
 * createSearch.
 */
package app.configurator;

import kotlin.LazyKt;

import com.talrerel.osmose.core.model.objects.runtime.search.generic.Search;

import java.io.Serializable;

import app.decode.DecodeSource;
import app.navigation.FragmentStack;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
public abstract class SearchHolder implements Serializable {
  public final Lazy searchLazy;
  public FragmentStack currentMode;
  public final DecodeSource pendingActions = new DecodeSource(5);
  public int viewIndex;

  public SearchHolder() {
    // The Kotlin Lazy runs its initializer only on the first getSearch call, and later calls
    // return that same search.
    this.searchLazy = LazyKt.lazy(new DelegateInvoker(this));
  }

  public abstract Search createSearch();

  public final Search getSearch() {
    return (Search) this.searchLazy.getValue();
  }
}
