/*
 * Fits a square ring to the view's shorter side on every draw, centring it and insetting it by
 * half the stroke so the stroke stays inside the view. Only onDraw reads score, valueText and
 * labelText.
 */
package com.quasarel.wifiinfoPro.gui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.quasarel.wifiinfoPro.R;

import androidx.core.content.ContextCompat;

/**
 * A circular ring gauge: a faint full-circle track, a rounded progress arc
 * starting at 12 o'clock and sweeping clockwise to the score (0-100), with a
 * value text and a label text centred inside.
 *
 * The two arc paints and the two text paints are allocated once at construction;
 * onDraw only updates their dimensions and draws, so no allocation happens per frame.
 */
public final class ScoreRingView extends View
{
	public final Paint trackPaint;
	public final Paint arcPaint;
	public final Paint valuePaint;
	public final Paint labelPaint;

	/**
	 * A field initializer, so it runs after super and before the constructor body that uses it; at
	 * density 2 the stroke is 16 px.
	 */
	public final float strokeWidth = getResources().getDisplayMetrics().density * 8f;
	public final RectF ringBounds = new RectF();

	public int score;
	/**
	 * Empty defaults keep drawText from getting null before any text is set.
	 */
	public String valueText = "";
	public String labelText = "";

	public ScoreRingView(Context context)
	{
		this(context, null);
	}

	public ScoreRingView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		trackPaint.setStyle(Paint.Style.STROKE);
		trackPaint.setStrokeWidth(strokeWidth);
		// The track colour is resolved once from a colour resource.
		trackPaint.setColor(ContextCompat.getColor(context, R.color.best_channel_bar_track));

		arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(strokeWidth);
		arcPaint.setStrokeCap(Paint.Cap.ROUND);

		valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		valuePaint.setTextAlign(Paint.Align.CENTER);
		valuePaint.setFakeBoldText(true);
		labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		labelPaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	public final void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		float size = Math.min(getWidth(), getHeight());
		// Example: a 200 by 300 view at density 2 gives size 200, stroke 16 and inset 8, so the
		// bounds are 8,58 to 192,242, and the stroke's outer edges touch x 0 and x 200.
		float inset = strokeWidth / 2f;
		float left = (getWidth() - size) / 2f + inset;
		float top = (getHeight() - size) / 2f + inset;
		ringBounds.set(left, top, left + size - strokeWidth, top + size - strokeWidth);

		canvas.drawArc(ringBounds, 0, 360, false, trackPaint);
		// Starts at minus 90 degrees, which is 12 o'clock, and sweeps 3.6 degrees per point, so a
		// score of 75 sweeps 270; the float math avoids integer truncation, and scores outside 0
		// to 100 are not clamped.
		canvas.drawArc(ringBounds, -90, 360f * score / 100f, false, arcPaint);

		valuePaint.setTextSize(size * 0.32f);
		labelPaint.setTextSize(size * 0.12f);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// With size 200 the value text is 64 px and the label text 24 px; the value baseline sits
		// 16 px below centre and the label's 31.2 px below that.
		canvas.drawText(valueText, cx, cy + valuePaint.getTextSize() * 0.25f, valuePaint);
		canvas.drawText(labelText, cx, cy + valuePaint.getTextSize() * 0.25f + labelPaint.getTextSize() * 1.3f, labelPaint);
	}
}
