/*
 * Comparator whose mode, fixed at construction, picks both the type the arguments are cast to and
 * the key compared. Keys range from module positions and levels to file types, charset names, pair
 * values and reflection member names. Keys go through Kotlin's compareValues, which puts null
 * before any non-null value. Objects of the wrong type for the mode throw ClassCastException.
 */
package app.quote;

import kotlin.comparisons.ComparisonsKt;


import com.talrerel.osmose.core.model.interfaces.Modifiable;
import com.talrerel.osmose.core.model.objects.runtime.configuration.ModuleManager;
import com.talrerel.osmose.core.model.objects.server.Accessory;


import app.files.ModuleEntry;


import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.Comparator;

import app.util2.Pair2;



import kotlin.jvm.internal.Intrinsics;

public final class ModelComparator implements Comparator<Object> {
    // Selects which kind of objects are compared and how.
    public final int mode;

    public ModelComparator(int i) {
        this.mode = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                // Modes 0 and 3 both order modules from left to right by index.
                return ComparisonsKt.compareValues(((ModuleManager) obj).moduleIndexFromLeft(), ((ModuleManager) obj2).moduleIndexFromLeft());
            case 1:
                // Modes 1 and 2 order by level, for accessories and for any Modifiable
                // respectively.
                return ComparisonsKt.compareValues(((Accessory) obj).level(), ((Accessory) obj2).level());
            case 2:
                return ComparisonsKt.compareValues(((Modifiable) obj).level(), ((Modifiable) obj2).level());
            case 3:
                return ComparisonsKt.compareValues(((ModuleManager) obj).moduleIndexFromLeft(), ((ModuleManager) obj2).moduleIndexFromLeft());
            case 4:
                // Download entries are grouped by the file type of their document.
                return ComparisonsKt.compareValues(((ModuleEntry) obj).document.fileType(), ((ModuleEntry) obj2).document.fileType());
            case 5:
                // Orders charsets alphabetically by their canonical name.
                return ComparisonsKt.compareValues(((Charset) obj).name(), ((Charset) obj2).name());
            case 6:
                // Descending by the pair's second value.
                return ComparisonsKt.compareValues((Float) ((Pair2) obj2).second, (Float) ((Pair2) obj).second);
            case 7:
                // Arguments are swapped, so constructors with more parameters come first. With
                // counts 3 and 1, the three-parameter constructor sorts ahead.
                return ComparisonsKt.compareValues(Integer.valueOf(((Constructor) obj2).getParameterTypes().length), Integer.valueOf(((Constructor) obj).getParameterTypes().length));
            case 8:
                return ComparisonsKt.compareValues(((Method) obj).getName(), ((Method) obj2).getName());
            case 9:
                // Unlike mode 8, this accepts any reflection member, such as fields or
                // constructors.
                return ComparisonsKt.compareValues(((java.lang.reflect.Member) obj).getName(), ((java.lang.reflect.Member) obj2).getName());
            default:
                // Modes outside 0 to 9 fail on the first comparison, not at construction.
                throw new IllegalArgumentException("No comparison of kind " + this.mode);
        }
    }
}
