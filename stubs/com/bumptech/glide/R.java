// Stands in for the R class of Glide's AAR (com.github.bumptech.glide:glide), which the build's
// aapt run does not generate: its one resource, the view tag id Glide's ViewTarget keeps its
// request under, is declared in the app's resources (values/ids_screensA.xml).
package com.bumptech.glide;

public final class R {
    private R() {
    }

    public static final class id {
        public static int glide_custom_view_target_tag =
                com.talrerel.osmose.android.monsieurmeuble.R.id.glide_custom_view_target_tag;

        private id() {
        }
    }
}
