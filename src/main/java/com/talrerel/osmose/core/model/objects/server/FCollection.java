/*
 * Holds one product collection: descriptive texts, provider and designer details, activity and
 * web-sending flags, and a sales coefficient, all fixed at construction from a CollectionTempData.
 * Only the photo and the documents flag change afterwards. equals, hashCode and compareTo each
 * look only at the id, so two instances with the same id but different details count as equal.
 */
package com.talrerel.osmose.core.model.objects.server;

import com.talrerel.osmose.core.model.interfaces.photos.PhotoableSingle;

import java.io.Serializable;
import java.math.BigDecimal;

import app.util2.Pair2;

/**
 * Entité collection.
 */
public class FCollection implements Serializable, Comparable<FCollection>, PhotoableSingle {

	private final long id;
	private final String name;
	private final String reference;
	private final String observation;
	private final String technicalInformation;
	private final String technicalDescription;
	private final String style;
	private final Long providerId;
	private final String providerName;
	private final String designerName;
	private final String congres;
	private final boolean isActive;
	private final boolean isWebSendingEnabled;
	/**
	 * Public and possibly null. Category passes it on through displayedSalesCoefficient when
	 * display is enabled.
	 */
	public final BigDecimal salesCoefficient;
	private Photo photo;
	private boolean areDocumentsFilled;

	public FCollection(final CollectionTempData data) {
		this.id = data.id;
		this.name = data.name;
		this.reference = data.reference;
		this.observation = data.observation;
		this.technicalInformation = data.technicalInformation;
		this.technicalDescription = data.technicalDescription;
		this.style = data.style;
		this.providerId = data.providerId;
		this.providerName = data.providerName;
		this.designerName = data.designerName;
		this.congres = data.congres;
		this.isActive = data.isActive;
		this.isWebSendingEnabled = data.isWebSendingEnabled;
		this.salesCoefficient = data.salesCoefficient;
	}

	@Override
	public boolean equals(final Object obj) {
		return obj != null && obj.getClass() == FCollection.class && ((FCollection) obj).id == this.id;
	}

	@Override
	public Pair2 getFileableInfo() {
		return new Pair2("collection", this.id());
	}

	@Override
	public int compareTo(final FCollection other) {
		// Ascending numeric id, which agrees with equals.
		return Long.compare(this.id, other.id);
	}

	@Override
	public boolean areDocumentsFilled() {
		return this.areDocumentsFilled;
	}

	public String congres() {
		return this.congres;
	}

	public String designerName() {
		return this.designerName;
	}

	@Override
	public int hashCode() {
		// Narrows the long id to int, so ids that differ only in their upper 32 bits share a hash.
		// Equal ids still hash alike, which is all that equals requires.
		return (int) this.id;
	}

	public long id() {
		return this.id;
	}

	public boolean isActive() {
		return this.isActive;
	}

	public boolean isWebSendingEnabled() {
		return this.isWebSendingEnabled;
	}

	public String name() {
		return this.name;
	}

	public String observation() {
		return this.observation;
	}

	@Override
	public Photo photo() {
		return this.photo;
	}

	public Long providerId() {
		return this.providerId;
	}

	public String providerName() {
		return this.providerName;
	}

	public String reference() {
		return this.reference;
	}

	/**
	 * One-way: nothing in this class clears it.
	 */
	@Override
	public void setDocumentsFilled() {
		this.areDocumentsFilled = true;
	}

	@Override
	public void setPhoto(final Photo photo) {
		this.photo = photo;
	}

	public String style() {
		return this.style;
	}

	public String technicalDescription() {
		return this.technicalDescription;
	}

	public String technicalInformation() {
		return this.technicalInformation;
	}

	/**
	 * Filled field by field before construction. Category builds one holding only an id when the
	 * collection id is all it knows.
	 */
	public static class CollectionTempData {


		public long id;
		public String name;
		public String reference;
		public String observation;
		public String technicalInformation;
		public String technicalDescription;
		public String style;
		/**
		 * Boxed so that a missing provider can be null.
		 */
		public Long providerId;
		public String providerName;
		public String designerName;
		public String congres;
		public boolean isActive;
		public boolean isWebSendingEnabled;
		public BigDecimal salesCoefficient;
	}
}
