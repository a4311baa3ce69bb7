/*
 * Click handler for photo slots on the contact form and for items in a part chooser, chosen by
 * mode. Mode 0 starts picking a photo for an empty slot: it shows the slot's overlay, records the
 * slot index and either launches the picker intent or first asks the user to choose camera or
 * gallery. Mode 1 clears the slot and hides its views. Any other mode selects a part item in the
 * chooser adapter. Owner and holder are stored as Object and cast to the types the mode expects.
 */
package app.catalog.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.chooser.sections.PartChooserAdapter;
import app.chooser.sections.PartChooserBinder;
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogContactFormFragment;
import com.talrerel.osmose.android.monsieurmeuble.R;

import photodialog.DialogButtonListener;
import photodialog.ChoiceCancelListener;
import photodialog.ChoiceClickListener;
import photodialog.ChoiceDismissListener;
import photopicker.PhotoPickerBuilder;
import photopicker.ProviderChoiceHandler;
import photosource.PhotoSource;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;
    public final int position;
    public final Object holder;

    /**
     * The form constructor takes the position before the slot and the mode last; only modes 0 and
     * 1 match the form types cast in onClick.
     */
    public PhotoActionClickListener(CatalogContactFormFragment catalogContactFormFragment, int i, ContactPhotoSlot cacheType, int i10) {
        this.mode = i10;
        this.owner = catalogContactFormFragment;
        this.position = i;
        this.holder = cacheType;
    }

    /**
     * The chooser constructor fixes the mode to 2, which falls through to the default branch.
     */
    public PhotoActionClickListener(PartChooserAdapter partChooserAdapter, PartChooserBinder partChooserBinder, int i) {
        this.mode = 2;
        this.owner = partChooserAdapter;
        this.holder = partChooserBinder;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        int i10 = this.position;
        Object obj = this.holder;
        Object obj2 = this.owner;
        // 0: pick a photo, 1: remove the photo, otherwise: chooser item click
        switch (i) {
            case 0:
                CatalogContactFormFragment catalogContactFormFragment = (CatalogContactFormFragment) obj2;
                ContactPhotoSlot cacheType = (ContactPhotoSlot) obj;
                Intrinsics.checkNotNullParameter(catalogContactFormFragment, "this$0");
                Intrinsics.checkNotNullParameter(cacheType, "$photoUi");
                // A slot that already holds a URI is left alone; the user has to remove the photo
                // with mode 1 before picking again.
                if (catalogContactFormFragment.photoUris[i10] == null) {
                    // The overlay is made visible (0 is View.VISIBLE) before the picker opens.
                    cacheType.overlay.setVisibility(0);
                    // photoIndex records which slot the picked photo belongs to, so the result can
                    // be stored at this position later.
                    catalogContactFormFragment.photoIndex = i10;
                    PhotoPickerBuilder pickerBuilder = new PhotoPickerBuilder(catalogContactFormFragment);
                    // The limit is 500 × 1024 = 512,000.
                    pickerBuilder.maxSize = 500 * 1024L;
                    ActivityNavigator activityNavigator = new ActivityNavigator(catalogContactFormFragment);
                    // A camera/gallery choice dialog is shown only when both sources are allowed;
                    // with a single source the picker intent is launched at once.
                    if (pickerBuilder.provider == PhotoSource.BOTH) {
                        ProviderChoiceHandler choiceHandler = new ProviderChoiceHandler(pickerBuilder, activityNavigator);
                        Activity activity = pickerBuilder.activity;
                        Intrinsics.checkNotNullParameter(activity, "context");
                        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_choose_app, null);
                        // Cancelling the dialog and pressing its negative button both go to the
                        // same choice handler, so both count as declining the choice.
                        AlertDialog show = new AlertDialog.Builder(activity).setTitle(R.string.title_choose_image_provider).setView(inflate).setOnCancelListener(new ChoiceCancelListener(choiceHandler)).setNegativeButton(R.string.action_cancel, new DialogButtonListener(choiceHandler, 2)).setOnDismissListener(new ChoiceDismissListener()).show();
                        // Each option gets the dialog that is showing, so that it can be
                        // dismissed, and an index: 0 for the camera and 1 for the gallery.
                        inflate.findViewById(R.id.lytCameraPick).setOnClickListener(new ChoiceClickListener(choiceHandler, show, 0));
                        inflate.findViewById(R.id.lytGalleryPick).setOnClickListener(new ChoiceClickListener(choiceHandler, show, 1));
                        return;
                    }
                    activityNavigator.invoke(pickerBuilder.createIntent());
                    return;
                }
                return;
            case 1:
                CatalogContactFormFragment catalogContactFormFragment2 = (CatalogContactFormFragment) obj2;
                ContactPhotoSlot cacheType2 = (ContactPhotoSlot) obj;
                Intrinsics.checkNotNullParameter(catalogContactFormFragment2, "this$0");
                Intrinsics.checkNotNullParameter(cacheType2, "$photoUi");
                // Clearing the URI makes the slot empty again, so a later mode-0 click will open
                // the picker.
                catalogContactFormFragment2.photoUris[i10] = null;
                // 8 is View.GONE, so the overlay, image and gallery button are all removed from
                // the layout rather than just hidden.
                cacheType2.overlay.setVisibility(8);
                cacheType2.image.setVisibility(8);
                cacheType2.galleryButton.setVisibility(8);
                return;
            default:
                PartChooserAdapter partChooserAdapter = (PartChooserAdapter) obj2;
                PartChooserBinder partChooserBinder = (PartChooserBinder) obj;
                Intrinsics.checkNotNullParameter(partChooserAdapter, "this$0");
                Intrinsics.checkNotNullParameter(partChooserBinder, "this$1");
                // The adapter, the binder and the position are all passed to the adapter's static
                // selection method.
                PartChooserAdapter.selectPartItem(partChooserAdapter, partChooserBinder, i10);
                return;
        }
    }
}
