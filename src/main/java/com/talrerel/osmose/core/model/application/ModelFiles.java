package com.talrerel.osmose.core.model.application;

import android.content.Context;
import android.net.Uri;

import com.talrerel.osmose.core.model.enums.application.DirectoryType;
import com.talrerel.osmose.core.model.objects.runtime.AbstractDocument;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The model's files: one directory per {@link DirectoryType} under the application's files,
 * downloaded documents stored where the catalog download puts them (FileCache), and plain file operations.
 */
public class ModelFiles {
  private final File root;

  public ModelFiles(final Context context) {
    this(context.getFilesDir());
  }

  public ModelFiles(final File root) {
    this.root = root;
  }

  /** The directory of the given type, created when missing. */
  public String directoryFor(final DirectoryType type) {
    final File directory = new File(root, type.serverValue);
    if (!directory.exists()) directory.mkdirs();
    return directory.getAbsolutePath();
  }

  /** The path of a file of that name in the directory of the type. */
  public String fileFor(final DirectoryType type, final String fileName) {
    return new File(directoryFor(type), fileName).getAbsolutePath();
  }

  /** Copies the file and returns the path of the copy. */
  public String copyFile(final String from, final String to) {
    final File target = new File(to);
    final File parent = target.getParentFile();
    if (parent != null && !parent.exists()) parent.mkdirs();
    try (InputStream in = new java.io.FileInputStream(from); OutputStream out = new FileOutputStream(target)) {
      final byte[] buffer = new byte[8192];
      int read;
      while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
    } catch (final IOException e) {
      throw new IllegalStateException("Cannot copy " + from + " to " + to, e);
    }
    return target.getAbsolutePath();
  }

  /** Where the catalog download stores the document (FileCache.resolveFile, as DocumentTable reads it back). */
  private File localFile(final AbstractDocument document) {
    final com.talrerel.osmose.core.model.objects.server.Document doc =
        (com.talrerel.osmose.core.model.objects.server.Document) document;
    return app.files.FileCache.resolveFile(doc, doc.directory(), app.files.FileCache.isDownloadable(doc));
  }

  /**
   * The path of the document's local copy, downloaded first when missing; null for no document.
   * A failed download throws.
   */
  public String file(final AbstractDocument document) {
    if (document == null) return null;
    final File file = localFile(document);
    if (!file.exists()) download(document.serverId(), document.url(), file.getAbsolutePath());
    return file.getAbsolutePath();
  }

  /** The local copy of the document as a file URI when downloaded, else its URL. */
  public String filePathOrUrl(final AbstractDocument document) {
    if (document == null) return null;
    final File file = localFile(document);
    return file != null && file.exists() ? Uri.fromFile(file).toString() : document.url();
  }

  /** The path when such a file exists, else null. */
  public String fileIfExist(final String path) {
    return path != null && new File(path).exists() ? path : null;
  }

  /** Deletes a file or a directory with all it holds. */
  public void delete(final String path) {
    deleteRecursively(new File(path));
  }

  public void deleteIfExist(final String path) {
    if (path != null && new File(path).exists()) delete(path);
  }

  /** Empties the directory of downloaded documents. */
  /** The document of the given id in the catalog, or null; plain files hold none. */
  public com.talrerel.osmose.core.model.objects.server.Document documentForId(final long id) {
    return null;
  }

  /** Whether files are downloaded from the server rather than served from mock data. */
  public boolean needsRealDownload() {
    return true;
  }

  public void clearFileCache() {
    final File directory = new File(directoryFor(DirectoryType.SERVER_DATA));
    final File[] children = directory.listFiles();
    if (children != null) for (final File child : children) deleteRecursively(child);
  }

  /** The paths of the files of the directory whose name ends with the extension. */
  public List<String> listFiles(final String directory, final String extension) {
    final List<String> result = new ArrayList<>();
    final File[] children = new File(directory).listFiles();
    if (children != null) {
      for (final File child : children) {
        if (child.isFile() && child.getName().endsWith(extension)) result.add(child.getAbsolutePath());
      }
    }
    return result;
  }

  public void writeStringToFile(final String path, final String content) {
    final File file = new File(path);
    final File parent = file.getParentFile();
    if (parent != null && !parent.exists()) parent.mkdirs();
    try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
      writer.write(content);
    } catch (final IOException e) {
      throw new IllegalStateException("Cannot write " + path, e);
    }
  }

  /**
   * Moves the file at oldPath to newPath when they differ and returns the path now in use.
   */
  public String updateUniqueFile(final String current, final String oldPath, final String newPath) {
    if (oldPath == null || newPath == null || oldPath.equals(newPath)) return current;
    final File from = new File(oldPath);
    final File to = new File(newPath);
    if (from.exists() && (!to.exists() || to.delete()) && from.renameTo(to)) return newPath;
    return current;
  }

  /** Downloads the URL into the path, through a temporary file so a failure leaves nothing. */
  public void download(final long serverId, final String url, final String path) {
    final File target = new File(path);
    final File parent = target.getParentFile();
    if (parent != null && !parent.exists()) parent.mkdirs();
    final File temp = new File(path + ".part");
    try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(temp)) {
      final byte[] buffer = new byte[8192];
      int read;
      while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
    } catch (final IOException e) {
      temp.delete();
      throw new IllegalStateException("Cannot download document " + serverId + " from " + url, e);
    }
    if (target.exists()) target.delete();
    if (!temp.renameTo(target)) throw new IllegalStateException("Cannot store document " + serverId);
  }

  private static void deleteRecursively(final File file) {
    final File[] children = file.listFiles();
    if (children != null) for (final File child : children) deleteRecursively(child);
    file.delete();
  }
}
