/*
 * Holds one user's session details, with the three external server fields grouped into an
 * ExternalServer only when a name is given. equals, hashCode and compareTo all cover the same nine
 * fields with null-aware helpers, so two instances that compare as zero are also equal.
 */
package com.talrerel.osmose.core.model.objects.server;

import app.util2.CommonUtils;

public class UserInfo implements Comparable<UserInfo> {
    public final String userId;
    public final String secondaryUserId;
    public final String autolog;
    public final String languageCode;
    public final boolean isPreviewModeEnabled;
    public final ExternalServer externalServer;
    public final String storeCode;
    public final String siteCode;
    public final boolean displaySalesCoefficient;

    public UserInfo(
            final String userId,
            final String secondaryUserId,
            final String autolog,
            final String languageCode,
            final boolean isPreviewModeEnabled,
            final String externalName,
            final String externalChain,
            final String externalDataSource,
            final String storeCode,
            final String siteCode,
            final boolean displaySalesCoefficient
    ) {
        this.userId = userId;
        this.secondaryUserId = secondaryUserId;
        this.autolog = autolog;
        this.languageCode = languageCode;
        this.isPreviewModeEnabled = isPreviewModeEnabled;
        // Chain and data source are dropped when the name is null, even if they are set.
        if (externalName != null) {
            this.externalServer = new ExternalServer(externalName, externalChain, externalDataSource);
        } else {
            this.externalServer = null;
        }
        this.storeCode = storeCode;
        this.siteCode = siteCode;
        this.displaySalesCoefficient = displaySalesCoefficient;
    }

    @Override
    public boolean equals(final Object o) {
        if ((o == null) || (o.getClass() != this.getClass())) return false;
        final UserInfo otherInfo = (UserInfo) o;
        if (!CommonUtils.equalsNullable(this.userId, otherInfo.userId)) return false;
        if (!CommonUtils.equalsNullable(this.secondaryUserId, otherInfo.secondaryUserId)) return false;
        if (!CommonUtils.equalsNullable(this.autolog, otherInfo.autolog)) return false;
        if (!CommonUtils.equalsNullable(this.languageCode, otherInfo.languageCode)) return false;
        if (!CommonUtils.equalsNullable(this.externalServer, otherInfo.externalServer)) return false;
        if (!CommonUtils.equalsNullable(this.storeCode, otherInfo.storeCode)) return false;
        if (!CommonUtils.equalsNullable(this.siteCode, otherInfo.siteCode)) return false;
        // Booleans go through the null-aware helper after boxing.
        if (!CommonUtils.equalsNullable(this.displaySalesCoefficient, otherInfo.displaySalesCoefficient)) return false;
        return CommonUtils.equalsNullable(this.isPreviewModeEnabled, otherInfo.isPreviewModeEnabled);
    }

    @Override
    public int hashCode() {
        int h = 0;
        h = CommonUtils.combineHash(h, userId);
        h = CommonUtils.combineHash(h, secondaryUserId);
        h = CommonUtils.combineHash(h, autolog);
        h = CommonUtils.combineHash(h, languageCode);
        h = CommonUtils.combineHash(h, externalServer);
        h = CommonUtils.combineHash(h, storeCode);
        h = CommonUtils.combineHash(h, siteCode);
        h = CommonUtils.combineHash(h, displaySalesCoefficient);
        return CommonUtils.combineHash(h, isPreviewModeEnabled);
    }

    @Override
    public int compareTo(final UserInfo other) {
        int out = CommonUtils.compareStrings(this.userId, other.userId);
        if (out == 0) out = CommonUtils.compareStrings(this.secondaryUserId, other.secondaryUserId);
        if (out == 0) out = CommonUtils.compareStrings(this.autolog, other.autolog);
        if (out == 0) out = CommonUtils.compareStrings(this.languageCode, other.languageCode);
        if (out == 0) out = CommonUtils.compareNullable(this.externalServer, other.externalServer);
        if (out == 0) out = CommonUtils.compareStrings(this.storeCode, other.storeCode);
        if (out == 0) out = CommonUtils.compareStrings(this.siteCode, other.siteCode);
        if (out == 0) out = CommonUtils.compareNullable(this.isPreviewModeEnabled, other.isPreviewModeEnabled);
        if (out == 0) out = CommonUtils.compareNullable(this.displaySalesCoefficient, other.displaySalesCoefficient);
        return out;
    }
}
