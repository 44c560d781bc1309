/*
 * Stand-in for androidx.core's AccessibilityViewCommand (served only as an AAR that Debian's aapt
 * can't link): the command an accessibility action runs.
 */
package androidx.core.view.accessibility;

import android.view.View;

public interface AccessibilityViewCommand {
    boolean perform(View view, CommandArguments arguments);

    abstract class CommandArguments {
    }
}
