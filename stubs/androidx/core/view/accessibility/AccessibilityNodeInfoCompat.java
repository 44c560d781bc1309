/*
 * Stand-in for androidx.core's AccessibilityNodeInfoCompat (served only as an AAR that Debian's
 * aapt can't link): the expand and collapse actions the app names.
 */
package androidx.core.view.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

public final class AccessibilityNodeInfoCompat {
    private AccessibilityNodeInfoCompat() {
    }

    public static final class AccessibilityActionCompat {
        public static final AccessibilityActionCompat ACTION_EXPAND = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_EXPAND);
        public static final AccessibilityActionCompat ACTION_COLLAPSE = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_COLLAPSE);

        public final AccessibilityNodeInfo.AccessibilityAction action;

        AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction action) {
            this.action = action;
        }
    }
}
