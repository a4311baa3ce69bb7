/*
 * Runs on stop according to kind: 0, as ComponentHolder registers it, releases the current
 * component session; any other value calls ComponentManagerHolder.disposeAll.
 */
package app.component;

import tasks.Task2;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManagerHolder;

public final class ComponentTask implements Task2 {

	// 0 : libère la session courante, sinon libère tous les gestionnaires
	public final int kind;

	public ComponentTask(int kind) {
		this.kind = kind;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				ComponentHolder.release();
				break;
			default:
				ComponentManagerHolder.disposeAll();
				break;
		}
	}
}
