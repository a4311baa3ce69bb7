/*
 * Exposes the given context's private files directory through a companion-object function,
 * callable without an instance.
 */
package app.core3

import android.content.Context
import java.io.File

class AppFiles {
    companion object {
        fun filesDir(context: Context): File = context.filesDir
    }
}
