/*
 * Tests a selector built from the current furniture and a step offset. Applied to a furniture
 * list, it emits the neighbour at that offset through a Maybe, wrapping past either end of the
 * list, and emits nothing for an empty list.
 */
package app.catalog2;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.talrerel.osmose.core.model.objects.server.Furniture;

import io.reactivex.rxjava3.core.Maybe;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** The configurator's next and previous product buttons step through the catalog's furnitures. */
public class NextFurnitureSelectorTest {
  /**
   * Builds a bare furniture with only an id and a name. That is enough here because the selector
   * only has to find it in the list and return the same instance.
   */
  private static Furniture furniture(final long id) {
    final Furniture.FurnitureTempData data = new Furniture.FurnitureTempData();
    data.id = id;
    data.name = "Furniture " + id;
    return new Furniture(data);
  }

  /**
   * A fresh three-item list is built for each test instance. assertSame compares identities, so
   * the selector must hand back the list's own element rather than an equal copy.
   */
  private final Furniture first = furniture(1);
  private final Furniture second = furniture(2);
  private final Furniture last = furniture(3);
  private final List<Furniture> catalog = Arrays.asList(first, second, last);

  private Furniture select(final Furniture current, final int offset, final List<Furniture> furnitures) {
    // blockingGet returns null when the Maybe completes empty, which is what the empty-catalog
    // test asserts.
    return ((Maybe<Furniture>) new NextFurnitureSelector(current, offset).apply(furnitures)).blockingGet();
  }

  @Test
  public void nextAndPreviousWrapAroundTheCatalog() {
    assertSame(second, select(first, 1, catalog));
    // last sits at index 2, and stepping by 1 from it wraps to index 0, which is first; stepping
    // by -1 from first wraps the other way to last.
    assertSame(first, select(last, 1, catalog));
    assertSame(last, select(first, -1, catalog));
  }

  @Test
  public void anEmptyCatalogGivesNoFurniture() {
    assertNull(select(first, 1, Collections.<Furniture>emptyList()));
  }
}
