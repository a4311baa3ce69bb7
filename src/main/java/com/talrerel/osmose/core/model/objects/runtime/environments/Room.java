/*
 * Wraps a single Configuration that it owns for its whole life. setConfiguration and copyIn copy
 * data into that instance rather than replacing it. The room is empty when the configuration
 * cannot be displayed. It is visible only when the configuration is also displayable with a
 * positive instance id, and matches and configurationIfMatch build on that.
 */
package com.talrerel.osmose.core.model.objects.runtime.environments;

import app.util2.CommonUtils;

import com.talrerel.osmose.core.model.application.Model;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.server.Photo;

import java.util.List;

/**
 * Part of {@link EnvironmentManager} representing a 3d environment,
 * built around the configuration displayed in it.
 */
public class Room implements EnvironmentInterface<Room> {

    /**
     * Configuration displayed in the 3D environment.
     */
    private final Configuration configuration = new Configuration();

    public Room() { }

    @Override
    public void clear() {
        configuration.clearAll();
    }

    /**
     * Returns the configuration if it matches the given instance id, or else, null.
     * @param configurationId Instance id to match.
     * @return The configuration, or null if it does not match.
     */
    public Configuration configurationIfMatch(long configurationId) {
        return (matches(configurationId)) ? configuration : null;
    }

    @Override
    public int environmentHashCode() {
        // An empty room hashes to 0, regardless of what the configuration holds.
        if (isEmpty()) { return 0; }
        int result = 0;
        result = CommonUtils.combineHash(result, configuration);
        result = CommonUtils.combineHash(result, configuration);
        return result;
    }

    @Override public boolean equals(Object o) {
        if (this == o) { return true; }
        if ((o == null) || (getClass() != o.getClass())) { return false; }

        return this.environmentEquals((Room) o);
    }

    @Override public int hashCode() {
        return this.environmentHashCode();
    }

    @Override
    public boolean isEmpty() {
        return !configuration.canBeDisplayed();
    }

    public boolean isVisible() {
        // Example: a displayable configuration with instance id 0 is not empty but not visible, so
        // matches(0) returns false.
        return !isEmpty() && configuration.instanceId() > 0;
    }

    @Override
    public String mainPhoto() {
        if (!configuration.canBeDisplayed()) { return null; }
        List<Photo> photos = configuration.furniture().photos();
        // Resolves the first furniture photo through the file service. A displayable configuration
        // with no photos yields null.
        return (!photos.isEmpty()) ? Model.files().filePathOrUrl(photos.get(0).asDocument()) : null;
    }

    public boolean matches(long configurationId) {
        return isVisible() && configuration.instanceId() == configurationId;
    }

    @Override
    public void prepareForCreation(boolean clone) {
        // The clone flag is ignored; creation only drops the id.
        this.removeAllIds();
    }

    @Override
    public void removeAllIds() {
        configuration.setId(-1L);
    }

    public void setConfiguration(Configuration configuration) {
        // Copies into the owned final instance instead of keeping the argument, so references
        // already handed out by configuration() keep pointing at the room's data.
        configuration.copyIn(this.configuration);
    }

    @Override
    public int compareTo(Room compared) {
        return CommonUtils.compareNullable(configuration, compared.configuration);
    }

    @Override
    public void copyIn(Room copy) {
        configuration.copyIn(copy.configuration);
    }

    @Override
    public boolean environmentEquals(Room compared) {
        if (!CommonUtils.equalsNullable(configuration, compared.configuration)) {
            return false;
        }

        return true;
    }

    public Configuration configuration() {
        return configuration;
    }
}
