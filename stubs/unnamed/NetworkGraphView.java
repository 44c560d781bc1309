/*
 * Stand-in for the GraphView 3.x fork (not served): a graph view that draws its series as lines
 * over a grid with labelled axes, optionally filled below each line (the channel bars), with a
 * legend box. Only the members the app calls.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import java.util.ArrayList;
import java.util.Locale;

public class NetworkGraphView extends View {
    public final ArrayList<GraphSeries> seriesList = new ArrayList<>();
    private final GraphViewStyle style = new GraphViewStyle();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Never drawn by onDraw, whereas GraphView shows the title above the graph.
     */
    private final String title;
    private String[] horizontalLabels;
    private LabelFormatter labelFormatter;
    private LegendAlign legendAlign = LegendAlign.TOP_BORDER;
    private boolean showLegend;
    private boolean drawBackground;
    private boolean scrollable;
    private boolean scalable;
    private int backgroundAlpha = 60;
    private int maxLegendSize = Integer.MAX_VALUE;
    private Double manualYMax;
    private Double manualYMin;

    public NetworkGraphView(Context context, String title) {
        super(context);
        this.title = title;
    }

    public GraphViewStyle getGraphViewStyle() {
        return style;
    }

    public void addSeries(GraphSeries series) {
        series.graphViews.add(this);
        seriesList.add(series);
        redraw();
    }

    public void removeAllSeries() {
        for (GraphSeries series : seriesList) {
            series.graphViews.remove(this);
        }
        seriesList.clear();
        redraw();
    }

    /** Safe from any thread: series get points appended off the UI thread. */
    public void redraw() {
        postInvalidate();
    }

    public void setHorizontalLabels(String[] labels) {
        this.horizontalLabels = labels;
    }

    public void setCustomLabelFormatter(LabelFormatter formatter) {
        this.labelFormatter = formatter;
    }

    public void setLegendAlign(LegendAlign align) {
        this.legendAlign = align;
    }

    public void setShowLegend(boolean showLegend) {
        this.showLegend = showLegend;
    }

    public void setDrawBackground(boolean drawBackground) {
        this.drawBackground = drawBackground;
    }

    public void setSeriesBackgroundAlpha(int alpha) {
        this.backgroundAlpha = alpha;
    }

    /**
     * Stored but never read, so no touch scrolling happens, unlike GraphView, where this lets the
     * user scroll the viewport.
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    /**
     * Stored but never read, so pinch zoom never happens, unlike GraphView, where this enables it.
     */
    public void setScalable(boolean scalable) {
        this.scalable = scalable;
    }

    public void setMaxLegendSize(int maxLegendSize) {
        this.maxLegendSize = maxLegendSize;
    }

    public void setManualYMaxBound(double max) {
        this.manualYMax = max;
    }

    public void setManualYMinBound(double min) {
        this.manualYMin = min;
    }

    private String label(double value, boolean isValueX) {
        String text = labelFormatter == null ? null : labelFormatter.formatLabel(value, isValueX);
        return text != null ? text : isValueX ? "" : String.format(Locale.US, "%.0f", value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textSize = style.textSize;
        float left = textSize * 4, top = textSize, right = getWidth() - textSize, bottom = getHeight() - textSize * 2;
        if (right <= left || bottom <= top) {
            return;
        }
        // x and y extent of all points; manual y bounds win
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (GraphSeries series : seriesList) {
            for (Coordinates point : series.values) {
                minX = Math.min(minX, point.x);
                maxX = Math.max(maxX, point.x);
                minY = Math.min(minY, point.y);
                maxY = Math.max(maxY, point.y);
            }
        }
        if (minX > maxX) {
            minX = 0;
            maxX = 1;
        }
        if (manualYMin != null) {
            minY = manualYMin;
        }
        if (manualYMax != null) {
            maxY = manualYMax;
        }
        if (minY >= maxY) {
            maxY = minY + 1;
        }
        if (maxX <= minX) {
            maxX = minX + 1;
        }
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        // grid and y labels: five rows
        for (int i = 0; i <= 4; i++) {
            float y = top + (bottom - top) * i / 4;
            paint.setColor(style.gridColor);
            canvas.drawLine(left, y, right, y, paint);
            paint.setColor(style.verticalLabelsColor);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(label(maxY - (maxY - minY) * i / 4, false), left - 4, y + textSize / 3, paint);
            paint.setStyle(Paint.Style.STROKE);
        }
        // x labels: the given labels spread evenly, else five formatted values
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(style.horizontalLabelsColor);
        if (horizontalLabels != null && horizontalLabels.length > 1) {
            for (int i = 0; i < horizontalLabels.length; i++) {
                canvas.drawText(horizontalLabels[i], left + (right - left) * i / (horizontalLabels.length - 1), bottom + textSize * 1.5f, paint);
            }
        } else {
            for (int i = 0; i <= 4; i++) {
                canvas.drawText(label(minX + (maxX - minX) * i / 4, true), left + (right - left) * i / 4, bottom + textSize * 1.5f, paint);
            }
        }
        double scaleX = (right - left) / (maxX - minX), scaleY = (bottom - top) / (maxY - minY);
        for (GraphSeries series : seriesList) {
            if (series.values.length == 0) {
                continue;
            }
            Path line = new Path();
            for (int i = 0; i < series.values.length; i++) {
                float x = (float) (left + (series.values[i].x - minX) * scaleX);
                float y = (float) (bottom - (Math.min(maxY, Math.max(minY, series.values[i].y)) - minY) * scaleY);
                if (i == 0) {
                    line.moveTo(x, y);
                } else {
                    line.lineTo(x, y);
                }
            }
            if (drawBackground && series.values.length > 1) {
                Path fill = new Path(line);
                fill.lineTo((float) (left + (series.values[series.values.length - 1].x - minX) * scaleX), bottom);
                fill.lineTo((float) (left + (series.values[0].x - minX) * scaleX), bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(series.style.color);
                paint.setAlpha(Math.max(0, Math.min(255, backgroundAlpha)));
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(series.style.color);
            paint.setStrokeWidth(series.highlightColor != 0 ? series.style.thickness * 2 : series.style.thickness);
            canvas.drawPath(line, paint);
        }
        if (showLegend && !seriesList.isEmpty()) {
            // the legend box sits at the top border, right aligned
            int shown = 0;
            float rowHeight = textSize + 6, legendLeft = right - style.legendWidth;
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.LEFT);
            for (GraphSeries series : seriesList) {
                if (series.description.isEmpty() || shown >= maxLegendSize) {
                    continue;
                }
                float y = top + rowHeight * (shown + 1);
                paint.setColor(Color.argb(150, 100, 100, 100));
                canvas.drawRect(legendLeft, y - rowHeight + 3, right, y + 3, paint);
                paint.setColor(series.style.color);
                canvas.drawRect(legendLeft + 4, y - textSize + 4, legendLeft + 4 + textSize - 4, y, paint);
                paint.setColor(style.horizontalLabelsColor);
                canvas.drawText(series.description, legendLeft + textSize + 4, y, paint);
                shown++;
            }
        }
    }
}
