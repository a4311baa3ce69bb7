/*
 * Loads one SVG from an Android raw resource on the AsyncTask background thread, then passes the
 * view and the result to SVGImageView's static helpers on the main thread. The id is fixed at
 * construction; the stream is always closed, and a parse error is logged and yields null.
 */
package app.svg2;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.Log;

import com.caverock.androidsvg.SVGImageView;

import java.io.IOException;
import java.io.InputStream;

public final class SvgResourceLoadTask extends AsyncTask {
    public final Context context;
    public final int resourceId;
    public final SVGImageView view;

    public SvgResourceLoadTask(SVGImageView view, Context context, int i) {
        this.view = view;
        this.context = context;
        this.resourceId = i;
    }

    @Override // android.os.AsyncTask
    public Object doInBackground(Object[] objArr) {
        Integer[] numArr = (Integer[]) objArr;
        int i = this.resourceId;
        SvgDocument svgDocument = null;
        try {
            Resources resources = this.context.getResources();
            ContentRecord contentRecord = new ContentRecord();
            InputStream openRawResource = resources.openRawResource(i);
            try {
                svgDocument = contentRecord.parse(openRawResource);
            } finally {
                // A close error is ignored, so it cannot replace the parse result or error.
                try {
                    openRawResource.close();
                } catch (IOException unused) {
                }
            }
        } catch (ShowScreenshotAction e) {
            Log.e("SVGImageView", String.format("Error loading resource 0x%x: %s", Integer.valueOf(i), e.getMessage()));
        }
        return svgDocument;
    }

    @Override // android.os.AsyncTask
    public void onPostExecute(Object obj) {
        SvgDocument svgDocument = (SvgDocument) obj;
        SVGImageView view = this.view;
        SVGImageView.a(view, svgDocument);
        SVGImageView.b(view);
    }
}
