package photopicker;

import android.content.Intent;

import kotlin.jvm.functions.Function1;

import photosource.PhotoSource;

/**
 * Takes the source chosen in the photo source dialog: the picker then opens that source. A
 * cancelled choice (null) opens nothing.
 */
public final class ProviderChoiceHandler {
    public final PhotoPickerBuilder builder;
    public final Function1<Intent, ?> launcher;

    public ProviderChoiceHandler(PhotoPickerBuilder builder, Function1<Intent, ?> launcher) {
        this.builder = builder;
        this.launcher = launcher;
    }

    public void onResult(PhotoSource source) {
        if (source == null) {
            return;
        }
        builder.provider = source;
        launcher.invoke(builder.createIntent());
    }
}
