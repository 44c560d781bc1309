/*
 * Default scheduling hands delay, task and parent unchanged to MainDispatchers.Main.
 */
package unnamed;

public interface Scheduler {
    default ScheduledHandle scheduleAt(long delayMillis, Task task, Lifecycle parent) {
        return MainDispatchers.Main.scheduleAt(delayMillis, task, parent);
    }
}
