/*
 * Keeps one instance of each environment kind side by side and uses environmentType to pick the
 * active one. currentEnvironment maps the type to its instance. isEmpty, mainPhoto and
 * removeAllIds forward to that instance and treat NONE as no environment. Equality, hashing and
 * ordering look at the type first and then only at the active instance, so data left in inactive
 * instances has no effect on them. clear resets every instance and the type, while
 * prepareForCreation clears only the inactive instances before preparing the active one.
 */
package com.talrerel.osmose.core.model.objects.runtime.environments;

import app.util2.CommonUtils;

import com.talrerel.osmose.core.model.enums.project.EnvironmentType;
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.BaseCapture;
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.Capture;
import com.talrerel.osmose.core.model.objects.runtime.environments.drafts.WhitePageDraft;

/**
 * Manages the different types of environments.
 */
public class EnvironmentManager implements EnvironmentInterface<EnvironmentManager> {

    /**
     * Kind of environment
     */
    public EnvironmentType environmentType = EnvironmentType.NONE;
    /**
     * 3d environment.
     */
    private final Room room = new Room();
    /**
     * Single server capture.
     */
    private final ServerCaptures serverCaptures = new ServerCaptures();
    /**
     * User captures.
     */
    private final UserCaptures userCaptures = new UserCaptures();
    /**
     * Multiple whitepage captures.
     */
    private final WhitePageCaptures whitePageCaptures = new WhitePageCaptures();
    /**
     * Whitepage draft.
     */
    private final WhitePageDraft whitePageDraft = new WhitePageDraft();

    /**
     * @return The environment associated to environmentType, or null if none apply.
     */
    private EnvironmentInterface currentEnvironment() {
        switch (type()) {
            case ROOM_3D:
                return room;
            case NONE:
                return null;
            case USER_CAPTURE:
                return userCaptures;
            case SERVER_CAPTURE:
                return serverCaptures;
            case WHITEPAGE_CAPTURE:
                return whitePageCaptures;
            case WHITEPAGE_DRAFT:
                return whitePageDraft;
            // Reached for any type constant not listed above. The exception then propagates out of
            // isEmpty, mainPhoto, prepareForCreation and removeAllIds, which all go through this
            // method.
            default:
                throw new IllegalArgumentException(
                        "Unsupported environment type : " + this.type()
                );
        }
    }

    @Override
    public void clear() {
        // Every instance is cleared, not just the active one, and the type goes back to NONE, so
        // the manager ends up empty whatever it held.
        room.clear();
        serverCaptures.clear();
        userCaptures.clear();
        whitePageCaptures.clear();
        whitePageDraft.clear();
        environmentType = EnvironmentType.NONE;
    }

    /**
     * Gives a capture only for USER_CAPTURE (the first user capture) and WHITEPAGE_CAPTURE.
     * SERVER_CAPTURE falls to the default and yields null here, unlike currentCapture.
     */
    public final BaseCapture currentBaseCapture() {
        switch (type()) {
            case USER_CAPTURE:
                return userCaptures().first();
            case WHITEPAGE_CAPTURE:
                return whitePageCaptures().capture();
            default:
                return null;
        }
    }

    /**
     * Unlike currentBaseCapture, this also covers SERVER_CAPTURE. ROOM_3D, WHITEPAGE_DRAFT and
     * NONE give null.
     */
    public final Capture currentCapture() {
        switch (type()) {
            case USER_CAPTURE:
                return userCaptures.first();
            case SERVER_CAPTURE:
                return serverCaptures.capture();
            case WHITEPAGE_CAPTURE:
                return whitePageCaptures.capture();

            default:
                return null;
        }
    }

    @Override
    public int environmentHashCode() {
        int result = 0;
        // The type is mixed in first, so a NONE manager hashes on its type alone, whatever its
        // inactive instances hold.
        result = CommonUtils.combineHash(result, environmentType);
        switch (environmentType) {
            case ROOM_3D:
                result = CommonUtils.combineHash(result, room);
                break;
            case WHITEPAGE_DRAFT:
                result = CommonUtils.combineHash(result, whitePageDraft.environmentHashCode());
                break;
            case USER_CAPTURE:
                result = CommonUtils.combineHash(result, userCaptures.environmentHashCode());
                break;
            case SERVER_CAPTURE:
                result = CommonUtils.combineHash(result, serverCaptures.environmentHashCode());
                break;
            case WHITEPAGE_CAPTURE:
                result = CommonUtils.combineHash(result, whitePageCaptures.environmentHashCode());
                break;
            default:
                break;
        }
        return result;
    }

    @Override public boolean equals(Object o) {
        if (this == o) { return true; }
        // The getClass comparison means an instance of a subclass never equals a plain
        // EnvironmentManager.
        if ((o == null) || (getClass() != o.getClass())) { return false; }

        return this.environmentEquals((EnvironmentManager) o);
    }

    @Override public int hashCode() {
        // Stays consistent with equals because both consider only the type and the active
        // instance.
        return this.environmentHashCode();
    }

    @Override
    public boolean isEmpty() {
        EnvironmentInterface currentEnvironment = currentEnvironment();
        // NONE counts as empty, as does an active environment that reports itself empty.
        return (currentEnvironment == null) || currentEnvironment.isEmpty();
    }

    @Override
    public final String mainPhoto() {
        EnvironmentInterface currentEnvironment = currentEnvironment();
        return (currentEnvironment != null) ? currentEnvironment.mainPhoto() : null;
    }

    @Override
    public void prepareForCreation(boolean clone) {
        // Each instance other than the one matching the type is cleared, so only the active
        // environment's data survives. With NONE all five are cleared and nothing is prepared
        // afterwards.
        if (environmentType != EnvironmentType.ROOM_3D) {
            room.clear();
        }
        if (environmentType != EnvironmentType.SERVER_CAPTURE) {
            serverCaptures.clear();
        }
        if (environmentType != EnvironmentType.USER_CAPTURE) {
            userCaptures.clear();
        }
        if (environmentType != EnvironmentType.WHITEPAGE_CAPTURE) {
            whitePageCaptures.clear();
        }
        if (environmentType != EnvironmentType.WHITEPAGE_DRAFT) {
            whitePageDraft.clear();
        }
        EnvironmentInterface currentEnvironment = currentEnvironment();
        if (currentEnvironment != null) {
            // The clone flag is passed through as is. Room and ServerCaptures ignore it and only
            // handle ids.
            currentEnvironment.prepareForCreation(clone);
        }
    }

    @Override
    public void removeAllIds() {
        EnvironmentInterface currentEnvironment = currentEnvironment();
        if (currentEnvironment != null) {
            currentEnvironment.removeAllIds();
        }
    }

    @Override
    public int compareTo(EnvironmentManager compared) {
        // Managers of different types are ordered by type alone. Contents are compared only when
        // the types match, and two NONE managers compare as 0.
        if (environmentType != compared.environmentType) {
            return CommonUtils.compareNullable(environmentType, compared.environmentType);
        }

        switch (environmentType) {
            case ROOM_3D:
                return CommonUtils.compareNullable(room, compared.room);
            case WHITEPAGE_DRAFT:
                return whitePageDraft.compareTo(compared.whitePageDraft);
            case USER_CAPTURE:
                return userCaptures.compareTo(compared.userCaptures);
            case SERVER_CAPTURE:
                return serverCaptures.compareTo(compared.serverCaptures);
            case WHITEPAGE_CAPTURE:
                return whitePageCaptures.compareTo(compared.whitePageCaptures);
            default:
                return 0;
        }
    }

    @Override
    public void copyIn(EnvironmentManager copy) {
        // The target is cleared first because clear also resets its type to NONE, which would undo
        // a type set earlier. All five instances are then copied, inactive ones included, so the
        // target mirrors the source completely.
        copy.clear();
        copy.setType(this.environmentType);
        room.copyIn(copy.room);
        serverCaptures.copyIn(copy.serverCaptures);
        userCaptures.copyIn(copy.userCaptures);
        whitePageCaptures.copyIn(copy.whitePageCaptures);
        whitePageDraft.copyIn(copy.whitePageDraft);
    }

    @Override
    public boolean environmentEquals(EnvironmentManager compared) {
        // Mirrors compareTo: a type mismatch is unequal, and two NONE managers are equal whatever
        // their instances contain.
        if (environmentType != compared.environmentType) {
            return false;
        }

        switch (environmentType) {
            case ROOM_3D:
                // Room and ServerCaptures are compared through equals, which for both forwards to
                // environmentEquals after a class check.
                if (!this.room.equals(compared.room)) {
                    return false;
                }

                break;

            case WHITEPAGE_DRAFT:
                if (!whitePageDraft.environmentEquals(compared.whitePageDraft)) {
                    return false;
                }
                break;
            case USER_CAPTURE:
                if (!userCaptures.environmentEquals(compared.userCaptures)) {
                    return false;
                }
                break;
            case SERVER_CAPTURE:
                if (!serverCaptures.equals(compared.serverCaptures)) {
                    return false;
                }
                break;
            case WHITEPAGE_CAPTURE:
                if (!whitePageCaptures.environmentEquals(compared.whitePageCaptures)) {
                    return false;
                }
                break;
            default:
                break;
        }

        return true;
    }

    public final Room room() {
        return this.room;
    }

    public final ServerCaptures serverCaptures() {
        return this.serverCaptures;
    }

    /**
     * Only changes which instance is active. Data from a previously active type stays until clear
     * or prepareForCreation removes it.
     */
    public final void setType(final EnvironmentType type) {
        this.environmentType = type;
    }

    public final EnvironmentType type() {
        return this.environmentType;
    }

    public final UserCaptures userCaptures() {
        return this.userCaptures;
    }

    public final WhitePageCaptures whitePageCaptures() {
        return this.whitePageCaptures;
    }

    public final WhitePageDraft whitePageDraft() {
        return this.whitePageDraft;
    }

}
