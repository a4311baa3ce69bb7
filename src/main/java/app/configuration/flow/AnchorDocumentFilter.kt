/*
 * Predicate object that accepts only documents whose file type is "anchor".
 */
package app.configuration.flow

import com.talrerel.osmose.core.model.objects.server.Document

object AnchorDocumentFilter : (Document) -> Boolean {
  override fun invoke(document: Document) = document.fileType() == "anchor"
}
