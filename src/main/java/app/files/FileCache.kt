/*
 * Maps server Documents to local files under the SERVER_DATA directory and starts downloads
 * through Model.files(). resolveFile is the central step: getDownloadedFile, getLocalPath and
 * groupByFileType all go through it. It in turn calls getDirectory, which memoizes one File per
 * directory type in the shared directories map. A local name is either the decoded, flattened URL
 * or a name built from the fileable type, fileable id and server id. The remaining helpers copy,
 * recreate, delete and probe files and folders.
 */
package app.files

import app.configurator5.CartController
import app.dispatch.DateAndUrlUtils
import com.talrerel.osmose.core.model.application.Model
import com.talrerel.osmose.core.model.enums.application.DirectoryType
import com.talrerel.osmose.core.model.enums.documents.FileType
import com.talrerel.osmose.core.model.objects.server.Document
import java.io.File
import java.io.IOException
import java.net.URLDecoder
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.ExecutionException
import app.support.SupportHelpers

object FileCache {
  /**
   * Filled lazily by getDirectory, one entry per DirectoryType; entries are never removed.
   */
  private val directories: MutableMap<DirectoryType, File> = mutableMapOf()

  /**
   * Returns null without downloading when resolveFile does (null URL); otherwise downloads only
   * when forced or when the file is missing, and returns the file either way.
   */
  @JvmStatic
  fun getDownloadedFile(
    document: Document, subDirectory: String?, prettyFileName: Boolean, force: Boolean
  ): File? = resolveFile(document, subDirectory, prettyFileName)?.also {
    if (force || !it.exists()) {
      Model.files().download(document.serverId(), document.url(), it.absolutePath)
    }
  }

  @JvmStatic
  fun getLocalPath(document: Document) = resolveFile(document, null, true).let {
    // Because the document is non-null here, a null file means a null URL, so the fallback then
    // yields null too.
    if (it?.exists() == true) SupportHelpers.fileUriOf(it.absolutePath) else document.url()
  }

  /**
   * The path is looked up once per type, but existence is rechecked and the directory recreated on
   * every call; an ExecutionException surfaces as IllegalArgumentException.
   */
  @JvmStatic
  fun getDirectory(directoryType: DirectoryType) = try {
    directories.getOrPut(directoryType) {
      File(Model.files().directoryFor(directoryType))
    }.also { if (!it.exists()) it.mkdirs() }
  } catch (e: ExecutionException) {
    throw IllegalArgumentException("Error during directory retrieving", e)
  }

  /** Pre-calculates the documents to download, grouped by file type. */
  fun groupByFileType(
    downloadChecker: CartController, documents: Collection<Document>, fileTypes: Collection<String?>
  ): LinkedHashMap<String?, MutableList<DocumentDownload>> {
    // An empty selection means all model file types; every type gets a list up front, so types
    // without documents still appear, in selection order.
    val fileTypesL = fileTypes.ifEmpty { FileType.modelsFileTypes() }
    val result = LinkedHashMap<String?, MutableList<DocumentDownload>>()
    for (fileType in fileTypesL) result[fileType] = ArrayList()
    for (document in documents) {
      // Non-null only for model file types, and then used as a subdirectory name by resolveFile.
      val fileableName = buildFileableName(document.fileableId(), document.fileType(), document.fileableType())
      if (document.fileType() in fileTypesL) {
        val file = resolveFile(document, fileableName, true)
        // The !! holds because the type passed the membership check above, and every selected type
        // was given a list.
        if (file != null) result[document.fileType()]!!.add(DocumentDownload(downloadChecker, file, document))
      }
    }
    return result
  }

  /**
   * Non-pretty names go flat into SERVER_DATA. Pretty names with a modelName use the flattened URL
   * inside that subdirectory; without one, the name is built from document ids.
   */
  @JvmStatic
  fun resolveFile(doc: Document?, modelName: String? = null, prettyName: Boolean = true): File? {
    if (doc == null || doc.url() == null) return null
    if (!prettyName) return File(getDirectory(DirectoryType.SERVER_DATA), safeFileName(doc))
    val fileName =
      if (modelName != null) {
        safeFileName(doc)
      } else {
        // Example: a cleaned URL ending "/img/photo.JPG" gives "jpg", but one ending "/v1.2/file"
        // gives "" because its dot precedes the last slash.
        val extension = DateAndUrlUtils.cleanUrl(doc.url()).let { url ->
          val dot = url?.lastIndexOf('.') ?: -1
          // A dot placed before the last path separator is not an extension
          if (url == null || dot == -1 || maxOf(url.lastIndexOf('/'), url.lastIndexOf('\\')) > dot) ""
          else url.substring(dot + 1)
        }.lowercase(Locale.ENGLISH)
        "${doc.fileableType()}-${doc.fileableId()}_${doc.serverId()}.$extension".replace("[^a-zA-Z0-9 _\\-\\.]".toRegex(), "_")
      }
    // Example: fileable type "Photo", fileable id 7, server id 15 and extension "jpg" give
    // "Photo-7_15.jpg"; an empty extension leaves a trailing dot.
    var dir = getDirectory(DirectoryType.SERVER_DATA)
    if (modelName != null) dir = File(dir, modelName)
    // Creates the (sub)directory before returning, so callers can write the returned file at once.
    if (!dir.exists()) dir.mkdirs()
    return File(dir, fileName)
  }

  /**
   * The type and id are joined with no separator; non-model types get null, which resolveFile
   * treats as no subdirectory.
   */
  @JvmStatic
  fun buildFileableName(fileableId: Long, fileType: String, fileableType: String) = if (FileType.isModelFileType(fileType)) fileableType + fileableId else null

  /**
   * Slashes and colons are also replaced with underscores, so the whole URL flattens into a single
   * file name inside one directory.
   */
  private fun safeFileName(doc: Document) = URLDecoder.decode(DateAndUrlUtils.cleanUrl(doc.url()), Charsets.UTF_8.name()).lowercase(Locale.ENGLISH).replace("[^a-zA-Z0-9 _\\-\\.]".toRegex(), "_")

  /**
   * Returns the output path on success and null on IOException; outputFilePath must be non-null,
   * since the !! throws before any copy.
   */
  fun copyFile(input: String, outputFilePath: String?): String? = try {
    StreamFileWriter.copy(File(input), File(outputFilePath!!))
    outputFilePath
  } catch (e: IOException) {
    null
  }

  /**
   * Anything already at dirPath is removed through StreamFileWriter.delete first, so the folder
   * always starts empty.
   */
  fun createDirectory(dirPath: String?): File = File(dirPath).also { outputFolder ->
    if (outputFolder.exists()) StreamFileWriter.delete(outputFolder)
    if (!outputFolder.mkdirs()) throw IOException("Cannot create output folder : ${outputFolder.absolutePath}")
  }

  /**
   * Children go first because File.delete only removes empty directories; a null listFiles result
   * is treated as no children.
   */
  fun deleteRecursively(file: File?) {
    if (file != null) {
      if (file.isDirectory) {
        for (child in file.listFiles().orEmpty()) deleteRecursively(child)
        file.delete()
      } else file.delete()
    }
  }

  /**
   * Quickly checks if a [File] contains at least one file.
   */
  fun hasFiles(file: File): Boolean {
    // Recursion stops at the first plain file found, so a tree holding only empty folders returns
    // false.
    if (!file.exists()) return false
    if (!file.isDirectory) return true
    return file.listFiles().orEmpty().any {
      hasFiles(it)
    }
  }

  /** Returns the file at [path] if it exists. */
  @JvmStatic
  fun existingFile(path: String?): File? = path?.let { File(it) }?.takeIf { it.exists() }

  @JvmStatic
  fun prepareDownload(document: Document): ModuleEntry = ModuleEntry(
    document, isDownloadable(document)
  )

  /**
   * A null document or null file type counts as not downloadable, as do "datfile" and "xmlfile".
   */
  @JvmStatic
  fun isDownloadable(document: Document?) = document?.fileType().let {
    it != null && it !in listOfNotNull(
      "datfile", "xmlfile"
    )
  }
}
