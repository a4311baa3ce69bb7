/*
 * Eleven concurrent sets of ids, one per kind of item, each built with Guava's
 * Sets.newConcurrentHashSet so several threads can add and remove at once. removeEverywhere drops
 * one id from every set, or empties all of them when given null. The fields are final, so callers
 * share these same set objects for the lifetime of the instance.
 */
package app.configurator5;

import kotlin.jvm.internal.TypeIntrinsics;

import kotlin.jvm.internal.Intrinsics;

import com.google.common.collect.Sets;
import java.util.Set;

public final class PendingSets {
    public final Set cameraIds;
    public final Set configIds;
    public final Set lightIds;
    public final Set materialIds;
    public final Set modelIds;
    public final Set partIds;
    public final Set roomIds;
    public final Set sceneIds;
    public final Set shadeIds;
    public final Set textureIds;
    public final Set userIds;

    public PendingSets() {
        // These sets are backed by ConcurrentHashMap, which rejects null elements, so no set can
        // ever hold a null id.
        Set newConcurrentHashSet = Sets.newConcurrentHashSet();
        // Each set is created and checked the same way; the check only confirms the factory
        // returned a set before it is stored.
        Intrinsics.checkNotNullExpressionValue(newConcurrentHashSet, "newConcurrentHashSet(...)");
        this.modelIds = newConcurrentHashSet;
        Set newConcurrentHashSet2 = Sets.newConcurrentHashSet();
        Intrinsics.checkNotNullExpressionValue(newConcurrentHashSet2, "newConcurrentHashSet(...)");
        this.partIds = newConcurrentHashSet2;
        Set newConcurrentHashSet3 = Sets.newConcurrentHashSet();
        Intrinsics.checkNotNullExpressionValue(newConcurrentHashSet3, "newConcurrentHashSet(...)");
        this.configIds = newConcurrentHashSet3;
        Set newConcurrentHashSet4 = Sets.newConcurrentHashSet();
        Intrinsics.checkNotNullExpressionValue(newConcurrentHashSet4, "newConcurrentHashSet(...)");
        this.shadeIds = newConcurrentHashSet4;
        Set newConcurrentHashSet5 = Sets.newConcurrentHashSet();
        Intrinsics.checkNotNullExpressionValue(newConcurrentHashSet5, "newConcurrentHashSet(...)");
        this.textureIds = newConcurrentHashSet5;
        Set newConcurrentHashSet6 = Sets.newConcurrentHashSet();
        Intrinsics.checkNotNullExpressionValue(newConcurrentHashSet6, "newConcurrentHashSet(...)");
        this.materialIds = newConcurrentHashSet6;
        Set newConcurrentHashSet7 = Sets.newConcurrentHashSet();
        Intrinsics.checkNotNullExpressionValue(newConcurrentHashSet7, "newConcurrentHashSet(...)");
        this.roomIds = newConcurrentHashSet7;
        Set newConcurrentHashSet8 = Sets.newConcurrentHashSet();
        Intrinsics.checkNotNullExpressionValue(newConcurrentHashSet8, "newConcurrentHashSet(...)");
        this.cameraIds = newConcurrentHashSet8;
        Set newConcurrentHashSet9 = Sets.newConcurrentHashSet();
        Intrinsics.checkNotNullExpressionValue(newConcurrentHashSet9, "newConcurrentHashSet(...)");
        this.lightIds = newConcurrentHashSet9;
        Set newConcurrentHashSet10 = Sets.newConcurrentHashSet();
        Intrinsics.checkNotNullExpressionValue(newConcurrentHashSet10, "newConcurrentHashSet(...)");
        this.sceneIds = newConcurrentHashSet10;
        Set newConcurrentHashSet11 = Sets.newConcurrentHashSet();
        Intrinsics.checkNotNullExpressionValue(newConcurrentHashSet11, "newConcurrentHashSet(...)");
        this.userIds = newConcurrentHashSet11;
    }

    // Removes the id from every set, or clears all sets when the id is null.
    public final void removeEverywhere(Object id) {
        Set set = this.modelIds;
        Set set2 = this.partIds;
        Set set3 = this.configIds;
        Set set4 = this.shadeIds;
        Set set5 = this.textureIds;
        Set set6 = this.roomIds;
        Set set7 = this.materialIds;
        Set set8 = this.cameraIds;
        Set set9 = this.lightIds;
        Set set10 = this.sceneIds;
        Set set11 = this.userIds;
        // The null test must come first, because remove(null) on a ConcurrentHashMap-backed set
        // throws NullPointerException; null is therefore free to mean clear everything.
        if (id != null) {
            // The id is removed from all eleven sets even after one has matched, since the same id
            // may sit in several. A set without the id just returns false, so absent ids are
            // harmless.
            TypeIntrinsics.asMutableSet(set).remove(id);
            TypeIntrinsics.asMutableSet(set2).remove(id);
            TypeIntrinsics.asMutableSet(set3).remove(id);
            TypeIntrinsics.asMutableSet(set4).remove(id);
            TypeIntrinsics.asMutableSet(set5).remove(id);
            TypeIntrinsics.asMutableSet(set6).remove(id);
            TypeIntrinsics.asMutableSet(set7).remove(id);
            TypeIntrinsics.asMutableSet(set8).remove(id);
            TypeIntrinsics.asMutableSet(set9).remove(id);
            TypeIntrinsics.asMutableSet(set10).remove(id);
            TypeIntrinsics.asMutableSet(set11).remove(id);
            return;
        }
        // Clearing is not atomic across sets: another thread can add to a set already cleared
        // while later sets are still being emptied.
        set.clear();
        set2.clear();
        set3.clear();
        set4.clear();
        set5.clear();
        set6.clear();
        set7.clear();
        set8.clear();
        set9.clear();
        set10.clear();
        set11.clear();
    }
}
