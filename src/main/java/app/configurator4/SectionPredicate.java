/*
 * Keeps only the chooser sections the shade search output accepts. test passes the section's
 * groupId to matchesSection and returns its answer; a null section throws rather than being
 * filtered out.
 */
package app.configurator4;

import com.talrerel.osmose.core.model.objects.runtime.search.shades.ShadeSearch;
import io.reactivex.rxjava3.functions.Predicate;
import kotlin.jvm.internal.Intrinsics;
public final class SectionPredicate implements Predicate {
    public final ShadeSearch.ShadeSearchOutput searchOutput;

    public SectionPredicate(ShadeSearch.ShadeSearchOutput shadeSearchOutput) {
        this.searchOutput = shadeSearchOutput;
    }

    @Override
    public final boolean test(Object obj) {
        TargetGroup chooserSection = (TargetGroup) obj;
        Intrinsics.checkNotNullParameter(chooserSection, "chooserSection");
        return this.searchOutput.matchesSection(chooserSection.groupId);
    }
}
