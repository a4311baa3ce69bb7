package com.talrerel.osmose.core.model.objects.runtime;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A project's copy, as the project dialog's duplicate and the user's save make one to store as new. */
public class ProjectCopyTest {
    /** The copy prepared for creation without its tag ids leaves the original project's tags as they were. */
    @Test
    public void aCopyPreparedForCreationLeavesTheOriginalsTagIds() {
        Project project = new Project();
        project.addTag(new LocalTag(7L, "salon", LocalTag.ProjectTagCategory.CUSTOM.dbValue));
        Project copy = project.copy();
        copy.prepareForCreation(false, false, false);
        assertEquals(-1L, copy.tags().iterator().next().id());
        assertEquals(7L, project.tags().iterator().next().id());
    }
}
