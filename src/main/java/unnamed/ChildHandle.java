/*
 * Job node linking a child to its parent job. childCancelled delegates to this node's job,
 * cancelParent resumes the parent with that job, and handlesChildCancel is always true.
 */
package unnamed;

public final class ChildHandle extends JobNodeBase implements ChildCancellationHandler {
	public final ChildJob parent;

	public ChildHandle(ChildJob childJob) {
		parent = childJob;
	}

	@Override
	public final boolean childCancelled(Throwable cause) {
		return getJob().cancelChild(cause);
	}

	@Override
	public final boolean handlesChildCancel() {
		return true;
	}

	@Override
	public final void cancelParent(Throwable cause) {
		parent.resume(getJob());
	}
}
