/*
 * Groups a server url with a login and password. equals and hashCode cover all three fields
 * through null-aware helpers, and compareTo orders by url, then login, then password.
 */
package com.talrerel.osmose.core.model.objects.server;

import app.util2.CommonUtils;

public class ExternalServer implements Comparable<ExternalServer> {

	public final String url;
	public final String login;
	public final String password;

	public ExternalServer(final String url, final String login, final String password) {
		this.url = url;
		this.login = login;
		this.password = password;
	}

	@Override
	public boolean equals(final Object obj) {
		if (obj == null) {
			return false;
		}

		if (obj.getClass() != getClass()) {
			return false;
		}

		final ExternalServer msg = (ExternalServer) obj;
		if (!CommonUtils.equalsNullable(this.url, msg.url)) {
			return false;
		}

		if (!CommonUtils.equalsNullable(this.login, msg.login)) {
			return false;
		}

		if (!CommonUtils.equalsNullable(this.password, msg.password)) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		hash = CommonUtils.combineHash(hash, this.url);
		hash = CommonUtils.combineHash(hash, this.login);
		hash = CommonUtils.combineHash(hash, this.password);

		return hash;
	}

	/**
	 * Each later field counts only when the earlier ones tie; for example, equal url and login
	 * leave the order to the password.
	 */
	@Override
	public int compareTo(final ExternalServer rhs) {
		int result = CommonUtils.compareStrings(this.url, rhs.url);

		if (result == 0) {
			result = CommonUtils.compareStrings(this.login, rhs.login);
		}

		if (result == 0) {
			result = CommonUtils.compareStrings(this.password, rhs.password);
		}

		return result;
	}

}
