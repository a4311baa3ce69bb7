/*
 * Serializable bundle of settings for generating a mail: the email, part and subject styles, a
 * function that maps a File to a String, and a supplier of default options. The styles and
 * functions are final and fixed by the constructor, while isArchived, isSent and formResult are
 * mutable state that starts as false, false and null.
 */
package app.mail;

import com.talrerel.osmose.core.model.objects.runtime.SenderFormResult;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import sender.FileUriMapper;
import sender.PoppinsFontPath;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class MailGenerationOptions implements Serializable {
  public final EmailStyle generationStyle;

  public final PartGenerationStyle partGenerationStyle;

  public final SubjectStyle subjectStyle;

  public final Function1<java.io.File, String> formatSettings;

  public final Function0<String> defaultOptions;

  public boolean isArchived;

  public boolean isSent;

  public SenderFormResult formResult;

  /**
   * Only the three styles are null-checked, so formatSettings may be null. The FileUriMapper is
   * stored as the Function1 field, so it has to be that function type.
   */
  public MailGenerationOptions(EmailStyle generationStyle, PartGenerationStyle partGenerationStyle, SubjectStyle subjectStyle, FileUriMapper formatSettings) {
    // The default options supplier is always PoppinsFontPath.INSTANCE; callers cannot choose it.
    PoppinsFontPath defaultOptions = PoppinsFontPath.INSTANCE;
    Intrinsics.checkNotNullParameter(generationStyle, "generationStyle");
    Intrinsics.checkNotNullParameter(partGenerationStyle, "partGenerationStyle");
    Intrinsics.checkNotNullParameter(subjectStyle, "subjectStyle");
    this.generationStyle = generationStyle;
    this.partGenerationStyle = partGenerationStyle;
    this.subjectStyle = subjectStyle;
    this.formatSettings = formatSettings;
    this.defaultOptions = defaultOptions;
  }
}
