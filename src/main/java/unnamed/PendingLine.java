/*
 * A line that TextLogger posted from another thread; it is written only if the logger's generation
 * is still the one it was queued in, so lines of a cleared or destroyed output are dropped.
 */
package unnamed;

public final class PendingLine implements Runnable {
    private final int generation;
    private final TextLogger logger;
    private final String line;

    public PendingLine(int generation, TextLogger logger, String line) {
        this.generation = generation;
        this.logger = logger;
        this.line = line;
    }

    @Override
    public void run() {
        if (logger.generation == generation) {
            logger.appendOnMain(line);
        }
    }
}
