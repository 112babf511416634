/*
 * A text view that measures and draws its text using only the tight ink bounds of the glyphs. This
 * removes the font's ascent and descent padding and the side bearings. The bounds are computed
 * from the paint and shared through one Rect by both measuring and drawing. The wrapContent
 * attribute, true by default, decides whether the measured size is replaced by those bounds.
 * Drawing replaces TextView's own rendering with a single drawText call at an offset that moves
 * the ink's top-left corner to (0, 0).
 */
package com.github.shadowsocks.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.fool.android.R
import com.github.shadowsocks.StyleableAttributes

/**
 * Text view without the extra paddings in default TextView.
 */
class NoPaddingTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {
    private val paint: Paint = getPaint()
    private val bounds = Rect()
    /**
     * Set from the XML attribute in init. The init block runs after these initializers, so the
     * attribute value overrides this default.
     */
    private var wrapContent = true

    /**
     * Calculate the perfect-fit bounds.
     */
    private fun updateTextBounds() = text.toString().also {
        // Fills bounds relative to a baseline at y = 0, so top is usually negative. The call
        // returns the text string, so callers draw exactly what was measured.
        val length = it.length
        paint.getTextBounds(it, 0, length, bounds)
        // Empty text gets a width of 0 from setting right equal to left.
        if (length == 0) bounds.right = bounds.left  // fix padding for empty text
    }

    private fun drawTrimmedText(canvas: Canvas?) {
        // The shared bounds are recomputed on every draw, because measuring may have run for
        // different text.
        val text = updateTextBounds()
        val left = bounds.left
        val bottom = bounds.bottom
        // Example: with bounds left 2, top -30 and bottom 8, this shift gives top 0 and bottom 38.
        // The draw call below then puts the baseline at y = 38 - 8 = 30 and x at -2, so the ink
        // starts at (0, 0).
        bounds.offset(-left, -bounds.top)  // clip off the empty spaces
        paint.isAntiAlias = true
        paint.color = currentTextColor
        // Draws the whole text on one line with no layout. Wrapping, alignment and gravity from
        // TextView are not applied here.
        canvas?.drawText(text, -left.toFloat(), (bounds.bottom - bottom).toFloat(), paint)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet) {
        val a = context.obtainStyledAttributes(attrs, StyleableAttributes.NoPaddingTextView)
        // A missing attribute defaults to true.
        wrapContent = a.getBoolean(R.styleable.NoPaddingTextView_wrapContent, true)
        // Recycling the TypedArray returns it to the pool, so it must not be read after this line.
        a.recycle()
    }

    /**
     * super.onDraw is not called, so only the trimmed text is drawn. Backgrounds are still drawn,
     * by View.draw.
     */
    override fun onDraw(canvas: Canvas?) = drawTrimmedText(canvas)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (wrapContent) {
            updateTextBounds()
            // Replaces the size that super computed with the ink size. For example, top -30 and
            // bottom 8 give a height of 38 px. The measure specs are ignored in this case.
            setMeasuredDimension(bounds.width(), -bounds.top + bounds.bottom)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    init {
        readAttributes(context, attrs)
    }
}
