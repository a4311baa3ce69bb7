/*
 * Publisher that fails every subscriber at once: subscribe sends a LoginError holding the given
 * message and code 2, with an IllegalArgumentException naming the catalog id as its cause.
 */
package app.ui5;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Publisher;
import app.decode.LoginError;

public final class CatalogErrorSource implements Publisher {
    public final String message;
    public final long catalogId;

    public CatalogErrorSource(final String wrongLinkText, final long catalogId) {
        this.message = wrongLinkText;
        this.catalogId = catalogId;
    }

    // region CatalogSource

    @Override
    public void subscribe(final Subscriber emitter) {
        // No item or completion is ever sent; id 42 gives the cause message "Catalog id not found
        // 42".
        emitter.onError(
                new LoginError(
                        this.message,
                        new IllegalArgumentException("Catalog id not found " + catalogId),
                        2));
    }
    // endregion
}
