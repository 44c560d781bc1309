/*
 * Completion handler for a ProducerCoroutine, called with the completion cause. A non-null cause
 * closes the channel with a FailureResult. The processor's resource is then closed unless its
 * target is ComponentFactories.TYPE_18.
 */
package unnamed;

public final class CloseOnComplete extends FunctionBase implements Mapper2 {
    public final ProducerCoroutine coroutine;

    public CloseOnComplete(ProducerCoroutine producerCoroutine) {
        super(1);
        this.coroutine = producerCoroutine;
    }

    @Override // Mapper2
    public final Object invoke(Object obj) {
        Throwable cause = (Throwable) obj;
        ProducerCoroutine producerCoroutine = this.coroutine;
        if (cause != null) {
            producerCoroutine.channel.closeWith(new FailureResult(cause));
        }
        if (producerCoroutine.processor.target != ComponentFactories.TYPE_18) {
            ((CloseableResource) producerCoroutine.processor.get()).close();
        }
        return CoroutineState.SUSPENDED;
    }
}
