/*
 * Holds the views of the contact form under one root. Each text, button, input layout and edit
 * text is wrapped in a kotlin Lazy, so its id lookup runs only when its value is first read. The
 * four photo slots are looked up at once in the constructor and each is wrapped in a
 * ContactPhotoSlot that finds its own child views. The root is passed to ConfiguratorMenu and also
 * kept in view.
 */
package app.catalog.ui;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.android.util.views.TalrerelButton;
import com.talrerel.osmose.android.util.views.TalrerelEditText;
import com.talrerel.osmose.android.util.views.TalrerelTextView;

import app.ui3.ConfiguratorMenu;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The views of the catalog contact form: its texts, each field with its input layout, and the
 * validate button, each looked up on first use.
 */
public final class ContactFormHost extends ConfiguratorMenu {
    /** The form's root view. */
    public final View view;

    /**
     * kotlin's lazy runs its lookup on the first read of value and caches the result; later reads
     * return the same view.
     */
    public final Lazy<TalrerelTextView> titleView = LazyKt.lazy(new TitleTextGetter(this));
    public final Lazy<TalrerelTextView> subtitleView = LazyKt.lazy(new PresentationTextGetter(this));
    public final Lazy<TalrerelTextView> addPhotosTitle = LazyKt.lazy(new AddPhotosTitleLookup(this));
    public final Lazy<TalrerelButton> validateButton = LazyKt.lazy(new ContactFormValidateButton(this));

    public final Lazy<TextInputLayout> companyLayout = LazyKt.lazy(new CompanyInputLayoutLookup(this));
    public final Lazy<TalrerelEditText> companyEdit = LazyKt.lazy(new CompanyEditTextLookup(this));
    public final Lazy<TextInputLayout> firstNameLayout = LazyKt.lazy(new FirstNameLayoutLookup(this));
    public final Lazy<TalrerelEditText> firstNameEdit = LazyKt.lazy(new FirstNameFieldLookup(this));
    public final Lazy<TextInputLayout> lastNameLayout = LazyKt.lazy(new LastNameFieldGetter(this));
    public final Lazy<TalrerelEditText> lastNameEdit = LazyKt.lazy(new LastNameFieldLookup(this));
    public final Lazy<TextInputLayout> emailLayout = LazyKt.lazy(new EmailLayoutLookup(this));
    public final Lazy<TalrerelEditText> emailEdit = LazyKt.lazy(new EmailEditTextLookup(this));
    public final Lazy<TextInputLayout> streetLayout = LazyKt.lazy(new StreetFieldGetter(this));
    public final Lazy<TalrerelEditText> streetEdit = LazyKt.lazy(new StreetEditTextGetter(this));
    /**
     * These lambdas call the host's own findViewById by id on first read, as the lookup classes on
     * the other lines do.
     */
    public final Lazy<TextInputLayout> postalLayout = LazyKt.lazy(() -> findViewById(R.id.catalog_contact_form_postal_code));
    public final Lazy<TalrerelEditText> postalEdit = LazyKt.lazy(() -> findViewById(R.id.catalog_contact_form_postal_code_edit_text));
    public final Lazy<TextInputLayout> cityLayout = LazyKt.lazy(new CityInputLayoutLookup(this));
    public final Lazy<TalrerelEditText> cityEdit = LazyKt.lazy(new ContactCityEditTextLookup(this));
    public final Lazy<TextInputLayout> wishLayout = LazyKt.lazy(() -> findViewById(R.id.catalog_contact_form_wish));
    public final Lazy<TalrerelEditText> wishEdit = LazyKt.lazy(new ContactFormWishField(this));

    /** The four photo slots, in order. */
    public final ContactPhotoSlot[] photoSlots;

    /**
     * The constructor looks up the photo slots immediately, unlike the lazy fields above.
     */
    public ContactFormHost(View root) {
        super(root);
        this.view = root;
        // The order of these ids is the order of photoSlots: index 0 is photo 1 and index 3 is
        // photo 4.
        int[] slotIds = {
            R.id.catalog_contact_form_photo_1, R.id.catalog_contact_form_photo_2,
            R.id.catalog_contact_form_photo_3, R.id.catalog_contact_form_photo_4
        };
        // The array is sized from the id list, so it always has four entries, even when some slots
        // are missing.
        photoSlots = new ContactPhotoSlot[slotIds.length];
        for (int i = 0; i < slotIds.length; i++) {
            // The lookup searches only the root's own view tree.
            View slot = root.findViewById(slotIds[i]);
            // A slot id absent from the layout leaves null at that index, so readers of photoSlots
            // must check each entry.
            photoSlots[i] = slot == null ? null : new ContactPhotoSlot(slot);
        }
    }
}
