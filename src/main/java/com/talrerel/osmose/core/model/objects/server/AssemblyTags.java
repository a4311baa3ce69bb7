package com.talrerel.osmose.core.model.objects.server;

import app.util2.CommonUtils;

import com.google.common.base.Joiner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Male and female tags of an AssemblyLocation.
 */
public class AssemblyTags implements Comparable<AssemblyTags>, Serializable {

    private static final String TAGS_SEPARATOR = ";";

    private final List<String> tags;

    public AssemblyTags(final List<String> tags) {
        this.tags = tags;
    }

    /**
     * Null or empty input gives an empty tag list. Example: "a;b" gives [a, b]. split drops
     * trailing empty pieces, so "a;" gives [a], but "a;;b" keeps an empty tag between them.
     */
    public static AssemblyTags tagsFromString(final String tags) {
        final List<String> list = new ArrayList<>();
        if (tags != null && !tags.isEmpty()) {
            Collections.addAll(list, tags.split(TAGS_SEPARATOR));
        }
        return new AssemblyTags(list);
    }

    /**
     * Null and empty both give "", which tagsFromString turns back into an empty list.
     */
    public static String tagsToString(final List<String> tags) {
        if (tags != null && !tags.isEmpty()) {
            return Joiner.on(TAGS_SEPARATOR).join(tags);
        }
        return "";
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && obj.getClass() == AssemblyTags.class && ((AssemblyTags) obj).tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return CommonUtils.combineHash(0, tags);
    }

    /**
     * Check if a male location is compatible with a female location. A compatibility is based on the fact they share at least one word.
     *
     * @param female                 Female locations to be compared with the current one.
     * @return Is compatible ?
     */
    public final boolean isCompatibleWith(final AssemblyTags female) {
        // An empty male tag list is never compatible with anything.
        for (final String tag : tags) {
            if (female.tags.contains(tag)) { // The female tags contain one of our male tags
                return true;
            }
        }
        return false;
    }

    /**
     * Computes the similarity between the current tags and other given ones.
     *
     * @param other the tags to compute the similarity with.
     * @return a value between 0 and 1 representing the best similarity between two tags, where 1 means a shared tag.
     */
    public final double similarityWith(final AssemblyTags other) {
        // An exact shared tag returns 1 at once; otherwise the best pairwise fuzzy score is kept.
        // Either side being empty gives 0.
        double globalSimilarity = 0;
        for (final String tag : tags) {
            if (other.tags.contains(tag)) { // We assume that one sharing tag is enough
                // to allow the similarity
                return 1d;
            }
            for (final String otherTag : other.tags) {
                globalSimilarity = Math.max(globalSimilarity, similarity(tag, otherTag));
            }
        }
        return globalSimilarity;
    }

    // Case-insensitive similarity based on the Levenshtein distance, relative to the longer string
    private static double similarity(final String first, final String second) {
        final String longer;
        final String shorter;
        // The shorter string sets the size of the single row the Levenshtein distance is computed
        // in.
        if (first.length() < second.length()) {
            shorter = first;
            longer = second;
        } else {
            shorter = second;
            longer = first;
        }
        final int longerLength = longer.length();
        if (longerLength == 0) {
            return 1d;
        }
        // Lowercasing uses the default locale, so results can vary with the platform locale.
        final String longerLower = longer.toLowerCase(Locale.getDefault());
        final String shorterLower = shorter.toLowerCase(Locale.getDefault());
        final int[] costs = new int[shorterLower.length() + 1];
        for (int i = 0; i <= longerLower.length(); i++) {
            int lastValue = i;
            for (int j = 0; j <= shorterLower.length(); j++) {
                if (i == 0) {
                    costs[j] = j;
                } else if (j > 0) {
                    int newValue = costs[j - 1];
                    if (longerLower.charAt(i - 1) != shorterLower.charAt(j - 1)) {
                        newValue = Math.min(Math.min(newValue, lastValue), costs[j]) + 1;
                    }
                    // Shifts the row as the scan moves on: after the loop, costs[j] holds the
                    // distance between the first i longer characters and the first j shorter ones.
                    costs[j - 1] = lastValue;
                    lastValue = newValue;
                }
            }
            if (i > 0) {
                costs[shorterLower.length()] = lastValue;
            }
        }
        // Distance is at most the longer length, so the result stays between 0 and 1.
        return (double) (longerLength - costs[shorterLower.length()]) / longerLength;
    }

    @Override
    public String toString() {
        return tags.toString();
    }

    @Override
    public int compareTo(AssemblyTags otherTags) {
        // Ordering looks at tag count only, so tag lists of equal size compare as 0 even when
        // equals is false.
        return CommonUtils.compareNullable(tags.size(), otherTags.tags.size());
    }

    public List<String> getTags() {
        return tags;
    }
}
