/*
 * The typical questions the AI report's instructions list, numbered in this order.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class TypicalQuestions {
    /**
     * Each entry pairs a question with the report fields that bear on it and a limit on what those
     * fields can show. Arrays.asList gives a fixed-size list, so entries can be replaced but not
     * added or removed.
     */
    public static final List<QuestionEntry> questions = Arrays.asList(
            new QuestionEntry("Why is my Wi-Fi slow?",
                    "connection.linkSpeedMbps, connection.rssiDbm, analysis, gateway.stats",
                    "internet speed is not measured"),
            new QuestionEntry("Why does my connection drop or lag?",
                    "history (rssiDbm, latencyMs, lossPercent, connected), gateway.samplesMs",
                    "only while the app was open"),
            new QuestionEntry("Which channel should my router use?",
                    "channelUsage, neighbors.overlapsConnected, analysis advice set_channel",
                    "only the networks this phone could scan"),
            new QuestionEntry("Should I use 2.4 GHz or 5 GHz?",
                    "connection.band, device.capabilities, analysis advice five_ghz_available, neighbors",
                    "other devices may support other bands"),
            new QuestionEntry("Is my network secure?",
                    "connection.security, analysis check security",
                    "the router's own settings are not visible"),
            new QuestionEntry("Where is the signal best?",
                    "signalFinder, history.rssiDbm",
                    "only the places where the phone measured"));

    /**
     * The private constructor keeps the class from being instantiated, leaving only the static
     * list.
     */
    private TypicalQuestions() {
    }
}
