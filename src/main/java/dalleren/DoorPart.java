/*
 * Maps a name to a door part by lowercasing it and testing whether it contains each part's
 * fragment; the first match in declaration order wins, or null when none match.
 */
package dalleren;

/** Types of parts in a door. */
public enum DoorPart {
  DOOR_HORIZONTAL("traverse"),
  DOOR_TRAVERSE("_h_"),
  BOTTOM_RAIL("_railbas_"),
  TOP_RAIL("_railhaut");
  
  private final String namePart;
  
  private DoorPart(final String namePart) {
    this.namePart = namePart;
  }
  
  public static DoorPart defineType(final String name) {
    for (final DoorPart doorPart : DoorPart.values()) {
      if (name.toLowerCase().contains(doorPart.namePart)) {
        return doorPart;
      }
    }
    return null;
  }
}
