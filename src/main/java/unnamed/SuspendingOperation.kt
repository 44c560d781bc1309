/*
 * Builds a result state from a StateSource through one of two suspendable bodies, picked by
 * variant. invoke casts its two arguments, makes a fresh copy through create and starts it with
 * the unit marker. invokeSuspend branches on label: 0 begins the work, 1 resumes after the load or
 * fetch, and 2 resumes after the attempt counter answers. When flag is set, the counter's next
 * value replaces the constructor's attempts. The result field carries the failure or fetched value
 * across that last suspension.
 */
package unnamed

class SuspendingOperation(
    @JvmField val source: StateSource,
    @JvmField val attempts: Int,
    completion: ContinuationFrame?,
    @JvmField val variant: Int,
) : CoroutineBase(2, completion), SuspendFunction {

    /**
     * p1 must be a Boolean and p2 a ContinuationFrame or null; any other argument type throws
     * ClassCastException here.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val bool = p1 as Boolean
        val completion = p2 as ContinuationFrame?
        return (create(completion, bool) as SuspendingOperation).invokeSuspend(UnitMarker.VALUE)
    }

    override fun create(completion: ContinuationFrame?, o: Any?): ContinuationFrame {
        val cont = SuspendingOperation(
            source,
            attempts,
            completion,
            if (variant == 0) 0 else 1
        )
        // The flag is set on the new frame rather than passed to the constructor, so every run
        // starts at label 0 with its own flag.
        cont.flag = o as Boolean
        return cont
    }

    @JvmField
    var label = 0

    @JvmField
    var flag = false

    @JvmField
    var result: Any? = null

    /**
     * Returns COROUTINE_SUSPENDED whenever an awaited call suspends. The caller later resumes with
     * that call's outcome as input, and label picks up where the body stopped.
     */
    override fun invokeSuspend(input: Any?): Any? {
        var outcome = input
        // Starts as the constructor's value and changes only when the attempt counter is
        // consulted.
        var attemptCount = attempts
        val coroutineSuspended = CoroutineState.COROUTINE_SUSPENDED
        if (variant == 0) {
            val currentFlag: Boolean
            var state: ResultState? = null
            var failure: Throwable? = null
            when (label) {
                0 -> {
                    // A failure passed in on the first entry is rethrown before any work starts.
                    CoroutineSupport.throwOnFailure(outcome)
                    currentFlag = flag
                    try {
                        flag = currentFlag
                        // label is set before the call so that a suspended load resumes into
                        // branch 1.
                        label = 1
                        outcome = StateSource.load(source, currentFlag, this)
                        if (outcome === coroutineSuspended) {
                            return coroutineSuspended
                        }
                        state = outcome as ResultState?
                    } catch (error: Throwable) {
                        // Any throwable from the load, including the rethrow in branch 1, is kept
                        // here and turned into an ErrorState below instead of propagating.
                        failure = error
                    }
                }
                1 -> {
                    currentFlag = flag
                    try {
                        CoroutineSupport.throwOnFailure(outcome)
                        state = outcome as ResultState?
                    } catch (error: Throwable) {
                        failure = error
                    }
                }
                2 -> {
                    currentFlag = flag
                    // The load failure saved in result before suspending on the counter.
                    val previousError = result as Throwable?
                    CoroutineSupport.throwOnFailure(outcome)
                    attemptCount = (outcome as Number).toInt()
                    // Resuming with a count of 3 gives ErrorState(3, previousError). The failure
                    // block below is skipped because failure stays null.
                    state = ErrorState(attemptCount, previousError)
                }
                else -> {
                    Errors.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            }
            // With the flag set, a failed load asks for the current attempt count before reporting the error
            if (failure != null) {
                if (currentFlag) {
                    val counter = source.attemptCounter()
                    // The failure goes into result and label becomes 2, so a suspended counter
                    // call can rebuild the ErrorState when it resumes.
                    result = failure
                    flag = currentFlag
                    label = 2
                    val next: Any? = counter.nextAttempt()
                    if (next === coroutineSuspended) {
                        return coroutineSuspended
                    }
                    attemptCount = (next as Number).toInt()
                }
                // Without the flag, the constructor's attempts value goes into the ErrorState.
                state = ErrorState(attemptCount, failure)
            }
            // state is null when the load itself returned null.
            return FlaggedResult(state, currentFlag)
        } else {
            // Cleared on a label 2 resume so the counter is not asked a second time.
            var checkAttempt = true
            when (label) {
                0 -> {
                    CoroutineSupport.throwOnFailure(outcome)
                    val bool = flag
                    flag = bool
                    label = 1
                    // Unlike the first variant, a fetch failure is not caught here and propagates
                    // to the caller.
                    outcome = source.fetch(this)
                    if (outcome === coroutineSuspended) {
                        return coroutineSuspended
                    }
                }
                1 -> CoroutineSupport.throwOnFailure(outcome)
                2 -> {
                    val fetched = result
                    CoroutineSupport.throwOnFailure(outcome)
                    attemptCount = (outcome as Number).toInt()
                    // Restores the fetched value saved before suspending, since outcome held the
                    // count meanwhile.
                    outcome = fetched
                    checkAttempt = false
                }
                else -> {
                    Errors.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            }

            if (checkAttempt && flag) {
                val counter = source.attemptCounter()
                // result keeps the fetched value while the counter call may suspend.
                result = outcome
                label = 2
                val next: Any? = counter.nextAttempt()
                if (next === coroutineSuspended) {
                    return coroutineSuspended
                }
                attemptCount = (next as Number).toInt()
            }
            // The second argument is the value's hash code, or 0 for null. A fetched null with
            // attempts 2 gives DataState(null, 0, 2).
            return DataState(outcome, outcome?.hashCode() ?: 0, attemptCount)
        }
    }
}
