/*
 * Serializable, immutable holder for one mail: its content, subject, sender and recipient
 * collection.
 */
package app.mail;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.Collection;

public final class MailMessage implements Serializable {
  public final String content;

  public final String subject;

  public final String sender;

  public final Collection recipients;

  /**
   * Only mailContent is null-checked, so sender, subject and recipients may be null. Note that the
   * parameter order differs from the field order.
   */
  public MailMessage(String sender, String mailContent, String subject, Collection recipients) {
    Intrinsics.checkNotNullParameter(mailContent, "mailContent");
    this.content = mailContent;
    this.subject = subject;
    this.sender = sender;
    this.recipients = recipients;
  }
}
