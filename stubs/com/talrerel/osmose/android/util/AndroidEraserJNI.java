// Stand-in for the app's native photo correction (the eraser's, which DeferredActionTask case 5 calls
// with the capture's strokes and two photo files), which no file of the app and no served library holds.
package com.talrerel.osmose.android.util;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The eraser's correction: writes the photo again with the pixels under its strokes (the segments
 * from each previous position to the current one, in the photo's pixels) filled from their
 * surroundings, ring by ring from the edge of the erased area inwards.
 */
public final class AndroidEraserJNI {
    private AndroidEraserJNI() {
    }

    /** False when the photo cannot be read or the corrected picture cannot be written. */
    public static boolean correctPhoto(String photo, String corrected, int[] xPrevious, int[] yPrevious, int[] x, int[] y) {
        try {
            BufferedImage read = ImageIO.read(new File(photo));
            if (read == null) return false;
            int width = read.getWidth(), height = read.getHeight();
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            image.getGraphics().drawImage(read, 0, 0, null);
            boolean[] erased = new boolean[width * height];
            int radius = Math.max(3, Math.min(width, height) / 100);
            for (int i = 0; i < x.length; i++) {
                mark(erased, width, height, xPrevious[i], yPrevious[i], x[i], y[i], radius);
            }
            fill(image, erased);
            String name = corrected.toLowerCase();
            String format = name.endsWith(".jpg") || name.endsWith(".jpeg") ? "jpg" : "png";
            return ImageIO.write(image, format, new File(corrected));
        } catch (IOException e) {
            return false;
        }
    }

    /** Marks the pixels within radius of the segment. */
    private static void mark(boolean[] erased, int width, int height, int x0, int y0, int x1, int y1, int radius) {
        float dx = x1 - x0, dy = y1 - y0;
        float length = dx * dx + dy * dy;
        for (int py = Math.max(0, Math.min(y0, y1) - radius); py <= Math.min(height - 1, Math.max(y0, y1) + radius); py++) {
            for (int px = Math.max(0, Math.min(x0, x1) - radius); px <= Math.min(width - 1, Math.max(x0, x1) + radius); px++) {
                float t = length == 0f ? 0f : Math.max(0f, Math.min(1f, ((px - x0) * dx + (py - y0) * dy) / length));
                float ex = x0 + t * dx - px, ey = y0 + t * dy - py;
                if (ex * ex + ey * ey <= radius * radius) erased[py * width + px] = true;
            }
        }
    }

    /** Gives each erased pixel next to kept ones their mean colour, until none is left. */
    private static void fill(BufferedImage image, boolean[] erased) {
        int width = image.getWidth(), height = image.getHeight();
        while (true) {
            List<int[]> ring = new ArrayList<>();
            for (int py = 0; py < height; py++) {
                for (int px = 0; px < width; px++) {
                    if (!erased[py * width + px]) continue;
                    int r = 0, g = 0, b = 0, count = 0;
                    for (int ny = Math.max(0, py - 1); ny <= Math.min(height - 1, py + 1); ny++) {
                        for (int nx = Math.max(0, px - 1); nx <= Math.min(width - 1, px + 1); nx++) {
                            if (erased[ny * width + nx]) continue;
                            int rgb = image.getRGB(nx, ny);
                            r += (rgb >> 16) & 0xff;
                            g += (rgb >> 8) & 0xff;
                            b += rgb & 0xff;
                            count++;
                        }
                    }
                    if (count > 0) ring.add(new int[]{px, py, (r / count << 16) | (g / count << 8) | b / count});
                }
            }
            if (ring.isEmpty()) return;
            for (int[] each : ring) {
                image.setRGB(each[0], each[1], each[2]);
                erased[each[1] * width + each[0]] = false;
            }
        }
    }
}
