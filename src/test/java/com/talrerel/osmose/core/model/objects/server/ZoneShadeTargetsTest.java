/*
 * Checks Zone.filterOverridableTargets, which maps each zone id to the targets a shade can use on
 * it, given the shade's available materials as PartTargets. The tests use two zones: a door
 * accepting oak and walnut, and a frame accepting steel.
 */
package com.talrerel.osmose.core.model.objects.server;

import static org.junit.Assert.assertEquals;

import com.talrerel.osmose.core.model.interfaces.parts.PartInstance.PartTarget;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The zones a shade can be applied to, as the configurator's shade chooser lists them. */
public class ZoneShadeTargetsTest {
  /**
   * Builds a zone from its id, a name derived from it and the material ids it accepts.
   */
  private static Zone zone(final long id, final String... materials) {
    final Zone.ZoneTempData data = new Zone.ZoneTempData();
    data.id = id;
    data.name = "Zone " + id;
    data.materialIds = Arrays.asList(materials);
    return new Zone(data);
  }

  private final Zone door = zone(1, "oak", "walnut");
  private final Zone frame = zone(2, "steel");

  @Test
  public void aShadeIsNotOfferedOnAZoneThatAcceptsNoneOfItsMaterials() {
    // Walnut matches only the door, so the frame drops out of the map and the door keeps walnut
    // alone.
    final Map<Long, List<PartTarget>> targets =
        Zone.filterOverridableTargets(Arrays.asList(door, frame), PartTarget.from(Arrays.asList("walnut")));
    assertEquals(Collections.singleton(1L), targets.keySet());
    assertEquals("walnut", targets.get(1L).get(0).reference);
    assertEquals(1, targets.get(1L).size());
  }

  @Test
  public void withoutAvailableMaterialsEveryZoneKeepsItsOwn() {
    // An empty material list filters nothing: the door keeps both oak and walnut, and the frame
    // keeps steel.
    final Map<Long, List<PartTarget>> targets =
        Zone.filterOverridableTargets(Arrays.asList(door, frame), Collections.<PartTarget>emptyList());
    assertEquals(2, targets.get(1L).size());
    assertEquals("steel", targets.get(2L).get(0).reference);
  }
}
