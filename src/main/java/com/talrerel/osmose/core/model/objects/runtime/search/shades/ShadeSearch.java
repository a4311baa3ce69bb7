/*
 * Holds a user's shade search: tag ids grouped by group id, a free-text string, and a section and
 * category set by the caller. simplifiedOutput copies this state into a ShadeSearchOutput, which
 * splits the category ids into the positive ones and the full list and answers the checks a filter
 * needs. reset clears everything, while resetUserValues keeps the section and category.
 */
package com.talrerel.osmose.core.model.objects.runtime.search.shades;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShadeSearch implements Serializable {
    /**
     * Keyed by group id. removeTag drops a group once its last tag goes, so an empty set is never
     * left behind to make isActive return true.
     */
    private final Map<Long, Set<Long>> selectedSearchTagIds = new HashMap<>();
    private String currentSearchString;
    private final long otherShadeCategoryId;
    private Long sectionNumber;
    private List<Long> categoryIds;

    public ShadeSearch(long otherShadeCategoryId) {
        this.otherShadeCategoryId = otherShadeCategoryId;
    }

    public void addTag(long groupId, long tagId) {
        Set<Long> group = selectedSearchTagIds.get(groupId);
        if (group == null) {
            group = new HashSet<>();
            selectedSearchTagIds.put(groupId, group);
        }
        group.add(tagId);
    }

    /**
     * Section and category are ignored here, and an empty string counts as no text.
     */
    public boolean isActive() {
        if (!this.selectedSearchTagIds.isEmpty()) {
            return true;
        }
        if (this.currentSearchString != null) {
            return !this.currentSearchString.isEmpty();
        }
        return false;
    }

    public void removeTag(long groupId, long tagId) {
        Set<Long> group = selectedSearchTagIds.get(groupId);
        if (group != null) {
            group.remove(tagId);
            if (group.isEmpty()) {
                selectedSearchTagIds.remove(groupId);
            }
        }
    }

    public void reset() {
        resetUserValues();
        this.sectionNumber = null;
        this.categoryIds = null;
    }

    public void resetUserValues() {
        this.selectedSearchTagIds.clear();
        this.currentSearchString = null;
    }

    public List<Long> selectedTagIdsForGroup(long groupId) {
        final List<Long> selectedTagIds = new ArrayList<>();

        Set<Long> tagIds = this.selectedSearchTagIds.get(groupId);

        if (tagIds != null) {
            selectedTagIds.addAll(tagIds);
        }

        return selectedTagIds;
    }

    public String currentSearchString() {
        return this.currentSearchString;
    }

    public void setSearchString(String currentSearchString) {
        this.currentSearchString = currentSearchString;
    }

    /**
     * Returns null rather than an empty list when nothing is selected, which hasTags on the output
     * reads as no tags. Each inner list is a fresh copy of one group's set.
     */
    public List<List<Long>> selectedTagIds() {
        final List<List<Long>> allTagIds = new ArrayList<>();

        for (final Map.Entry<Long, Set<Long>> group : this.selectedSearchTagIds.entrySet()) {
            if (!group.getValue().isEmpty()) {
                allTagIds.add(new ArrayList<>(group.getValue()));
            }
        }

        return allTagIds.isEmpty() ? null : allTagIds;
    }

    /**
     * Replaces any earlier categories with a one-element list.
     */
    public final void setSectionAndCategory(long sectionNumber, long categoryId) {
        categoryIds = new ArrayList<>();
        categoryIds.add(categoryId);
        this.sectionNumber = sectionNumber;
    }

    public final ShadeSearchOutput simplifiedOutput() {
        ShadeSearchOutput result = new ShadeSearchOutput(otherShadeCategoryId);
        result.tagIds = selectedTagIds();
        result.text = currentSearchString();
        // The output keeps this same list object, not a copy, as its with-fakes list.
        result.setCategoryIds(this.categoryIds);
        result.sectionNumber = this.sectionNumber;
        return result;
    }

    public static class ShadeSearchOutput implements Serializable {
        private final long otherShadeCategoryId;
        private List<List<Long>> tagIds;
        private String text;
        private List<Long> categoryIds;
        private List<Long> categoryIdsWithFakes;
        private List<Long> shadeCategories;
        private Long sectionNumber;

        public ShadeSearchOutput(long otherShadeCategoryId) {
            this.otherShadeCategoryId = otherShadeCategoryId;
        }

        /**
         * Uses Long.MIN_VALUE as the other-category id. Lists, text and section all stay null, so
         * every has method returns false and matchesSection accepts any position.
         */
        public static ShadeSearchOutput empty() {
            return new ShadeSearchOutput(Long.MIN_VALUE);
        }

        public final boolean hasCategories(boolean real) {
            if (real) {
                return categoryIds != null && !categoryIds.isEmpty();
            }
            return categoryIdsWithFakes != null && !categoryIdsWithFakes.isEmpty();
        }

        public final boolean hasTags() {
            return tagIds != null && !tagIds.isEmpty();
        }

        public final boolean hasText() {
            return text != null && !text.isEmpty();
        }

        /**
         * A null section matches every position; otherwise the Long is unboxed and compared by
         * value.
         */
        public final boolean matchesSection(long position) {
            return sectionNumber == null || sectionNumber == position;
        }

        public final boolean onlyItemsWithoutCategories() {
            return categoryIdsWithFakes != null && categoryIdsWithFakes.contains(otherShadeCategoryId);
        }

        /**
         * Keeps the given list as categoryIdsWithFakes and appends only non-null positive ids to
         * categoryIds. For example, [7, -1, null, 3] gives the real ids [7, 3]. categoryIds stays
         * null when no id qualifies, so hasCategories(true) returns false.
         */
        public final void setCategoryIds(List<Long> categoryIds) {
            categoryIdsWithFakes = categoryIds;

            if (categoryIdsWithFakes != null) {
                for (Long id : categoryIdsWithFakes) {
                    if (id != null && id > 0) {
                        if (this.categoryIds == null) {
                            this.categoryIds = new ArrayList<>();
                        }
                        this.categoryIds.add(id);
                    }
                }
            }
        }

        /**
         * real selects the positive-only list; otherwise the full list with fakes is returned.
         */
        public final List<Long> categoryIds(boolean real) {
            if (real) {
                return categoryIds;
            }
            return categoryIdsWithFakes;
        }

        public final List<List<Long>> tags() {
            return tagIds;
        }

        public final String text() {
            return text;
        }
    }
}
