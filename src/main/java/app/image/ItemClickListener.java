/*
 * Forwards a click on a popup button to the event listener, passing the item the button was bound
 * to. The kind picks the callback: 0 calls onInfosClick and any other value calls
 * onVisualizeClick. ItemPopup.bind creates one with 0 for the infos button and 1 for the visualize
 * button.
 */
package app.image;

import android.view.View;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;
public final class ItemClickListener implements View.OnClickListener {

    public final PopupEventListener listener;
    public final PopupItem item;
    public final int kind;

    public ItemClickListener(@NonNull PopupEventListener listener, PopupItem item, int kind) {
        this.kind = kind;
    	this.listener = listener;
        this.item = item;
    }

    @Override
    public final void onClick(android.view.View view) {
    	switch (kind) {
	    	case 0: Intrinsics.checkNotNullParameter(listener, "$eventListener");
	                Intrinsics.checkNotNullParameter(item, "$item");
	                listener.onInfosClick(item);
	                break;
	    	default: 
	    		Intrinsics.checkNotNullParameter(listener, "$eventListener");
                Intrinsics.checkNotNullParameter(item, "$item");
                listener.onVisualizeClick(item);
                break;
    	}
    }
}
