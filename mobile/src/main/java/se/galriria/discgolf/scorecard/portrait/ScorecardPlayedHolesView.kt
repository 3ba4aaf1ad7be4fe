/*
 * Draws one row of dots, one per hole, spaced evenly across the view's clip width. Played holes
 * get a filled dot and unplayed holes an outlined one, and an extra ring marks the current hole.
 * Nothing but the background is drawn until playedHoles is set, and holeCount decides how many
 * slots there are. Only setCurrentHoleIndex asks for a redraw, because assigning playedHoles or
 * holeCount does not invalidate the view. Touches are handed to PlayedHolesTouchListener.
 */
package se.galriria.discgolf.scorecard.portrait

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import kotlin.math.max
import kotlin.math.min

import se.galriria.discgolf.scoring.portrait.PlayedHolesTouchListener
import se.galriria.discgolf.util.dpToPx

import se.galriria.discgolf.lite.R
import se.galriria.discgolf.model.PlayedHoles

class ScorecardPlayedHolesView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {
  companion object {
    const val DEFAULT_HOLE_INDEX = 0
  }

  var playedHoles: PlayedHoles? = null
  private var currentHoleIndex: Int = DEFAULT_HOLE_INDEX
  var holeCount: Int = 0
  private val clipBounds: Rect = Rect()
  private val currentHolePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.STROKE
    strokeWidth = dpToPx(context, 1f)
    color = ContextCompat.getColor(context, R.color.colorSecondaryVariant)
  }
  private val playedPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.FILL
    color = ContextCompat.getColor(context, R.color.colorSecondary)
  }
  private val unplayedPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.STROKE
    strokeWidth = dpToPx(context, 1f)
    color = ContextCompat.getColor(context, R.color.colorDisabledDark)
  }

  override fun onDraw(canvas: Canvas) {
    // The background is painted before the null check, so a view with no playedHoles still shows a
    // plain background.
    canvas.drawColor(ContextCompat.getColor(context, R.color.background_light))
    val playedHoles = playedHoles ?: return
    canvas.getClipBounds(clipBounds)
    val horizontalInterval = clipBounds.width() / holeCount.toFloat()
    val centerY = clipBounds.height() / 2f
    val padding = dpToPx(context, 1f)
    // Each slot is shared between dot and padding, capped at 7dp. At density 1 with a 300px width
    // and 18 holes, (300 - 19) / 36 ≈ 7.8 is capped to 7, so the ring is 7 and the dot is 5.
    val calculatedRadius =
        min((clipBounds.width() - (padding * (holeCount + 1))) /
            (2f * holeCount.toFloat()),
          dpToPx(context, 7f))
    val radius = calculatedRadius - dpToPx(context, 2f)
    // The dot never shrinks below 1dp, even when the computed radius goes to zero or below on
    // narrow views.
    val dotRadius = max(radius, dpToPx(context, 1f))
    for (holeIndex in 0 until holeCount) {
      val isPlayed = playedHoles.hasPlayed(holeIndex)
      val isCurrent = holeIndex == currentHoleIndex

      // Each dot sits in the middle of its slot. With 300px and 18 holes the interval is about
      // 16.7, so hole 0 is at about 8.3.
      val centerX = (holeIndex * horizontalInterval) + (horizontalInterval / 2f)
      // The current hole gets an outer ring around its dot
      if (isCurrent) {
        canvas.drawCircle(centerX, centerY, calculatedRadius, currentHolePaint)
      }
      canvas.drawCircle(centerX, centerY, dotRadius, if (isPlayed) { playedPaint } else { unplayedPaint })
    }
  }

  fun setCurrentHoleIndex(currentHoleIndex: Int) {
    this.currentHoleIndex = currentHoleIndex
    invalidate()
  }

  @SuppressLint("ClickableViewAccessibility")
  fun setOnHoleClickListener(onHoleClicked: (Int) -> Unit) {
    setOnTouchListener(PlayedHolesTouchListener(this, onHoleClicked))
  }
}
