/*
 * Draws a round face, a faint full-length track and a bold arc from the track's start up to
 * currentDegree, capped at maxDegree. The title sits near the centre and the measure text lower
 * down. All sizes scale from the smaller of the width and height, so the dial stays round in any
 * box. Colours are held as ints and reach the paints only when applyColors runs, so setFaceColor
 * and setTextColor need a following applyColors call.
 */
package com.quasarel.wifiinfoPro.gui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A speedometer dial: an arc of maxDegree degrees, a needle at currentDegree, the title (the
 * current value with its unit) and the kind of measure below it. Callers scale their value to
 * degrees against the meter's top speed (routerMaxSpeed).
 */
public class SpeedMeter extends View {
	/**
	 * This field is public and is drawn without checks: values above maxDegree draw the full arc.
	 * Setting it does not redraw the view; the caller has to invalidate it.
	 */
	public int currentDegree = 0;
	private final int maxDegree = 240;
	private int routerMaxSpeed = 100;
	private String title = "";
	private String measureUnitType = "";
	private String measureUnitPostfix = "Mbps";
	private float latencyInt = -1;
	private float avgSpeed = 0;
	private int faceColor = Color.parseColor("#EEEEEE");
	private int textColor = Color.BLACK;
	private final Paint facePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public SpeedMeter(Context context) {
		this(context, null);
	}

	public SpeedMeter(Context context, AttributeSet attrs) {
		super(context, attrs);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeCap(Paint.Cap.ROUND);
		textPaint.setTextAlign(Paint.Align.CENTER);
		applyColors();
	}

	public int getMaxDegree() {
		return maxDegree;
	}

	public int getRouterMaxSpeed() {
		return routerMaxSpeed;
	}

	public void setMaxSpeed(int maxSpeed) {
		routerMaxSpeed = maxSpeed;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setMeasureUnitType(String measureUnitType) {
		this.measureUnitType = measureUnitType;
	}

	public void setMeasureUnitPostfix(String measureUnitPostfix) {
		this.measureUnitPostfix = measureUnitPostfix;
	}

	public float getLatencyInt() {
		return latencyInt;
	}

	public void setLatencyInt(float latency) {
		latencyInt = latency;
	}

	public float getAvgSpeed() {
		return avgSpeed;
	}

	public void setAvgSpeed(float avgSpeed) {
		this.avgSpeed = avgSpeed;
	}

	public void setFaceColor(String color) {
		// Color.parseColor throws IllegalArgumentException for text it can't read.
		faceColor = Color.parseColor(color);
	}

	public void setTextColor(String color) {
		textColor = Color.parseColor(color);
	}

	public void applyColors() {
		facePaint.setColor(faceColor);
		arcPaint.setColor(textColor);
		textPaint.setColor(textColor);
		// Schedules a redraw so the new colours show without any other trigger.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// For a 300 by 200 view, size is 200 and stroke is 12.5, and the face circle has radius
		// 100, centred at (150, 100).
		float size = Math.min(getWidth(), getHeight());
		float stroke = size / 16f;
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		canvas.drawCircle(cx, cy, size / 2f, facePaint);
		// The arc's box is inset by one stroke on each side, so the bold stroke, which is centred
		// on that line, stays inside the face.
		oval.set(cx - size / 2f + stroke, cy - size / 2f + stroke, cx + size / 2f - stroke, cy + size / 2f - stroke);
		// The dial opens downwards: it starts at the lower left and sweeps clockwise
		float start = 90 + (360 - maxDegree) / 2f;
		arcPaint.setStrokeWidth(stroke / 3f);
		// The track's alpha has to go back to 255 before the bold arc because both use one shared
		// paint. These sets run on every frame.
		arcPaint.setAlpha(80);
		// With maxDegree 240, start is 90 + 60 = 150 degrees, so the track runs from 150 to 390
		// and leaves a 120 degree gap at the bottom.
		canvas.drawArc(oval, start, maxDegree, false, arcPaint);
		arcPaint.setStrokeWidth(stroke);
		arcPaint.setAlpha(255);
		// A currentDegree of 120 fills half of the 240 degree track.
		canvas.drawArc(oval, start, Math.min(currentDegree, maxDegree), false, arcPaint);
		textPaint.setTextSize(size / 8f);
		// The y value is the text baseline, so the title sits size/16 below the centre and the
		// measure text sits a third of size down, near the dial's open gap.
		canvas.drawText(title, cx, cy + size / 16f, textPaint);
		textPaint.setTextSize(size / 12f);
		canvas.drawText(measureUnitType, cx, cy + size / 3f, textPaint);
	}
}
