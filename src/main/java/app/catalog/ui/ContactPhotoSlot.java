package app.catalog.ui;

import android.view.View;
import android.widget.ImageView;

import com.talrerel.osmose.android.monsieurmeuble.R;

/**
 * One photo slot of the contact form: the picked photo over its placeholder, the progress shown
 * while a photo is picked, the button that picks one and the one that removes it.
 */
public final class ContactPhotoSlot {
    public final View container;
    public final ImageView image;
    public final View placeholder;
    public final View overlay;
    /** Picks a photo for the slot. */
    public final View cameraButton;
    /** Removes the slot's photo. */
    public final View galleryButton;

    public ContactPhotoSlot(View container) {
        this.container = container;
        this.image = container.findViewById(R.id.item_contact_form_photo_image);
        this.placeholder = container.findViewById(R.id.item_contact_form_photo_placeholder);
        this.overlay = container.findViewById(R.id.item_contact_form_photo_progress);
        this.cameraButton = container.findViewById(R.id.item_contact_form_photo_pick);
        this.galleryButton = container.findViewById(R.id.item_contact_form_photo_remove);
    }
}
