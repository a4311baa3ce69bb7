/*
 * Decoder that turns an InputStream of SVG into a resource. It reports that it accepts any source,
 * parses the stream into an SvgDocument and wraps the result in a QuoteDialogKey.
 */
package app.svg;

import svgparser.ContentRecord;
import svgparser.ShowScreenshotAction;
import svgparser.SvgDocument;

import java.io.IOException;
import java.io.InputStream;

import loading.CameraHolder;
import app.model.loader.Decoder;

import engine.AppVariantCompanion;

import drawable.QuoteDialogKey;

public final class SvgStreamDecoder implements Decoder {
  @Override
  public boolean handles(Object source, CameraHolder options) {
    // The source is cast to InputStream, which throws for other types; any stream is then
    // accepted.
    InputStream stream = (InputStream) source;
    return true;
  }

  @Override
  public AppVariantCompanion decode(Object source, int width, int height, CameraHolder options) throws IOException {
    // The width, height and options are not used; the document is parsed at its own size.
    InputStream stream = (InputStream) source;
    try {
      SvgDocument svg = new ContentRecord().parse(stream);
      return new QuoteDialogKey(svg);
    } catch (ShowScreenshotAction e) {
      throw new IOException("Cannot load SVG from stream", e);
    }
  }
}
