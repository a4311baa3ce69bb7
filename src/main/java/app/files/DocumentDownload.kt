package app.files

import app.configurator5.CartController
import com.talrerel.osmose.core.model.objects.server.Document
import java.io.File

/**
 * A document to download into [file], grouped by FileCache.groupByFileType for [downloadChecker].
 */
class DocumentDownload(val downloadChecker: CartController, val file: File, val document: Document)
