/*
 * Opens an email composer through a SEND_MULTIPLE intent of type text/html, adding subject, body,
 * one To and one CC address and file attachments only when given. Each attachment File becomes a
 * content URI from the file provider and is put in the STREAM extra. onSuccess runs once
 * startActivity returns; onError runs only when no activity can handle the intent. The $default
 * variant applies Kotlin default arguments by nulling each parameter whose mask bit is set.
 */
package app.ui5;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import com.talrerel.osmose.android.util.TalrerelFileProvider;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class EmailSharer {
    
    /**
     * Singleton receiver the $default bridge takes as its first argument.
     */
    public final static EmailSharer instance;
    
    public static void shareByEmail(final Context context, final String subject, final CharSequence body,
            final String toAddress, final String ccAddress, final Collection attachments, final Function0 onSuccess,
            final Function1 onError) {
        Intrinsics.checkNotNullParameter((Object) context, "context");
        try {
            final Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
            intent.setType("text/html");
            if (subject != null) {
                intent.putExtra("android.intent.extra.SUBJECT", subject);
            }
            if (body != null) {
                intent.putExtra("android.intent.extra.TEXT", body);
            }
            if (toAddress != null) {
                // The EMAIL and CC extras expect String arrays, so each single address is wrapped
                // in a one-element array.
                intent.putExtra("android.intent.extra.EMAIL", new String[] { toAddress });
            }
            if (ccAddress != null) {
                intent.putExtra("android.intent.extra.CC", new String[] { ccAddress });
            }
            if (attachments != null) {
                final ArrayList<Parcelable> list = new ArrayList<Parcelable>();
                final Iterator iterator = attachments.iterator();
                while (iterator.hasNext()) {
                    // Every element must be a File; any other element throws ClassCastException,
                    // which the catch below does not handle.
                    list.add(TalrerelFileProvider.getUriForFile(context, (File)iterator.next()));
                }
                // An empty attachment collection leaves the STREAM extra out entirely.
                if (!list.isEmpty()) {
                    intent.putParcelableArrayListExtra("android.intent.extra.STREAM", list);
                }
            }
            // Throws ActivityNotFoundException when no app handles the intent, which skips
            // onSuccess and goes to onError.
            context.startActivity(intent);
            if (onSuccess != null) {
                onSuccess.invoke();
            }
        }
        catch (ActivityNotFoundException ex) {
            // The exception is swallowed when no error callback is given.
            if (onError != null) {
                onError.invoke((Object)ex);
            }
        }
    }
    
    public static void shareByEmail$default(EmailSharer share, Context ctx, String subject, CharSequence body, String toAddress, String ccAddress, Collection attachments, Function0 onSuccess, Function1 onError,int n, Object o) {
        // Bit 0x1 stands for the context and is never reset; for example n = 0x60 nulls
        // attachments and onSuccess and keeps the rest.
        if ((n & 0x2) != 0)
        {
            subject = null;
        }
        if ((n & 0x4) != 0)
        {
            body = null;
        }
        if ((n & 0x8) != 0)
        {
            toAddress = null;
        }
        if ((n & 0x10) != 0)
        {
            ccAddress=null;
        }
        if ((n & 0x20) != 0)
        {
            attachments = null;
        }
        if ((n & 0x40) != 0)
        {
            onSuccess = null;
        }
        
        if ((n & 0x80) != 0)
        {
            onError = null;
        }
        
        // Throws NullPointerException when the receiver is null, before the static call.
        share.getClass();
        shareByEmail(ctx,  subject,  body, toAddress,  ccAddress,  attachments, onSuccess, onError);
    }
    
    static {
        instance = new EmailSharer();
    }
}
