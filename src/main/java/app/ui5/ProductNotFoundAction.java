/*
 * Publisher that emits no items: each subscriber immediately receives onError with a LoginError
 * carrying the wrong-link text and an IllegalArgumentException naming the missing product. The
 * message prefers the id, then the reference; for example id 42 gives "No product with id 42", no
 * id with ref A7 gives "No product with ref A7", and neither gives "No product with no
 * information".
 */
package app.ui5;

import app.decode.LoginError;
import com.talrerel.osmose.android.util.AppOpeningManager;
import kotlin.jvm.internal.Intrinsics;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Publisher;

/**
 * Every field is final, so each subscription produces the same error.
 */
public final class ProductNotFoundAction implements Publisher {
    public final String wrongLinkText;
    public final Long productId;
    public final String productRef;
    
    public ProductNotFoundAction(final Long id, final String ref, final String wrongLinkText) {
        this.productId = id;
        this.productRef = ref;
        this.wrongLinkText = wrongLinkText;
    }
    
    @Override
    public final void subscribe(final Subscriber context) {
        AppOpeningManager.Companion companion = AppOpeningManager.Companion;
        final String $wrongLinkText = ProductNotFoundAction.this.wrongLinkText;
        // Throws NullPointerException when the wrong-link text is null, before any error is
        // signalled.
        Intrinsics.checkNotNullParameter((Object)$wrongLinkText, "$wrongLinkText");
        final StringBuilder append = new StringBuilder("No product with ");
        String item;
        // A non-null id wins even when a reference is also set.
        if (this.productId != null) {
            item = "id " + this.productId;
        }
        else {
            final String productRef = this.productRef;
            String s;
            if (productRef != null) {
                s = "ref " + productRef;
            }
            else {
                s = "no information";
            }
            item = s;
        }
        final String string = append.append(item).toString();
        // The error goes straight to the subscriber, synchronously inside subscribe.
        context.onError((Throwable)new LoginError((String)$wrongLinkText, (Throwable)new IllegalArgumentException(string), 10));
    }
}
