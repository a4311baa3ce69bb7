/*
 * Bundles the placement state and the chooser mode that a chooser is opened with, as a
 * serializable value whose constructor rejects null for either field.
 */
package app.configurator4;

import kotlin.jvm.internal.Intrinsics;
import java.io.Serializable;

public final class ChooserParams implements Serializable {
	public final ChooserMode chooserMode;
	public final PlacementState partLoadingInfo;

	public ChooserParams(
			PlacementState partLoadingInfo,
			ChooserMode chooserMode) {
		Intrinsics.checkNotNullParameter(partLoadingInfo, "partLoadingInfo");
		Intrinsics.checkNotNullParameter(chooserMode, "chooserMode");
		this.partLoadingInfo = partLoadingInfo;
		this.chooserMode = chooserMode;
	}
}
