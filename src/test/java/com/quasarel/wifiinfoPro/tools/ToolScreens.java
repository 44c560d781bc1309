// Starts a tool screen from its Intent under Robolectric and runs it with the given input, waiting on the main looper.
package com.quasarel.wifiinfoPro.tools;

import android.content.Intent;
import android.widget.EditText;

import com.quasarel.wifiinfoPro.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.BaseToolActivity;

final class ToolScreens {
    static <T extends BaseToolActivity> ActivityController<T> start(Class<T> type, String theme) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("color_theme", theme);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** Types the input into the field, clicks Run and waits until the run has ended; returns the output. */
    static String run(BaseToolActivity activity, int fieldId, String input) {
        ((EditText) activity.findViewById(fieldId)).setText(input);
        activity.findViewById(R.id.btnToolRun).performClick();
        waitForRun(activity);
        return activity.output.content.toString();
    }

    /** Lets the main looper run until the launched run has reached its first suspension. */
    static void waitUntilStarted(BaseToolActivity activity) {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
        }
    }

    static void waitForRun(BaseToolActivity activity) {
        long deadline = System.currentTimeMillis() + 20000;
        do {
            ShadowLooper.idleMainLooper();
            if (activity.runJob == null || activity.runJob.isCompleted()) {
                ShadowLooper.idleMainLooper();
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < deadline);
        throw new AssertionError("run did not end");
    }

    /** Starts Debian's dnsmasq on 127.0.0.1:53 with the records of stubs/servers/dnsmasq.conf. */
    static void startDnsmasq() throws Exception {
        Process process = new ProcessBuilder("dnsmasq", "--conf-file=" + new java.io.File("stubs/servers/dnsmasq.conf").getAbsolutePath(),
                "--pid-file=" + new java.io.File("target/dnsmasq.pid").getAbsolutePath()).inheritIO().start();
        if (process.waitFor() != 0) {
            throw new AssertionError("dnsmasq did not start");
        }
    }

    static void stopDnsmasq() throws Exception {
        long pid = Long.parseLong(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("target/dnsmasq.pid"))).trim());
        ProcessHandle.of(pid).ifPresent(handle -> {
            handle.destroy();
            handle.onExit().join();
        });
    }

    private ToolScreens() {
    }
}
