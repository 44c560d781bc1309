/*
 * Handles a pinch gesture by resizing a one-dimensional visible window, held as `offset` plus
 * width `scale` in the target's shared `ZoomState`, around its current midpoint. The gesture's
 * factor is read through the reflective `ScaleGetter`, then the window is clamped into the state's
 * minimum and maximum offsets.
 */
package unnamed;

import android.view.ScaleGestureDetector;

import java.lang.reflect.Method;

public final class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final ZoomTarget zoomTarget;
    public final ScaleGetter scaleGetter;

    public PinchZoomListener(ZoomTarget zoomTarget, ScaleGetter scaleGetter) {
        this.zoomTarget = zoomTarget;
        this.scaleGetter = scaleGetter;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The target must be a `ZoomTargetImpl` whose `state` is a `ZoomState`; any other type
        // fails the cast with a `ClassCastException`.
        ZoomState state = (ZoomState) ((ZoomTargetImpl) zoomTarget).state;
        double centerX = state.offset + state.scale / 2;

        // If the method is absent or invocation fails, the factor stays 1.0, so the width is
        // unchanged and only the clamping below applies.
        double currentScale = 1.0d;
        Method method = scaleGetter.method;
        if (method != null) {
            try {
                currentScale = ((Float) method.invoke(scaleGetter.target)).doubleValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Dividing the width by the factor zooms in when the factor exceeds 1: a width of 10
        // centred at 50 with factor 2 becomes width 5 at offset 47.5.
        double newScale = state.scale / currentScale;
        double newOffset = centerX - newScale / 2;
        state.scale = newScale;
        state.offset = newOffset;

        double minOffset = state.getMinOffset(true);
        if (state.offset < minOffset) {
            state.offset = minOffset;
        }
        double maxOffset = state.getMaxOffset(true);
        if (state.scale == 0) {
            state.scale = maxOffset;
        }
        // A window running past the maximum is slid left. With minimum 0, maximum 100, offset 80
        // and width 30, the overhang is 10 and the offset becomes 70.
        double overhang = state.offset + state.scale - maxOffset;
        if (overhang > 0) {
            double leftOffset = state.offset - overhang;
            if (leftOffset > minOffset) {
                state.offset = leftOffset;
            } else {
                state.offset = minOffset;
                state.scale = maxOffset - minOffset;
            }
        }
        state.applyBounds();
        return true;
    }
}
