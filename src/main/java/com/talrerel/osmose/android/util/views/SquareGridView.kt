package com.talrerel.osmose.android.util.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.view.View

// Every member below relies on state that is never set, so each one ends in a NullPointerException.
@SuppressLint("ViewConstructor")
class SquareGridView(context: Context?) : View(context) {
    protected override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        null!!
    }

    protected override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        null!!
    }

    protected override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        getPaddingRight()
        getPaddingLeft()
        null!!
    }

    fun setTexture(texture: Int) {
        null!!
    }
}
