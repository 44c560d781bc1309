// Stand-in for androidx DrawerLayout (served only as an AAR that Debian's aapt can't link here):
// a FrameLayout whose children with layout_gravity start/left are drawers, hidden until opened.
// Only the members the app calls.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

	public interface DrawerListener {
		void onDrawerSlide(View drawerView, float slideOffset);
		void onDrawerOpened(View drawerView);
		void onDrawerClosed(View drawerView);
		void onDrawerStateChanged(int newState);
	}

	private DrawerListener listener;

	public DrawerLayout(Context context) {
		this(context, null);
	}

	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			if (isDrawerView(getChildAt(i))) {
				getChildAt(i).setVisibility(View.GONE);
			}
		}
	}

	private boolean isDrawerView(View child) {
		int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
		return gravity != -1 && (Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT;
	}

	private View findDrawer() {
		for (int i = 0; i < getChildCount(); i++) {
			if (isDrawerView(getChildAt(i))) {
				return getChildAt(i);
			}
		}
		return null;
	}

	public void setDrawerListener(DrawerListener listener) {
		this.listener = listener;
	}

	/**
	 * The gravity argument is ignored here and in openDrawer and closeDrawer; androidx picks the
	 * drawer matching it.
	 */
	public boolean isDrawerOpen(int gravity) {
		View drawer = findDrawer();
		return drawer != null && drawer.getVisibility() == View.VISIBLE;
	}

	public void openDrawer(int gravity) {
		View drawer = findDrawer();
		if (drawer != null && drawer.getVisibility() != View.VISIBLE) {
			// Opens at once with no animation, and onDrawerSlide and onDrawerStateChanged are
			// never called, unlike androidx.
			drawer.setVisibility(View.VISIBLE);
			drawer.bringToFront();
			if (listener != null) {
				listener.onDrawerOpened(drawer);
			}
		}
	}

	public void closeDrawer(int gravity) {
		View drawer = findDrawer();
		if (drawer != null) {
			closeDrawer(drawer);
		}
	}

	public void closeDrawer(View drawer) {
		if (drawer.getVisibility() == View.VISIBLE) {
			drawer.setVisibility(View.GONE);
			if (listener != null) {
				listener.onDrawerClosed(drawer);
			}
		}
	}
}
