/*
 * Parses the first InputStream given to execute on the AsyncTask background thread, closing it
 * whatever happens, then passes the view and the document, or null after a logged parse error, to
 * SVGImageView's static helpers on the main thread.
 */
package app.svg2;

import android.os.AsyncTask;
import android.util.Log;

import com.caverock.androidsvg.SVGImageView;

import java.io.IOException;
import java.io.InputStream;

public final class SvgUriLoadTask extends AsyncTask {
    public final SVGImageView view;

    /**
     * The provider argument is neither stored nor used.
     */
    public SvgUriLoadTask(SVGImageView view, SvgProvider provider) {
        this.view = view;
    }

    @Override
    public Object doInBackground(Object[] objArr) {
        InputStream[] inputStreamArr = (InputStream[]) objArr;
        try {
            return new ContentRecord().parse(inputStreamArr[0]);
        } catch (ShowScreenshotAction e) {
            Log.e("SVGImageView", "Parse error loading URI: " + e.getMessage());
            return null;
        } finally {
            try {
                inputStreamArr[0].close();
            } catch (IOException unused) {
            }
        }
    }

    @Override
    public void onPostExecute(Object obj) {
        SvgDocument svgDocument = (SvgDocument) obj;
        SVGImageView view = this.view;
        SVGImageView.a(view, svgDocument);
        SVGImageView.b(view);
    }
}
