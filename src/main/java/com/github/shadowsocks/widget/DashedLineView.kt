/*
 * Draws a white dashed line, 20 px on and 10 px off, down the left edge of the view, with the
 * stroke as wide as the view's measured width.
 */
package com.github.shadowsocks.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathEffect
import android.util.AttributeSet
import android.view.View

class DashedLineView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    var path: Path? = null
    /**
     * The stroke style, white color and dash pattern are set once in init. Only the stroke width
     * changes later, on every draw.
     */
    var paint: Paint? = null
    var mWidth = 0
    var mHeight = 0

    init {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint!!.style = Paint.Style.STROKE
        paint!!.color = Color.WHITE
        // The intervals alternate on and off lengths: 20 px dash, then 10 px gap, starting with no
        // phase offset.
        val effects: PathEffect = DashPathEffect(floatArrayOf(20f, 10f), 0f)
        paint!!.pathEffect = effects
        path = Path()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        mWidth = measuredWidth
        mHeight = measuredHeight
        // A stroke is centered on its path. With the path at x = 0, only the right half of this
        // width falls inside the view: for a 4 px wide view, 2 px of dashes are visible.
        paint!!.strokeWidth = mWidth.toFloat()
        path?.moveTo(0f, 0f)
        // The line runs vertically from the top-left corner to the bottom-left corner, using the
        // measured height.
        path?.lineTo(0f, measuredHeight.toFloat())
        canvas.drawPath(path!!, paint!!)
    }
}
