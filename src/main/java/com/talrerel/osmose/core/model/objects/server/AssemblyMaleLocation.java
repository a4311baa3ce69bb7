package com.talrerel.osmose.core.model.objects.server;

import app.util2.CommonUtils;
import app.util2.Pair2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Accessory's location, aka male location, matched against female locations through its tags.
 */
public class AssemblyMaleLocation implements Comparable<AssemblyMaleLocation>, Serializable {

    private final long id;
    private final AssemblyTags tags;

    public AssemblyMaleLocation(final long id, final AssemblyTags tags) {
        this.id = id;
        this.tags = tags;
    }

    /**
     * Keeps, in input order, the overridable locations that share at least one tag with this male
     * location.
     */
    public final List<AssemblyLocation> allCompatibleLocations(
            Collection<AssemblyLocation> locations) {
        final List<AssemblyLocation> result = new ArrayList<>();
        for (final AssemblyLocation location : locations) {
            if (!location.overridable()) {
                continue;
            }
            // Non compatible
            if (!tags.isCompatibleWith(location.tags())) {
                continue;
            }
            result.add(location);
        }
        return result;
    }

    /**
     * Returns the best possible location matches for the given parentLocation: the compatible locations sharing
     * the highest similarity score found, along with that score.
     *
     * @return The best possible location matches and their score.
     */
    public final Pair2<List<AssemblyLocation>, Double> bestCompatibleLocations(
            Collection<AssemblyLocation> locations,
            AssemblyLocation parentLocation) {
        // Score comes back as 1 with every compatible location when there is no parent. With a
        // parent it is the highest similarity, or 0 with an empty list when nothing is compatible.
        final List<AssemblyLocation> bestLocations = new ArrayList<>();
        double bestScore;
        final List<AssemblyLocation> possibleLocations = allCompatibleLocations(locations);
        // Without a parent, all the possible locations are kept.
        if (parentLocation == null) {
            bestLocations.addAll(possibleLocations);
            bestScore = 1d;
        } else {
            bestScore = 0d;
            for (final AssemblyLocation location : possibleLocations) {
                // Computes the similarity between this Location and the Location of the caller
                final double similarity = location.tags().similarityWith(parentLocation.tags());
                // Ties are kept together. The first candidate is always taken, even at similarity
                // 0.
                if (bestLocations.isEmpty() || similarity >= bestScore) {
                    // A strictly higher score resets the list. An equal score just appends.
                    if (Double.compare(similarity, bestScore) != 0) { // We found a unique better similarity
                        bestLocations.clear();
                        bestScore = similarity;
                    }
                    bestLocations.add(location);
                }
            }
        }
        return new Pair2<>(bestLocations, bestScore);
    }

    @Override
    public boolean equals(Object obj) {
        // Only exact AssemblyMaleLocation instances can be equal, never subclasses, and only the
        // id is compared; tags are ignored.
        return obj != null && obj.getClass() == AssemblyMaleLocation.class && ((AssemblyMaleLocation) obj).id == id;
    }

    @Override
    public int hashCode() {
        return CommonUtils.combineHash(0, id);
    }

    @Override
    public String toString() {
        return id + " Tags : " + tags.toString();
    }

    @Override
    public int compareTo(AssemblyMaleLocation otherLocation) {
        // Ordering is by id only, in line with equals.
        return CommonUtils.compareNullable(id, otherLocation.id);
    }

    public AssemblyTags getTags() {
        return tags;
    }
}
