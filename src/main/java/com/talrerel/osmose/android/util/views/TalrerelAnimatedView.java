/*
 * Draws an OutlineShape across the whole view with a shared anti-aliased paint. Setting a shape
 * lets it adjust the paint and lay itself out to the current size, and every size change lays it
 * out again. A null shape draws nothing.
 */
package com.talrerel.osmose.android.util.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.ui3.OutlineShape;

/**
 * A view that draws the outline shape it is given (sights, arrows) over its whole size.
 */
public class TalrerelAnimatedView extends View {
    /**
     * Starts white in each constructor; each shape set later may change it through configurePaint.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OutlineShape painter;

    public TalrerelAnimatedView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
    }

    public TalrerelAnimatedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public TalrerelAnimatedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
    }

    public OutlineShape getPainter() {
        return painter;
    }

    public void setPainter(OutlineShape painter) {
        this.painter = painter;
        if (painter != null) {
            painter.configurePaint(paint);
            // Before the first layout the size is 0x0, and onSizeChanged lays the shape out again
            // once the real size is known.
            painter.layout(getWidth(), getHeight());
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the shape's geometry in step with the view's size, for example after rotation.
        if (painter != null) painter.layout(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (painter != null) painter.draw(canvas, paint);
    }
}
