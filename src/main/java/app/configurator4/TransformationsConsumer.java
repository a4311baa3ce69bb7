/*
 * Applies a group of pose changes to the current project and reports the configurations that
 * moved. A negative group id means each map key is a configuration to move. Otherwise the group id
 * names a configuration and each key names an accessory within it. A move that returns no result
 * is kept in the project state's pending maps. Each configuration whose flag is true and whose id
 * is zero or more is collected and passed once to the project listener.
 */
package app.configurator4;

import kotlin.collections.EmptyList;
import app.util2.Pair2;
import io.reactivex.rxjava3.functions.Consumer;
import app.geometry.Pose2;
import kotlin.jvm.internal.Intrinsics;
import app.loading.ConfigurationSelection;
import state.StateStore;
import app.placement.ObjectGroup;
import app.model.furniture.PositionRotation;

import com.talrerel.osmose.core.model.objects.runtime.Configuration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class TransformationsConsumer implements Consumer {
	public final ConfiguratorPresenter configurator;

	public TransformationsConsumer(ConfiguratorPresenter configurator) {
		this.configurator = configurator;
	}

	@Override
	public void accept(Object obj) {
		ObjectGroup furnitureTransform = (ObjectGroup) obj;
		Intrinsics.checkNotNullParameter(furnitureTransform, "furnitureTransform");
		long configurationId = furnitureTransform.groupId;
		EmptyList validatePunch = EmptyList.INSTANCE;
		ConfiguratorPresenter configurator = this.configurator;
		Map transformationsMap = furnitureTransform.members;
		// Negative group id: the keys are configuration ids; for example, group -1 with keys 5 and
		// 7 tries to move configurations 5 and 7.
		if (configurationId < 0) {
			StateStore projectState = configurator.projectStateStore;
			Intrinsics.checkNotNullExpressionValue(transformationsMap, "transformationsMap");
			LinkedHashMap transformations = new LinkedHashMap(transformationsMap);
			// While the configuration loader has part tasks, no move is attempted and every pose
			// goes straight to pendingTransforms.
			boolean isMovingBusy = !configurator.configurationLoader.partTasks.isEmpty();

			ArrayList validatedConfigurations = new ArrayList();
			Iterator it = transformations.entrySet().iterator();
			ConfigurationSelection selection;
			while (true) {
				boolean hasNext = it.hasNext();
				// The selection is read again at each step, so the value left after the loop is
				// the one used for the listener call.
				selection = projectState.configurationSelection;
				if (!hasNext) {
					break;
				}
				Map.Entry entry = (Map.Entry) it.next();
				long configurationIdKey = ((Number) entry.getKey()).longValue();
				PositionRotation pose = (PositionRotation) entry.getValue();
				Pose2 transform = new Pose2(pose.position, pose.rotation);

				Pair2 result;
				if (isMovingBusy) {
					result = null;
				} else {
					result = selection.project.moveConfiguration(configurationIdKey, transform);
				}
				if (result == null) {
					// The move could not be applied now, keep it for later
					Long configId = configurationIdKey;
					projectState.pendingTransforms.put(configId, transform);
					continue;
				}
				Object second = result.second;
				Intrinsics.checkNotNullExpressionValue(second, "second");
				// A configuration with id -1 or lower is not reported, even when its flag is true.
				if ((Boolean) second && ((Configuration) result.first).getId() > -1) {
					Object first = result.first;
					Intrinsics.checkNotNullExpressionValue(first, "first");
					validatedConfigurations.add(first);
				}
			}
			if (!validatedConfigurations.isEmpty()) {
				// totalChanged is true when the number of entries differs from the project's basic
				// configuration count; for example, 2 entries in a 3-configuration project give
				// true.
				boolean totalChanged = transformations.size() != selection.project.basicConfigurations().size();
				projectState.projectListener.onProjectChanged(selection.project, false, validatePunch, validatedConfigurations, validatePunch, totalChanged);
			}
			return;
		}
		// Non-negative group id: the group id is the configuration and each key is an accessory in
		// it; no busy check is made on this path.
		StateStore projectState = this.configurator.projectStateStore;
		Intrinsics.checkNotNullExpressionValue(transformationsMap, "transformationsMap");
		LinkedHashMap transformations = new LinkedHashMap(transformationsMap);
		ArrayList validatedConfigurations = new ArrayList();
		Iterator it = transformations.entrySet().iterator();
		ConfigurationSelection selection;
		while (true) {
			boolean hasNext = it.hasNext();
			selection = projectState.configurationSelection;
			if (!hasNext) {
				break;
			}
			Map.Entry entry = (Map.Entry) it.next();
			long configurationIdKey = ((Number) entry.getKey()).longValue();
			PositionRotation pose = (PositionRotation) entry.getValue();
				Pose2 transform = new Pose2(pose.position, pose.rotation);
			Pair2 result = selection.project.moveAccessory(configurationId, configurationIdKey, transform);
			if (result == null) {
				// A failed accessory move is stored under the pair of configuration id and
				// accessory id.
				projectState.pendingAccessories.put(new Pair2(configurationId, configurationIdKey), transform);
			} else {
				// Here the flag sits inside a nested pair, one level deeper than in the
				// configuration branch.
				Object second = ((Pair2) result.second).second;
				Intrinsics.checkNotNullExpressionValue(second, "second");
				if ((Boolean) second && ((Configuration) result.first).getId() > -1) {
					Object first = result.first;
					Intrinsics.checkNotNullExpressionValue(first, "first");
					validatedConfigurations.add(first);
				}
			}
		}
		if (!validatedConfigurations.isEmpty()) {
			// Accessory moves always report totalChanged as true.
			projectState.projectListener.onProjectChanged(selection.project, false, validatePunch, validatedConfigurations, validatePunch, true);
		}
	}
}
