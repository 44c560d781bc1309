/*
 * Library internals that were mixed into MultiTypeHolder under one name (datastore protobuf schema
 * defaults, futures, flow state, JSON construction, crash-report settings, the profile installer
 * and protobuf output), and the timed DNS exchange of kind 20, which DnsClient serves. Nothing in
 * the app calls them; this file stays out of the build.
 */
package unnamed

import android.content.Context
import android.util.Log
import androidx.appcompat.widget.AppCompatTextView
import androidx.profileinstaller.ProfileInstallReceiver
import org.json.JSONObject
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.StringWriter
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Arrays
import java.util.EnumSet
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicInteger

            1 -> {
                SchemaDefaults.INSTANCE
                // The factory is looked up reflectively, and any exception along the way falls
                // back to defaultFactory.
                val factory: MessageInfoSource? = try {
                    Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory")
                        .getDeclaredMethod("getInstance").invoke(null)
                        as MessageInfoSource?
                } catch (e: Exception) {
                    defaultFactory
                }
                val composite = CompositeInfoSource()
                // The composite holds two sources: the default first, then the looked-up or
                // fallback factory.
                composite.sources = arrayOf<MessageInfoSource?>(BasicInfoSource.DEFAULT, factory)
                ProtoInternals.UTF_8
                value = composite
            }
            8 -> value = CapacityBuffer(11)
            18 -> value = StateCell(InitialState.IDLE)
    constructor(encoder: OutputEncoder) {
        kind = 10
        ProtoInternals.requireNonNull("output", encoder)
        value = encoder
        // The encoder's writer is pointed back at this holder. writeMessage passes that writer on
        // to the SchemaWriter.
        encoder.writer = this
    }

    constructor(store: FileStore) {
        kind = 7
        // The settings file lives under the store's root directory. readCachedSettings reads it
        // and treats a missing file as no settings.
        value = File(store.rootDir as File, "com.crashlytics.settings.json")
    }

    constructor(view: AppCompatTextView) {
        kind = 21
        value = TextViewHelper(view)
    }

    constructor(job: CrashHandlingJob, name: String?) {
        kind = 14
        value = job
    }

    /**
     * Completes the future only when casValue succeeds against an expected null value. If some
     * other completion got there first, this exception is dropped.
     */
    fun trySetException(exception: Exception) {
        val future = value as FutureState
        val failure = FailureValue(exception)
        if (FutureCore.ATOMIC_HELPER.casValue(future, null, failure)) {
            FutureCore.complete(future)
        }
    }

    /**
     * Loops on compare-and-set until the cell moves from the value it read to the chosen one, so
     * concurrent offers are not lost. For example, a current DataState of priority 2 is replaced
     * by a result of priority 5. Against a result of priority 1 it is written back unchanged.
     */
    fun offerResult(result: ResultState) {
        val cell = value as StateCell
        var current: Any?
        var next: Any?
        do {
            current = cell.current()
            val currentState = current as ResultState?
            next = currentState
            // Errors and the idle state are replaced; data states only by a higher priority
            if (if (next is ErrorState) false else !SupportUtils.areEqual(next, InitialState.IDLE)) {
                if (next !is DataState) {
                    if (next !is TerminalState) {
                        // A state that is not an error, idle, data or terminal state ends the
                        // method without writing; a terminal state is written back as it was.
                        Unreachable.noMatch()
                        return
                    }
                } else if (result.priority > currentState!!.priority) {
                    next = result
                }
            } else {
                next = result
            }
            // Both sides are swapped to NULL_MARKER when null, so compareAndSet compares against
            // the marker instead of null.
            val nullMarker = CoroutineSupport.NULL_MARKER
            if (current == null) {
                current = nullMarker
            }
            if (next == null) {
                next = nullMarker
            }
        } while (!cell.compareAndSet(current, next))
    }

    override fun callSuspending(
        runnable: ValueCollector,
        attachStmt: ContinuationHandle
    ): Any? {
        // The collector is wrapped before collecting, and any outcome other than suspension is
        // reported as the unit marker.
        val result = (value as HolderNode).collect(CollectorWrapper(runnable), attachStmt)

        return if (result === CoroutineState.COROUTINE_SUSPENDED) result else UnitMarker.VALUE
    }

    override fun instance(): Any? {
        // Kind 11 calls a no-argument constructor; any other kind treats value as a Type and
        // returns an empty EnumSet of its first type argument.
        when (kind) {
            11 -> {
                val constructor = value as Constructor<*>
                try {
                    return constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException("Failed to invoke $constructor with no args", e)
                } catch (e: InvocationTargetException) {
                    // The target exception is unwrapped so that the constructor's own failure
                    // becomes the cause.
                    throw RuntimeException("Failed to invoke $constructor with no args", e.targetException)
                } catch (e: IllegalAccessException) {
                    throw AssertionError(e)
                }
            }
            else -> {
                val it = value as Type
                if (it !is ParameterizedType) {
                    throw JsonConstructionException("Invalid EnumSet type: $it")
                }
                val type = it.actualTypeArguments[0]
                // A type argument that is not a concrete Class, such as a wildcard or a type
                // variable, is rejected just like a raw type.
                if (type !is Class<*>) {
                    throw JsonConstructionException("Invalid EnumSet type: $it")
                }
                @Suppress("UNCHECKED_CAST")
                return EnumSet.noneOf(type as Class<Nothing>)
            }
        }
    }

    override fun get(): Any? {
        // Kind 16 builds a new factory on every call, using the context held by the wrapped
        // holder. Every other kind returns value itself.
        when (kind) {
            16 -> {
                val context = (value as MultiTypeHolder).value as Context?

                val binder = TimeSource(12)
                val particle = TimeSource(10)
                return ClockContextFactory(context, binder, particle, 7)
            }
            else -> return value
        }
    }


    override fun handleSettings(
        o: Any?
    ): PendingTask {
        when (kind) {
            14 -> {
                val settings = o as AppSettings?
                val controller = (value as CrashHandlingJob).controller
                val task: PendingTask
                // In both kinds, null settings log a warning and return an already-completed task.
                if (settings == null) {
                    Log.w(
                        "FirebaseCrashlytics",
                        "Received null app settings, cannot send reports at crash time.",
                        null
                    )

                    task = SupportUtils.forResult(null)
                } else {
                    // Kind 14 returns a task that completes when both sends have finished.
                    task = SupportUtils.whenAll(
                        Arrays.asList(
                            CrashController.sendReports(controller),
                            controller.reportManager.sendCached(
                                controller.executorHolder.worker as SerialExecutor,
                                null
                            )
                        )
                    )
                }
                return task
            }
            else -> {
                val settings = o as AppSettings?
                val bridge = value as HolderNode
                val task: PendingTask
                if (settings == null) {
                    Log.w(
                        "FirebaseCrashlytics",
                        "Received null app settings at app startup. Cannot send cached reports",
                        null
                    )

                    task = SupportUtils.forResult(null)
                } else {
                    // Other kinds start both sends without waiting on them, complete
                    // completionSignal, and return an already-completed task.
                    val controller = bridge.target as CrashController
                    CrashController.sendReports(controller)
                    controller.reportManager.sendCached(controller.executorHolder.worker as SerialExecutor, null)
                    controller.completionSignal.complete(null)
                    task = SupportUtils.forResult(null)
                }
                return task
            }
        }
    }

    /**
     * Returns null when the file is missing or when reading or parsing fails. closeOrLog runs in
     * every case, with fis still null if the file was never opened.
     */
    fun readCachedSettings(): JSONObject? {
        // Level 3 is Log.DEBUG and level 2 is Log.VERBOSE, so these messages appear only when the
        // tag is enabled at that level.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }
        var fis: FileInputStream? = null
        return try {
            val settingsFile = value as File
            if (!settingsFile.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v(
                        "FirebaseCrashlytics",
                        "Settings file does not exist.",
                        null
                    )
                }
                null
            } else {
                fis = FileInputStream(settingsFile)
                val string = IoUtils.streamToString(fis)
                JSONObject(string)
            }
        } catch (e2: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e2)
            null
        } finally {
            IoUtils.closeOrLog(fis, "Error while closing settings cache file.")
        }
    }

    override fun callDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Codes 6, 7 and 8 are logged as errors with error as the throwable, and the rest at debug
     * level. An unknown code logs an empty message. In every case the code is then stored on the
     * receiver.
     */
    override fun reportResultCode(resultCode: Int, error: Any?) {
        var resultMessage = ""
        when (resultCode) {
            1 -> {
                resultMessage = "RESULT_INSTALL_SUCCESS"
            }
            2 -> {
                resultMessage = "RESULT_ALREADY_INSTALLED"
            }
            3 -> {
                resultMessage = "RESULT_UNSUPPORTED_ART_VERSION"
            }
            4 -> {
                resultMessage = "RESULT_NOT_WRITABLE"
            }
            5 -> {
                resultMessage = "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            }
            6 -> {
                resultMessage = "RESULT_BASELINE_PROFILE_NOT_FOUND"
            }
            7 -> {
                resultMessage = "RESULT_IO_EXCEPTION"
            }
            10 -> {
                resultMessage = "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            }
            8 -> {
                resultMessage =
                    "RESULT_PARSE_EXCEPTION"
            }
            11 -> {
                resultMessage =
                    "RESULT_DELETE_SKIP_FILE_SUCCESS"
            }
            else -> {
                resultMessage = ""
            }
        }
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", resultMessage, error as Throwable?)
        } else {
            Log.d("ProfileInstaller", resultMessage)
        }
        (value as ProfileInstallReceiver).resultCode = resultCode
    }

    fun handleUncaughtException(
        previousHandler: SettingsSource,
        thread: Thread,
        ex: Throwable
    ) {
        val controller = value as CrashController

        // Runs under the controller's monitor, so a second uncaught exception waits until the
        // first has been handled.
        synchronized(controller) {
            val message =
                "Handling uncaught exception \"$ex\" from thread " + thread.name
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null)
            }

            val timestamp = System.currentTimeMillis()

            val peerProvider = controller.executorHolder.worker as SerialExecutor

            val job = CrashHandlingJob(
                controller,
                timestamp,
                ex,
                thread,
                previousHandler
            )

            // The job is chained onto the serial executor's tail under its lock. It therefore runs
            // only after all work queued before it.
            val kn = synchronized(peerProvider.lock) {
                val next = peerProvider.tail.continueWith(peerProvider.executor, TypedAdapter(4, job))
                peerProvider.tail = next
                next
            }

            try {
                // Blocks the crashing thread until the chained task ends. A timeout or any other
                // failure is only logged.
                TaskAwaiter.await(kn)
            } catch (e: TimeoutException) {
                Log.e(
                    "FirebaseCrashlytics",
                    "Cannot send reports. Timed out while fetching settings.",
                    null
                )
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e)
            }
        }
    }

        @JvmField
        @Volatile
        var sharedInstance: MultiTypeHolder? = null

        @JvmField
        val defaultFactory = BasicInfoSource(1)


    fun lookupName(key: NamedEntry): String {
        @Suppress("UNCHECKED_CAST")
        val state = value as List<NamedEntry>
        // Searches while holding the list's own lock. A negative index means no match and gives an
        // empty string.
        return synchronized(state) {
            val index = ListLookup.find(state, key)
            if (index >= 0) state[index].name else ""
        }
    }

    /**
     * Any IOException while writing is swallowed, so the method returns whatever text was written
     * before it.
     */
    fun encodeToString(o: Any?): String {
        val writer = StringWriter()

        try {
            val state = (value as JsonConfig)
            JsonEmitter(
                writer,
                state.indent,
                state.lenient,
                state.htmlSafe,
                state.serializeNulls
            ).apply {
                write(o)
                finish()
                out.flush()
            }
        } catch (e: IOException) {
            // Ignore, IOExceptions are not expected from StringWriter.
        }
        return writer.toString()
    }

    fun getResult(): ResultState? {
        // Returns the cell's current state, which may be null.
        return (value as StateCell).current() as ResultState?
    }

    /**
     * Writes the message as a group: a start-group tag (wire type 3), then the body, then an
     * end-group tag (wire type 4) with the same field number.
     */
    fun writeMessage(i: Int, content: Any?, p: SchemaWriter) {
        val encoder = value as OutputEncoder
        val message = content as ProtoMessage?
        encoder.writeTag(i, 3)
        p.writeTo(message, encoder.writer)
        encoder.writeTag(i, 4)
    }

    // Kind 20 (DNS tools): DnsClient serves this timed exchange.
            20 -> value = ModeHolder(0)

    @Throws(IOException::class)
    suspend fun parseDnsResponse(query: DnsQuery, transport: DnsTransport): DnsResult {
        val clock = value as TimeSupplier
        // The start time is taken before the exchange, so the elapsed time covers the whole
        // round trip.
        val startTime = (clock.read() as Number).toLong()
        val outcome = transport.exchange(query.name, query.type)
        val sentQuery = query
        val bytes = outcome as ByteArray?
        val elapsed = (clock.read() as Number).toLong() - startTime
        val message: DnsMessage
        try {
            // Only DnsFormatException is wrapped into an IOException carrying its message. Other
            // failures propagate unchanged.
            message = DnsCodec.decode(bytes)
        } catch (e: DnsFormatException) {
            throw IOException("Malformed DNS response: " + e.message, e)
        }
        return DnsResult(sentQuery, message, elapsed)
    }
