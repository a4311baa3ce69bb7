/*
 * Writes UTF-8 text to a file, creating missing parent folders first and either extending or
 * replacing the file as append says. Appends chain and turn any IOException into an unchecked
 * IllegalStateException; close must be called so the writer flushes and releases the file.
 */
package com.talrerel.osmose.core.model.application;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/** A text file written piece by piece (script reports). */
public class FileStream implements Closeable {
  private final Writer writer;

  public FileStream(final File file, final boolean append) throws IOException {
    final File parent = file.getParentFile();
    if (parent != null && !parent.exists()) parent.mkdirs();
    writer = new OutputStreamWriter(new FileOutputStream(file, append), StandardCharsets.UTF_8);
  }

  public FileStream append(final String text) {
    try {
      writer.write(text);
    } catch (final IOException e) {
      throw new IllegalStateException(e);
    }
    return this;
  }

  @Override
  public void close() throws IOException {
    writer.close();
  }
}
