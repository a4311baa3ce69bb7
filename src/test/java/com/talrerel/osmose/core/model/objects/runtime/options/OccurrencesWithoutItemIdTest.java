package com.talrerel.osmose.core.model.objects.runtime.options;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** An item with a target but no item id is counted under its target and under its value alone. */
public class OccurrencesWithoutItemIdTest {
    @Test
    public void aTargetedItemWithoutIdIsCountedTwice() {
        OccurencesOfList occurences = new OccurencesOfList();

        occurences.addElementFromOptionable(ItemAndTarget.fromTargetAndValue("seat", "velvet", (Long) null));

        assertEquals(1, occurences.countOf(ItemAndTarget.fromRawData("seat:velvet", null)));
        assertEquals(1, occurences.countOf(ItemAndTarget.fromRawData("velvet", null)));
    }
}
