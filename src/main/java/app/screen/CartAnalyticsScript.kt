/*
 * Builds a JSON summary of the cart's items and hands it to a JavaScript function in the cart web
 * view. Items come from the sender controller and are filtered to those available for sale when
 * the screenshot settings ask for it. When a screenshot type is set, project photos are converted
 * and added as a raw array, and an origin string is added when one is configured. The JSON is
 * escaped, passed as a single-quoted argument to the function named by the cart's url field, and
 * the cart is then marked loaded.
 */
package app.screen

import app.core.AppComponents
import sender.SenderControllerImpl
import sender.JpegPhotoConverter
import app.dispatch.VariantHandler
import com.talrerel.osmose.android.activities.fragments.WebViewCart
import com.talrerel.osmose.core.model.configuration.ModelConfiguration
import java.io.File
import json.JsonWriter2
import com.talrerel.osmose.core.model.objects.runtime.views.project.RecapViewsByProject

class CartAnalyticsScript(
  private val webViewCart: WebViewCart
) : (WebViewPanelHolder) -> Unit {
  /**
   * If the controller has no items, data stays null and the string template still runs the script,
   * with the literal text null as its argument.
   */
  override fun invoke(p1: WebViewPanelHolder) {
    // Cart content as JSON, handed to the page's callback
    val data =
      (webViewCart.senderController as SenderControllerImpl).items?.let { items ->
        AppComponents.getInstance().run {
          recapExporter().run {
            val formLoader: (File) -> String? = JpegPhotoConverter
            JsonWriter2().run {
              val settings = screenshotSettings()
              val onlyForSalable = settings.onlyForSalable
              // Photos are included whenever any screenshot type is set, whatever its value.
              val withPhotos = settings.screenshotType != null
              // This local shadows the controller's list, so every later step, photos included,
              // works on the filtered items.
              val items = if (onlyForSalable) {
                items.filter {
                  it.configuration.isAvailableForSale
                }
              } else {
                items
              }
              if (withPhotos) {
                // Two mapNotNull steps drop projects with no photo path and files the converter
                // returns null for, so the photos array can be shorter than the number of
                // projects.
                recapGrouping().groupByProject(items)
                  .mapNotNull {
                    (it as RecapViewsByProject).run { project().photo() }
                  }
                  .mapNotNull {
                    formLoader.invoke(
                      File(
                        it
                      )
                    )
                  }
                  .map(JsonWriter2::escape)
                  .run { writeRawArray(this, "photos") }
              }
              writeArray("products", items, VariantHandler(0))
              if (!ModelConfiguration.externalAnalyticsOrigin.isNullOrBlank()) {
                writeString("origin", ModelConfiguration.externalAnalyticsOrigin)
              }
              toJson()
            }
          }
        }
      }
    // Backslashes, quotes, line terminators and angle brackets are escaped so the JSON stays inside the quoted argument
    val escapedData = data?.let(::escapeJsString)
    // For example, url cartReady with data {"a":1} evaluates javascript:cartReady('{"a":1}'),
    // because double quotes are not escaped.
    val script =
      "${webViewCart.url}('$escapedData')"
    p1
      .webView
      .evaluateJavascript("javascript:$script", null)
    // The flag is set even when data was null.
    webViewCart.loaded = true
  }

  private fun escapeJsString(value: String): String {
    // Sixteen extra chars of capacity cover a few escapes before the builder must grow.
    val out = StringBuilder(value.length + 16)
    for (c in value) {
      when {
        c == '\\' -> out.append("\\\\")
        c == '\'' -> out.append("\\'")
        c < ' ' || c == '\u2028' || c == '\u2029' || c == '<' || c == '>' ->
          out.append("\\u%04x".format(c.code))
        else -> out.append(c)
      }
    }
    return out.toString()
  }
}
