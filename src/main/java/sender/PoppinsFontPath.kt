/*
 * Builds the asset URL of the Poppins regular font file.
 */
package sender

internal object PoppinsFontPath : () -> String {
    override fun invoke(): String {
        return "file:///android_asset/" + "fonts/Poppins-Regular.ttf"
    }
}
