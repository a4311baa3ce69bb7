/*
 * Fetches one URL into a local path using the shared ktor client. When the provider does not need
 * a real download, only a HEAD request checks the URL and nothing is written. Otherwise a GET body
 * is written to path in one piece. Failing statuses become ServiceException, with document details
 * when the id resolves. A full disk becomes StorageException. In debug-download mode, any URL
 * containing "/cache/" is reported as a 404 failure.
 */
package app.files

import app.core3.AppServices
import app.export.ServiceException
import errors.StorageException
import app.http.plugins.ClientHolder
import com.talrerel.osmose.core.model.configuration.ModelConfiguration
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class FileDownloader(val path: String, private val provider: AppServices,
                     private val url: String, private val documentId: Long?) {

  suspend fun download() {
    val tmpFile = File(path)
    val isDebugEnabled = ModelConfiguration.isDebugDownloadEnabled
    val isDevEnabled = ModelConfiguration.isDevelopmentMode
    val forceProd = provider.needsRealDownload()
    if (isDevEnabled) println("FileProvider: Will download $url on thread ${Thread.currentThread().id}")
    // Removing the old file first means that after a HEAD-only check or a failure, nothing remains
    // at path.
    tmpFile.delete()
    val request = HttpRequestBuilder().apply {
      url(this@FileDownloader.url)
      method = if (!forceProd) HttpMethod.Head else HttpMethod.Get
    }
    val response = HttpStatement(request, ClientHolder.client).execute().apply {
      val success = status.value in 200..299
      // Normally only a non-2xx status fails; in debug mode "/cache/" URLs also fail, so a 200 on
      // such a URL is reported as 404.
      if (if (isDebugEnabled) !(success && !url.contains("/cache/")) else !success) {
        val code = if (isDebugEnabled && url.contains("/cache/")) 404 else status.value
        val errorMsg = StringBuilder(50)
          .append("Http error $code. Cannot download file : $url").apply {
            // Details are appended only when a document id was given and the provider finds that
            // document.
            if (documentId != null) provider.documentForId(documentId)?.let {
              append("\n").append("(id : ${it.serverId()}) ${it.fileType()} of a ${it.fileableType()} with id ${it.fileableId()}")
            }
          }
        throw ServiceException(code, errorMsg.toString())
      } else if (!forceProd) return
    }
    try {
      // The whole body is read into memory before being written to the file.
      val resp = response.body<ByteArray>()
      FileOutputStream(tmpFile).use {
        it.write(resp)
      }
      if (isDevEnabled) println("FileProvider: Successfuly downloaded $url on thread ${Thread.currentThread().id}")
      return
    } catch (e: Exception) {
      // Removes any partially written file, so a failed write never leaves a truncated download
      // behind.
      tmpFile.delete()
      // A full disk (ENOSPC) is rethrown as StorageException so callers can tell it apart from
      // other I/O errors.
      if (e is IOException && e.message?.contains("ENOSPC") == true) throw StorageException(e.message)
      throw e
    }
  }
}
