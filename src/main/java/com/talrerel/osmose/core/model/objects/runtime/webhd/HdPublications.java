/*
 * Collects publications in insertion order and picks one for a requested angle and scene. get
 * filters by angle mode and scene, sorts the matches with HdPublication.compareTo, and returns the
 * first, or null when nothing matches.
 */
package com.talrerel.osmose.core.model.objects.runtime.webhd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util2.CommonUtils;

public class HdPublications {
    private final List<HdPublication> publications = new ArrayList<>();

    public final void add(HdPublication publication) {
        publications.add(publication);
    }

    public final HdPublication get(boolean isFixedAngle, Integer angle, String scene) {
        final List<HdPublication> matchingPublications = new ArrayList<>();

        if (isFixedAngle && angle == null) {
            throw new IllegalArgumentException(
                    "You cannot ask for a fixed angle without giving an angle"
            );
        }

        for (final HdPublication publication : publications) {
            if (isFixedAngle) {
                // Free-angle publications match any requested angle
                if (publication.isFixedAngle && !CommonUtils.equalsNullable(publication.angle, angle)) continue;
            } else if (publication.isFixedAngle) {
                // A free-angle request skips every fixed-angle publication.
                continue;
            }

            if (scene != null) {
                // Publication scenes must be non-null when a scene is requested; a null request
                // skips this check and accepts any scene.
                if (!publication.scene.equals(scene)) continue;
            }

            matchingPublications.add(publication);
        }

        if (matchingPublications.isEmpty()) return null;
        // Only the local list of matches is sorted, so the stored list keeps its insertion order.
        Collections.sort(matchingPublications);
        return matchingPublications.get(0);
    }

    public final boolean isEmpty() {
        return publications.isEmpty();
    }
}
