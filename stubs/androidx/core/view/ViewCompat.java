/*
 * Stand-in for androidx.core's ViewCompat (served only as an AAR that Debian's aapt can't link):
 * the accessibility calls the app makes. A replaced action lives in the view's accessibility
 * delegate, which offers it to accessibility services and runs its command when performed.
 */
package androidx.core.view;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

public final class ViewCompat {
    private ViewCompat() {
    }

    public static void setAccessibilityHeading(View view, boolean heading) {
        view.setAccessibilityHeading(heading);
    }

    /** Removes the action with the id of replacedAction; with a command, offers it anew under label. */
    public static void replaceAccessibilityAction(View view, AccessibilityActionCompat replacedAction, CharSequence label, AccessibilityViewCommand command) {
        ActionDelegate delegate = view.getAccessibilityDelegate() instanceof ActionDelegate
                ? (ActionDelegate) view.getAccessibilityDelegate() : new ActionDelegate();
        int id = replacedAction.action.getId();
        delegate.actions.remove(id);
        if (command != null) {
            delegate.actions.put(id, new Object[]{new AccessibilityNodeInfo.AccessibilityAction(id, label), command});
        }
        view.setAccessibilityDelegate(delegate);
    }

    static final class ActionDelegate extends View.AccessibilityDelegate {
        final SparseArray<Object[]> actions = new SparseArray<>();

        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
            super.onInitializeAccessibilityNodeInfo(host, info);
            for (int i = 0; i < actions.size(); i++) {
                info.addAction((AccessibilityNodeInfo.AccessibilityAction) actions.valueAt(i)[0]);
            }
        }

        @Override
        public boolean performAccessibilityAction(View host, int action, Bundle args) {
            Object[] entry = actions.get(action);
            if (entry != null) {
                return ((AccessibilityViewCommand) entry[1]).perform(host, null);
            }
            return super.performAccessibilityAction(host, action, args);
        }
    }
}
