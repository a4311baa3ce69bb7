package app.ui5;

import androidx.annotation.Nullable;

import com.talrerel.osmose.core.model.objects.runtime.Project;
import app.loading.ConfigurationSelection;
import app.context.AppContext;
import app.project.FormType;
import app.splashscreen.CatalogListFragmentCompanion;

/** Resolves the best sharing channel for a PDF depending on user provider. */
@SuppressWarnings("unchecked")
public final class ShareChannelResolver {
    public static CatalogListFragmentCompanion handler;
    public static final ShareChannelResolver instance = new ShareChannelResolver();

    private ShareChannelResolver() {}

    /**
     * Resolve the best share protocol used to share a PDF.
     *
     * @param resolver The resolver instance.
     * @param provider The user provider
     * @param printMail {@code true} to check if {@link FormType#MAIL_WITH_PDF} can be used.
     * @param project Optional project, used to resolve availability.
     * @param configuration Optional configuration, used to resolve availability.
     * @param mask Bits of the arguments replaced by their default value.
     * @param unused Unused.
     * @return The found {@link FormType}, or null if none were appropriates.
     */
    public static @Nullable FormType preferredChannelDefault(
            final ShareChannelResolver resolver,
            final boolean provider,
            boolean printMail,
            @Nullable Project project,
            @Nullable ConfigurationSelection configuration,
            final int mask,
            final Object unused) {
        // Bit 2 stands for the printMail argument; a set bit forces it to false, whatever the
        // caller passed.
        if ((mask & 2) != 0) {
            printMail = false;
        }
        // Bit 4 drops the project, so availability is not checked against one.
        if ((mask & 4) != 0) {
            project = null;
        }
        // Bit 8 drops the configuration; with both bits 4 and 8 set, only the provider decides
        // availability.
        if ((mask & 8) != 0) {
            configuration = null;
        }
        @Nullable FormType result = AppContext.formType();
        // When printMail is set, the app's form type is only the source of the check; the result
        // becomes MAIL_WITH_PDF or null. This calls on the value from AppContext.formType()
        // without a null check.
        if (printMail) {
            result =
                    result.isSecondaryMailWithPDFAvailable(provider)
                            ? FormType.MAIL_WITH_PDF
                            : null;
        }
        // The project takes precedence over the configuration, and the configuration over the
        // provider-only check. A null from the step before stays null.
        result =
                (result != null
                                && ((project != null)
                                        ? result.isAvailable(provider, project)
                                        : (configuration != null)
                                                ? result.isAvailable(provider, configuration)
                                                : result.isAvailable(provider)))
                        ? result
                        : null;
        return result;
    }

    public @Nullable FormType preferredChannel(final boolean provider) {
        // Mask 14 sets bits 2, 4 and 8 (2 + 4 + 8), so printMail is false and no project or
        // configuration is used.
        return preferredChannelDefault(this, provider, false, null, null, 14, null);
    }
}
