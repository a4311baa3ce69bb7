package app.files;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies and deletes local files and folders with plain streams.
 */
public final class StreamFileWriter {
    private StreamFileWriter() {
    }

    /** Writes the whole stream into the file, replacing its content, and closes the stream. */
    public static void copyToFile(File file, InputStream input) throws IOException {
        try (InputStream in = input; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    /** Copies one file over the target file. */
    public static void copy(File source, File target) throws IOException {
        copyToFile(target, new FileInputStream(source));
    }

    /** Copies the folder (or file) into the parent folder, under its own name. */
    public static void copyTree(File source, File parent) throws IOException {
        File target = new File(parent, source.getName());
        if (source.isDirectory()) {
            if (!target.exists() && !target.mkdirs()) {
                throw new IOException("Cannot create folder : " + target.getAbsolutePath());
            }
            File[] children = source.listFiles();
            if (children != null) {
                for (File child : children) {
                    copyTree(child, target);
                }
            }
        } else {
            copy(source, target);
        }
    }

    /** Deletes the file, or the folder with everything in it. */
    public static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
