/*
 * Identifies one configuration instance by its numeric id and carries its sku and configuration
 * id. It also holds the web AR documents that callers add to the list returned by webArFiles, and
 * a flag that records once that filling happened.
 */
package com.talrerel.osmose.core.model.objects.server;

import com.talrerel.osmose.core.model.interfaces.WebArable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.util2.CommonUtils;
import app.util2.Pair2;

public class ConfigurationInstance implements Serializable, WebArable {

	private final long id;
	public final String sku;
	public final String configurationId;
	/**
	 * Returned directly by webArFiles, so callers fill it in place.
	 */
	private final List<Document> webArFiles = new ArrayList<>();
	private boolean areDocumentsFilled;

	public ConfigurationInstance(final long id, final String sku, final String configurationId) {
		this.id = id;
		this.sku = sku;
		this.configurationId = configurationId;
	}

	@Override
	public boolean equals(final Object obj) {
		return obj != null && obj.getClass() == ConfigurationInstance.class && ((ConfigurationInstance) obj).id ==
				this.id;
	}

	@Override
	public Pair2 getFileableInfo() {
		return new Pair2("configurationinstance", this.id);
	}

	@Override
	public int hashCode() {
		int hash = 0;
		hash = CommonUtils.combineHash(hash, this.id);

		return hash;
	}

	@Override
	public boolean areDocumentsFilled() {
		return this.areDocumentsFilled;
	}

	/**
	 * Only sets the flag; nothing in this class clears it.
	 */
	@Override
	public void setDocumentsFilled() {
		this.areDocumentsFilled = true;

	}

	@Override
	public List<Document> webArFiles() {
		return this.webArFiles;
	}
}
