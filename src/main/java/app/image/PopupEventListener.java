/*
 * Receives the popup's button actions: close, visualize and infos. Visualize and infos are given
 * the item currently shown.
 */
package app.image;

import androidx.annotation.NonNull;

public interface PopupEventListener {
    void onClose();

    void onVisualizeClick(@NonNull PopupItem popupItem);

    void onInfosClick(@NonNull PopupItem popupItem);
}
