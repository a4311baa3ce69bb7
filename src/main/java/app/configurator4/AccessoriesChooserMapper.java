/*
 * Turns a list of section-and-accessories pairs into one stream of built chooser sections. It
 * first gathers the accessories of every pair into one list, so the accessory data helper fills
 * them all in a single call against the configuration's catalog. It then builds one section stream
 * per pair through AccessoryChooser.build and combines them. The pairs are read twice, so their
 * order sets the order of the combined result.
 */
package app.configurator4;

import catalogdata.AccessoryDataHelper;
import app.util2.Pair2;
import app.datalayer.factory.DataLayer;
import io.reactivex.rxjava3.functions.Function;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.core.Flowable;
import com.talrerel.osmose.core.model.configuration.ModelConfiguration;
import com.talrerel.osmose.core.model.enums.FillMode;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.server.Catalog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public final class AccessoriesChooserMapper implements Function {
	public final Configuration configuration;
	public final AccessoryChooser sectionBuilder;

	public AccessoriesChooserMapper(Configuration configuration, AccessoryChooser sectionBuilder) {
		this.configuration = configuration;
		this.sectionBuilder = sectionBuilder;
	}

	@Override
	public Object apply(Object sectionsAccessories) {
		List sectionsAndAccessories = (List) sectionsAccessories;
		Intrinsics.checkNotNullParameter(
				sectionsAndAccessories, "sectionsAndAccessories");
		ArrayList allAccessories = new ArrayList();
		for (Pair2 sectionAndAccessories : (List<Pair2>) sectionsAndAccessories) {
			List accessories = (List) sectionAndAccessories.second;
			Intrinsics.checkNotNull(accessories);
			allAccessories.addAll((Collection) accessories);
		}

		DataLayer.Companion.getClass();
		AccessoryDataHelper catalogHelper = DataLayer.getAccessoryData();
		Catalog catalog = this.configuration.requireCatalog();
		Intrinsics.checkNotNullExpressionValue(catalog, "requireCatalog(...)");
		// One fill call covers the accessories of every section, and it runs before any section is
		// built.
		catalogHelper.fillItems(allAccessories, catalog, FillMode.ALL);
		ArrayList resultList = new ArrayList();
		// The category display flag is read once, before the loop, so every section is built with
		// the same value.
		boolean areAccessoryCategoriesDisplayedInChoosers = ModelConfiguration.areAccessoryCategoriesDisplayedInChoosers;
		for (Pair2 sectionAndAccessories : (List<Pair2>) sectionsAndAccessories) {
			ZoneChooserEntry section = (ZoneChooserEntry) sectionAndAccessories.first;
			List accessories = (List) sectionAndAccessories.second;
			AccessoryChooser builder = this.sectionBuilder;
			Intrinsics.checkNotNull(section);
			Intrinsics.checkNotNull(accessories);
			resultList.add(AccessoryChooser.build(
					builder,
					section,
					accessories,
					false,
					areAccessoryCategoriesDisplayedInChoosers,
					null,
					16,
					null
			));
		}
		// combineLatest emits only after every section stream has emitted at least once, each time
		// as a list in section order; an empty pair list gives no sources, and combineLatest then
		// completes without emitting.
		return Flowable.combineLatest(resultList, (Object[] values) -> Arrays.asList(values));
	}
}
