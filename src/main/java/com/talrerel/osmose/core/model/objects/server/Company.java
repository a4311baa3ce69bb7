/*
 * Holds a company id and its 3D visualization mode, with equality and hash based on the id alone.
 */
package com.talrerel.osmose.core.model.objects.server;

import com.talrerel.osmose.core.model.configuration.ModelConfiguration;
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d;

import java.io.Serializable;

public class Company implements Serializable {

	private final int id;
	private final Mode3d visualizationMode;

	/**
	 * The mode text goes through Mode3d.fromValue, and AR is replaced with VIEWER whenever the
	 * configuration reports AR as unavailable.
	 */
	public Company(final int id, final String mode) {
		this.id = id;
		final Mode3d localVisualizationMode = Mode3d.fromValue(mode);
		this.visualizationMode = localVisualizationMode == Mode3d.AR && !ModelConfiguration.isARAvailable ? Mode3d
				.VIEWER : localVisualizationMode;
	}

	@Override
	public boolean equals(final Object obj) {
		return obj != null && obj.getClass() == Company.class && ((Company) obj).getId() == this.getId();
	}

	@Override
	public int hashCode() {
		return this.getId();
	}

	public int getId() {
		return this.id;
	}

	public Mode3d getVisualizationMode() {
		return this.visualizationMode;
	}
}
