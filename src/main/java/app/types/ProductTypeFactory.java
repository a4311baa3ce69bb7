/*
 * Builds ServerProductType objects for the cached type lookup in ServerTypeFactory.
 */
package app.types;

import com.talrerel.osmose.core.model.objects.server.types.BaseServerType;
import com.talrerel.osmose.core.model.objects.server.types.ServerProductType;

import app.datalayer.factory.DataLayer;

import kotlin.jvm.internal.Intrinsics;
public final class ProductTypeFactory extends ServerTypeFactory {
    public ProductTypeFactory(DataLayer dataLayer) {
        super(dataLayer);
    }

    @Override
    public BaseServerType createType(long j, String str, String str2, String str3) {
        // reference and name must be non-null or a NullPointerException is thrown; the last string
        // may be null.
        Intrinsics.checkNotNullParameter(str, "reference");
        Intrinsics.checkNotNullParameter(str2, "name");
        return new ServerProductType(j, str, str2, str3);
    }
}
