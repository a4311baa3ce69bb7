/*
 * Drives an item details popup inside a container view through the lifecycle kept in state: NONE,
 * then CREATED once the layout is inflated, then DISPLAYED once shown. show inflates the layout if
 * needed, binds a PopupItem's name, price, description, photos and buttons, and fades the
 * container in. If the popup is already displayed and animation is requested, it fades out first
 * and hands the item to FadeInAnimation. restoreState configures the photo adapter and rebuilds
 * the views from a saved Bundle. animateHide fades the container back to CREATED, and dispose
 * drops the view references. A PopupArrows on the same container handles the pager arrows.
 */
package app.image;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.core.ValueUtils;
import app.ui3.ConfiguratorMenu;
import app.ui5.ScrollMode;
import app.ui5.TransitionType;
import app.ui5.ViewAnimator;
import app.ui5.ViewAnimations;
import app.ui5.ViewUtils;
import app.util2.PhotoFitStyle;

import kotlin.collections.CollectionsKt;

import com.talrerel.osmose.android.adapters.GlidePhotoAdapter;
import com.talrerel.osmose.android.adapters.PagerController;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.android.util.views.TalrerelImageButton;
import com.talrerel.osmose.core.model.objects.server.Photo;

import app.ui5.AndroidViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
public final class ItemPopup extends ConfiguratorMenu {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Prefixed to every Bundle key this popup reads, so its entries are kept apart from other
     * popups' entries.
     */
    public final @NonNull String keyPrefix;
    public final @NonNull GlidePhotoAdapter photoAdapter;
    public final PopupArrows arrowsHolder;
    public final @NonNull ViewGroup container;
    /**
     * Starts out null rather than NONE. Only restoreState sets NONE, and show inflates only on
     * NONE, so restoreState must run before the first show.
     */
    public PopupState state;
    public TextView nameView;
    public TextView priceView;
    public TextView descriptionView;
    public View photosView;
    public View backgroundView;
    public TalrerelImageButton infosButton;
    public TalrerelImageButton visualizeButton;
    public TalrerelImageButton closeButton;
    /**
     * Passed as the last two corner flags to applyRoundedCorners. It must be set before
     * inflateViews runs to have any effect.
     */
    public boolean roundCorners;


    /**
     * Controls an item details popup.
     */
    public ItemPopup(
    	@NonNull View root, 
        @NonNull String keyPrefix, 
        @NonNull Fragment parent
    ) {
    	super(root);
    	
    	Intrinsics.checkNotNullParameter(root, "root");
        Intrinsics.checkNotNullParameter(parent, "parent");
        
        this.keyPrefix = keyPrefix.toString();
        container = (ViewGroup) root;
        photoAdapter = new GlidePhotoAdapter(parent);
        // The arrows share this popup's container and restore their state under a key derived
        // through getKey.
        arrowsHolder = new PopupArrows(getKey("PopupArrows"), container, R.id.item_popup_next, R.id.item_popup_previous);
    }

    public final String getKey(@NonNull String key) {
        return ValueUtils.concat(new StringBuilder(), keyPrefix, key);
    }

    public final void show(@NonNull PopupEventListener eventListener, @Nullable PopupItem item, @NonNull ScrollMode animType) {
        Intrinsics.checkNotNullParameter(eventListener, "eventListener");
        Intrinsics.checkNotNullParameter(animType, "animType");
        
        // On the first show after restoreState(null), the views are built here with no saved arrow
        // state.
        if (state == PopupState.NONE) {
            inflateViews((Bundle) null);
        }

        // Taken only when content is already on screen and animation is requested. bind is not
        // called here; the new item goes to FadeInAnimation, which runs when the 100 ms fade-out
        // ends.
        if (state == PopupState.DISPLAYED && animType == ScrollMode.ANIMATE) {
            // Fade the current content out before showing the new item
            ViewAnimator animation = ViewAnimations.createAnimation(container, TransitionType.ALPHA_OUT);
            animation.setDuration(100L);
            animation.setOnEnd(new FadeInAnimation(this, eventListener, item));
            animation.start();
        } else {
            bind(eventListener, item);
            ViewAnimator animation = ViewAnimations.createAnimation(container, TransitionType.ALPHA_IN);
            animation.setAnimType(animType);
            animation.start();
        }
        
        // Set right away, even while the fade-out is still running. A second show during that fade
        // therefore takes the animated branch again.
        state = PopupState.DISPLAYED;
    }

    @Override
    public final void restoreState(Bundle state) {
        // The container starts fully transparent until a show fades it in.
        container.setAlpha(0.0F);
        
        photoAdapter.setScaleType(PhotoFitStyle.FIT_CENTER);
        photoAdapter.setBitmapConfig(Bitmap.Config.ARGB_8888);
        photoAdapter.crossFade = false;
        photoAdapter.dispatchDiffUpdates();
        
        PopupState newState;
        
        // A non-null Bundle must hold a PopupState under the prefixed key, otherwise an
        // IllegalStateException is thrown. A null Bundle starts the popup fresh in NONE.
        if (state != null) {
            String key = getKey("ITEM_POPUP_DETAILS_STATE_KEY");
            Serializable serializable;
            // API levels above 33 go through a helper for the lookup. Older levels use the untyped
            // getSerializable and cast the result.
            if (Build.VERSION.SDK_INT > 33) {
                serializable = AndroidViewUtils.getSerializable(state, key);
            } else {
                serializable = (PopupState) state.getSerializable(key);
            }
            if (serializable == null) {
                throw new IllegalStateException(ValueUtils.concat3("Could not retrieve ", key, " serializable value."));
            }
            newState = (PopupState) serializable;
        } else {
            newState = PopupState.NONE;
        }
        
        this.state = newState;
        
        // Views are rebuilt only for a saved CREATED or DISPLAYED. inflateViews keeps DISPLAYED
        // and turns any other value into CREATED.
        if (newState != PopupState.NONE) {
            inflateViews(state);
        }
    }

    @Override
    public final void dispose() {
        // Releases the view references but leaves state unchanged. The popup needs restoreState
        // and inflateViews again before bind can run.
        nameView = null;
        priceView = null;
        descriptionView = null;
        photosView = null;
        backgroundView = null;
        
        arrowsHolder.dispose();
        infosButton = null;
        visualizeButton = null;
        closeButton = null;
    }

    public final boolean animateHide(@NonNull ScrollMode animType) {
    	Intrinsics.checkNotNullParameter(animType, "animType");
    	
        // When state is NONE or CREATED, this returns false and starts no animation. Otherwise it
        // fades the container out with hideOnEnd set, moves back to CREATED, and returns true.
        if (state != PopupState.NONE && state != PopupState.CREATED) {
            
        	if (state == PopupState.DISPLAYED) {
            	ViewAnimator animation = ViewAnimations.createAnimation(container, TransitionType.ALPHA_OUT);
            	animation.setAnimType(animType);
            	animation.hideOnEnd = true;
            	animation.start();
            	state = PopupState.CREATED;
            } else {
            	ViewAnimator animation = ViewAnimations.createAnimation(container, TransitionType.ALPHA_OUT);
            	animation.setAnimType(animType);
            	animation.hideOnEnd = true;
            	animation.start();
            	state = PopupState.CREATED;
            }
        	
        	return true;
        } else {
            return false;
        }
    }

    public final void bind(PopupEventListener eventListener, PopupItem item) {
        // inflateViews must have run first, because every view field is dereferenced here.
        nameView.setText(item.getName());
        
        String price = item.price();
        // A null price hides the price view and any other value shows it. The text is set in both
        // cases.
        if (price != null) {
        	if (priceView != null) {
        		priceView.setVisibility(View.VISIBLE);
        	}
        } else {
        	if (priceView != null) {
        		priceView.setVisibility(View.GONE);
        	}
        }
        
        priceView.setText(price);
        descriptionView.setText(item.description());
        // The adapter is cleared so the previous item's photos are not kept alongside the new
        // ones.
        photoAdapter.clear();
        
        // Each photo is wrapped together with its position: the first photo gets index 0, the
        // second 1, and so on.
        List<Photo> photoList = CollectionsKt.toList((Iterable) item.photos());
        List result = new ArrayList<>();
        
        int i = 0;
        
        for (Photo value : photoList) {
        	result.add(photoAdapter.createPhotoItem(i++, value));
        }
        
        photoAdapter.submitItems(result);
        // The photo area is hidden when the item has no photos, but the pager still receives the
        // empty list.
        photosView.setVisibility(item.photos().isEmpty() ? View.GONE : View.VISIBLE);
        infosButton.setVisibility(item.hasDatasheet() ? View.VISIBLE : View.GONE);
        // Listeners are replaced on every bind, so each button reports the item that was bound
        // last.
        infosButton.setOnClickListener(new ItemClickListener(eventListener, item, 0));
        visualizeButton.setVisibility(item.isDisplayable() ? View.VISIBLE : View.GONE);
        visualizeButton.setOnClickListener(new ItemClickListener(eventListener, item, 1));
        closeButton.setOnClickListener(new app.ui.TargetClickListener(eventListener, 21));
    }

    public final void inflateViews(@Nullable Bundle state) {
    	// The container is emptied first, so repeated calls replace the layout instead of stacking
    	// copies of it.
    	container.removeAllViews();
        
    	View view = LayoutInflater.from(context).inflate(R.layout.item_popup_details, container, false);
        container.addView(view);
        nameView = (TextView) view.findViewById(R.id.item_popup_name);
        priceView = (TextView) view.findViewById(R.id.item_popup_price);
        descriptionView = (TextView) view.findViewById(R.id.item_popup_description);
        photosView = view.findViewById(R.id.item_popup_details_photos);
        backgroundView = view.findViewById(R.id.item_popup_background);
        
        // The corner radius comes from a dimension resource, converted to whole pixels.
        float rawRadius = (float) backgroundView.getResources().getDimensionPixelSize(R.dimen.button_rounded_radius);
        ViewUtils.applyRoundedCorners(backgroundView, rawRadius, true, true, roundCorners, roundCorners);
        
        // The new pager is given the shared photoAdapter, so photos submitted in later binds
        // appear in this freshly inflated pager.
        PagerController photosPagerHolder = new PagerController(view, R.id.item_popup_photos);
        photosPagerHolder.pager.setAdapter(photoAdapter);
        arrowsHolder.restoreState(state);
        photosPagerHolder.bindIndicators(arrowsHolder);
        arrowsHolder.restoreState(state);
        infosButton = (TalrerelImageButton) view.findViewById(R.id.item_popup_infos);
        visualizeButton = (TalrerelImageButton) view.findViewById(R.id.item_popup_visualize);
        closeButton = (TalrerelImageButton) view.findViewById(R.id.item_popup_close);

        // DISPLAYED is kept when re-inflating during a restore, so the popup still counts as
        // shown. Any other value becomes CREATED.
        if (this.state != PopupState.DISPLAYED) {
        	this.state = PopupState.CREATED;
        }
    }

    public static final void bindItem(ItemPopup popup, PopupEventListener eventListener, PopupItem item) {
        popup.bind(eventListener, item);
    }

    public static final ViewGroup getContainer(ItemPopup popup) {
        return popup.container;
    }
}
