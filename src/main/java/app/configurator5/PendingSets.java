package app.configurator5;

import com.google.common.collect.Sets;
import java.util.Set;

/**
 * Eleven concurrent sets of pending ids by kind, safe for adding and removing from several
 * threads.
 */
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
        Set newConcurrentHashSet = Sets.newConcurrentHashSet();
        xe.a_2.v(newConcurrentHashSet, "newConcurrentHashSet(...)");
        this.modelIds = newConcurrentHashSet;
        Set newConcurrentHashSet2 = Sets.newConcurrentHashSet();
        xe.a_2.v(newConcurrentHashSet2, "newConcurrentHashSet(...)");
        this.partIds = newConcurrentHashSet2;
        Set newConcurrentHashSet3 = Sets.newConcurrentHashSet();
        xe.a_2.v(newConcurrentHashSet3, "newConcurrentHashSet(...)");
        this.configIds = newConcurrentHashSet3;
        Set newConcurrentHashSet4 = Sets.newConcurrentHashSet();
        xe.a_2.v(newConcurrentHashSet4, "newConcurrentHashSet(...)");
        this.shadeIds = newConcurrentHashSet4;
        Set newConcurrentHashSet5 = Sets.newConcurrentHashSet();
        xe.a_2.v(newConcurrentHashSet5, "newConcurrentHashSet(...)");
        this.textureIds = newConcurrentHashSet5;
        Set newConcurrentHashSet6 = Sets.newConcurrentHashSet();
        xe.a_2.v(newConcurrentHashSet6, "newConcurrentHashSet(...)");
        this.materialIds = newConcurrentHashSet6;
        Set newConcurrentHashSet7 = Sets.newConcurrentHashSet();
        xe.a_2.v(newConcurrentHashSet7, "newConcurrentHashSet(...)");
        this.roomIds = newConcurrentHashSet7;
        Set newConcurrentHashSet8 = Sets.newConcurrentHashSet();
        xe.a_2.v(newConcurrentHashSet8, "newConcurrentHashSet(...)");
        this.cameraIds = newConcurrentHashSet8;
        Set newConcurrentHashSet9 = Sets.newConcurrentHashSet();
        xe.a_2.v(newConcurrentHashSet9, "newConcurrentHashSet(...)");
        this.lightIds = newConcurrentHashSet9;
        Set newConcurrentHashSet10 = Sets.newConcurrentHashSet();
        xe.a_2.v(newConcurrentHashSet10, "newConcurrentHashSet(...)");
        this.sceneIds = newConcurrentHashSet10;
        Set newConcurrentHashSet11 = Sets.newConcurrentHashSet();
        xe.a_2.v(newConcurrentHashSet11, "newConcurrentHashSet(...)");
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
        // Null stands for all ids: every set is cleared instead.
        if (id != null) {
            bf.e.C(set).remove(id);
            bf.e.C(set2).remove(id);
            bf.e.C(set3).remove(id);
            bf.e.C(set4).remove(id);
            bf.e.C(set5).remove(id);
            bf.e.C(set6).remove(id);
            bf.e.C(set7).remove(id);
            bf.e.C(set8).remove(id);
            bf.e.C(set9).remove(id);
            bf.e.C(set10).remove(id);
            bf.e.C(set11).remove(id);
            return;
        }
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
