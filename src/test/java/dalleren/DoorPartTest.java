package dalleren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class DoorPartTest {
    @Test
    public void firstMatchingFragmentOfTheLowerCasedNameGivesThePart() {
        assertEquals(DoorPart.BOTTOM_RAIL, DoorPart.defineType("Door_RailBas_left"));
        // "traverse" is checked before "_h_", so a horizontal traverse is DOOR_HORIZONTAL.
        assertEquals(DoorPart.DOOR_HORIZONTAL, DoorPart.defineType("traverse_h_1"));
        assertNull(DoorPart.defineType("panel_left"));
    }
}
