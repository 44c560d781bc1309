/*
 * Restarts a job on its owner's JobRunner at the step after nextIndex. The third argument is
 * false, and the task always returns null.
 */
package unnamed;

public final class ResumeTask implements Action {
    public final RunnerHolder owner;
    public final JobEntry job;
    public final int nextIndex;

    public ResumeTask(RunnerHolder owner, JobEntry job, int nextIndex) {
        this.owner = owner;
        this.job = job;
        this.nextIndex = nextIndex;
    }

    @Override
    public final Object call(){
        JobRunner handle = (JobRunner) owner.runner;
         handle.runFrom(job, nextIndex + 1, false);
        return null;
    }
}
