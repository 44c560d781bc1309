/*
 * Bundles several unrelated helpers behind one class whose instances differ only by an integer
 * type code. The code steers create, which looks up an Executor by qualifier and wraps it in an
 * ExecutorDispatcher, and getValue, which hands out a fresh empty collection. The class also gates
 * log output under the FirebaseCrashlytics tag. Its static helpers list this app's running
 * processes. They parse DNS packets, where the header, the question section and then three record
 * sections are read in order through one shared reader position. They also convert a preference
 * map to and from its proto form.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.google.firebase.components.ComponentRegistrar;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

/**
 * Instances hold no state besides the type code, so the shared constants can be used from any
 * thread. None of them carries a code from 23 to 28, so through them getValue always returns an
 * ArrayDeque.
 */
public final class ComponentFactories implements ComponentFactory, LogSink, ValueSupplier {
    public static final ComponentFactories TYPE_1 = new ComponentFactories(1);
    public static final ComponentFactories TYPE_2 = new ComponentFactories(2);
    public static final ComponentFactories TYPE_4 = new ComponentFactories(4);
    public static final ComponentFactories TYPE_5 = new ComponentFactories(5);
    public static final ComponentFactories TYPE_6 = new ComponentFactories(6);
    public static final ComponentFactories TYPE_7 = new ComponentFactories(7);
    public static final ComponentFactories TYPE_8 = new ComponentFactories(8);
    public static final ComponentFactories TYPE_9 = new ComponentFactories(9);
    public static final ComponentFactories TYPE_10 = new ComponentFactories(10);
    public static final ComponentFactories TYPE_11 = new ComponentFactories(11);
    public static final ComponentFactories TYPE_12 = new ComponentFactories(12);
    public static final ComponentFactories TYPE_13 = new ComponentFactories(13);
    public static final ComponentFactories TYPE_14 = new ComponentFactories(14);
    public static final ComponentFactories TYPE_17 = new ComponentFactories(17);
    public static final ComponentFactories TYPE_18 = new ComponentFactories(18);
    public static final ComponentFactories TYPE_19 = new ComponentFactories(19);
    /**
     * Fixed at construction; it is the only input that selects the branch in create and getValue.
     */
    public final int type;

    public ComponentFactories(int i) {
        this.type = i;
    }

    /**
     * On android.util.Log, levels 4 (INFO) and up always pass. Lower levels such as DEBUG 3 or
     * VERBOSE 2 pass only when the FirebaseCrashlytics tag is enabled for them through
     * Log.isLoggable.
     */
    public boolean isLoggable(int i) {
        return 4 <= i || Log.isLoggable("FirebaseCrashlytics", i);
    }

    // Builds the preferences store from its storage, init tasks and a scope on the shared dispatcher.
    public static DelegatingFlow createClient(Holder holder, ValueSupplier2 configuration) {
        CoroutineDispatcher dispatcher = Dispatchers.DEFAULT;
        DispatcherContexts dispatcherContexts = DispatcherContexts.SHARED;
        SequenceFlags sequenceFlags = new SequenceFlags();
        // getClass() is called here and throughout only as a null check: a null receiver throws
        // NullPointerException at this point.
        dispatcherContexts.getClass();
        // The scope's context combines the shared dispatcher contexts with a fresh SequenceFlags,
        // so every client gets its own flags.
        ByteChannel scope = ChannelRangeFactory.scopeOf(Closeables.combine(dispatcherContexts, sequenceFlags));
        StorageBackend storage = new StorageBackend(StorageSystem.DEFAULT, new PathProducer(0, configuration));
        EmptyItemList migrations = EmptyItemList.INSTANCE;
        // The store gets exactly one init task, built around the empty migration list.
        List initTasks = ChannelPoints.listOf(new InitializerTask(migrations, null, 1));
        PreferenceStoreCore core = new PreferenceStoreCore(storage, initTasks, holder, scope);
        return new DelegatingFlow(new DelegatingFlow(core));
    }

    @Override
    public final Object create(DiscoveryState container) {
        // Codes 4 and 5 pick the background executor, 6 and 7 the blocking one, 8 and 9 the
        // lightweight one. Code 10 and every other code, such as 1, 2 or 19, pick the UI-thread
        // executor. Each call wraps the looked-up executor in a new ExecutorDispatcher.
        int i = this.type;
        switch (i) {
            case 10:
                Object provided = container.get(new QualifiedKey(UiThreadQualifier.class, Executor.class));
                // If the container hands back null, this throws NullPointerException before the
                // cast and the wrapping.
                provided.getClass();
                return new ExecutorDispatcher((Executor) provided);
            case 9:
                Object provided2 = container.get(new QualifiedKey(LightweightQualifier.class, Executor.class));
                provided2.getClass();
                return new ExecutorDispatcher((Executor) provided2);
            case 8:
                Object provided3 = container.get(new QualifiedKey(LightweightQualifier.class, Executor.class));
                provided3.getClass();
                return new ExecutorDispatcher((Executor) provided3);
            case 7:
                Object provided4 = container.get(new QualifiedKey(BlockingQualifier.class, Executor.class));
                provided4.getClass();
                return new ExecutorDispatcher((Executor) provided4);
            case 6:
                Object provided5 = container.get(new QualifiedKey(BlockingQualifier.class, Executor.class));
                provided5.getClass();
                return new ExecutorDispatcher((Executor) provided5);
            case 5:
                Object provided6 = container.get(new QualifiedKey(BackgroundQualifier.class, Executor.class));
                provided6.getClass();
                return new ExecutorDispatcher((Executor) provided6);
            case 4:
                Object provided7 = container.get(new QualifiedKey(BackgroundQualifier.class, Executor.class));
                provided7.getClass();
                return new ExecutorDispatcher((Executor) provided7);
            default:
                Object provided8 = container.get(new QualifiedKey(UiThreadQualifier.class, Executor.class));
                provided8.getClass();
                return new ExecutorDispatcher((Executor) provided8);
        }
    }

    public final void logDebug(String message) {
        // Emits only when debug logging is enabled for the tag, since level 3 is below the
        // always-on threshold in isLoggable.
        if (isLoggable(3)) {
            Log.d("FirebaseCrashlytics", message, null);
        }
    }

    public final void logVerbose(String message) {
        // Like logDebug, but at level 2, so it also depends on the tag being enabled.
        if (isLoggable(2)) {
            Log.v("FirebaseCrashlytics", message, null);
        }
    }

    public final void logWarning(String message, Exception exception) {
        // Level 5 is at or above 4, so isLoggable always passes and warnings are always written
        // together with the exception.
        if (isLoggable(5)) {
            Log.w("FirebaseCrashlytics", message, exception);
        }
    }

    /**
     * Returns ProcessInfo values for running processes that share this app's uid, in the order
     * ActivityManager reports them. If there is no ActivityManager or it returns a null list, the
     * result is empty instead of an error.
     */
    public static ArrayList getSameUidProcesses(Context context) {
        context.getClass();
        int uid = context.getApplicationInfo().uid;
        // The application's process name serves as the default process name; only the entry with
        // this exact name gets defaultProcess true.
        String packageName = context.getApplicationInfo().processName;
        Object systemService = context.getSystemService("activity");
        ActivityManager manager = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
        List<ActivityManager.RunningAppProcessInfo> running = manager != null ? manager.getRunningAppProcesses() : null;
        ArrayList all = ListUtil.toArrayList(running == null ? EmptyItemList.INSTANCE : running);
        ArrayList sameUid = new ArrayList();
        // The first pass keeps only entries with a matching uid; the second pass converts the
        // survivors.
        for (Object item : all) {
            if (((ActivityManager.RunningAppProcessInfo) item).uid == uid) {
                sameUid.add(item);
            }
        }
        List runningAppProcesses = new ArrayList(IterableUtils.collectionSize(sameUid));
        for (Object item : sameUid) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) item;
            ProcessInfoBuilder process = new ProcessInfoBuilder();
            String name = info.processName;
            // A nameless process is passed to ErrorUtils.throwNull and the method returns null
            // instead of a partial list.
            if (name == null) {
                ErrorUtils.throwNull("Null processName");
                return null;
            }
            process.processName = name;
            process.pid = info.pid;
            // setFlags records which builder fields have been assigned
            process.setFlags = (byte) (process.setFlags | 1);
            process.importance = info.importance;
            process.setFlags = (byte) (process.setFlags | 2);
            // After this bit, setFlags holds 1|2|4 = 7, one bit each for pid, importance and
            // defaultProcess.
            process.defaultProcess = ChannelMath.isEqual(name, packageName);
            process.setFlags |= 4;
            runningAppProcesses.add(process.build());
        }
        return (ArrayList) runningAppProcesses;
    }

    /**
     * Prefers the entry from getSameUidProcesses whose pid matches this process. When none
     * matches, it builds a stand-alone entry with importance 0 and defaultProcess false.
     */
    public ProcessInfo getCurrentProcess(Context context) {
        String currentProcessName;
        context.getClass();
        int currentPid = android.os.Process.myPid();
        List sameUidProcesses = getSameUidProcesses(context);
        Iterator iterator = sameUidProcesses.iterator();
        while (iterator.hasNext()) {
            ProcessInfo process = (ProcessInfo) iterator.next();
            // The list elements are read through ProcessInfoValue to reach the pid field for the
            // comparison.
            if (((ProcessInfoValue) process).pid == currentPid) {
                return process;
            }
        }
        // Above API 33 the name comes from Process.myProcessName. Otherwise it comes from
        // Application.getProcessName, and a null there becomes an empty string.
        if (Build.VERSION.SDK_INT > 33) {
            currentProcessName = android.os.Process.myProcessName();
            currentProcessName.getClass();
        } else {
            String applicationProcessName = Application.getProcessName();
            currentProcessName = applicationProcessName == null ? "" : applicationProcessName;
        }
        ProcessInfoBuilder processData = new ProcessInfoBuilder();
        processData.processName = currentProcessName;
        processData.pid = currentPid;
        processData.setFlags = (byte) (processData.setFlags | 1);
        processData.importance = 0;
        processData.defaultProcess = false;
        // Sets bits 2 and 4 in one step, so setFlags again ends at 7, the same as for listed
        // processes.
        processData.setFlags = (byte) ((byte) (processData.setFlags | 2) | 4);
        return processData.build();
    }

    /**
     * Turns each preference into a PreferenceValueProto according to the runtime type of its value
     * and collects them under the key's name. It then serializes the finished PreferenceMapProto
     * into resultState through a SinkAdapter.
     */
    public static void writePreferences(Object obj, ResultState resultState) {
        Map prefs = ((PreferenceMap) obj).asMap();
        BaseEncoder builder = PreferenceMapProto.newBuilder();
        for (Map.Entry entry : (Set<Map.Entry>) prefs.entrySet()) {
            PreferenceKey key = (PreferenceKey) entry.getKey();
            Object value = entry.getValue();
            String str = key.name;
            PreferenceValueProto protoValue;
            if (value instanceof Boolean) {
                BaseEncoder valueBuilder = PreferenceValueProto.newBuilder();
                boolean booleanValue = ((Boolean) value).booleanValue();
                // ensureMutable is called before each direct write to a builder's message, here
                // and for every other type and for the outer map builder.
                valueBuilder.ensureMutable();
                PreferenceValueProto.setBoolean((PreferenceValueProto) valueBuilder.message, booleanValue);
                protoValue = (PreferenceValueProto) valueBuilder.build();
            } else if (value instanceof Float) {
                BaseEncoder valueBuilder = PreferenceValueProto.newBuilder();
                float floatValue = ((Number) value).floatValue();
                valueBuilder.ensureMutable();
                PreferenceValueProto.setFloat((PreferenceValueProto) valueBuilder.message, floatValue);
                protoValue = (PreferenceValueProto) valueBuilder.build();
            } else if (value instanceof Double) {
                BaseEncoder valueBuilder = PreferenceValueProto.newBuilder();
                double doubleValue = ((Number) value).doubleValue();
                valueBuilder.ensureMutable();
                PreferenceValueProto.setDouble((PreferenceValueProto) valueBuilder.message, doubleValue);
                protoValue = (PreferenceValueProto) valueBuilder.build();
            } else if (value instanceof Integer) {
                BaseEncoder valueBuilder = PreferenceValueProto.newBuilder();
                int intValue = ((Number) value).intValue();
                valueBuilder.ensureMutable();
                PreferenceValueProto.setInteger((PreferenceValueProto) valueBuilder.message, intValue);
                protoValue = (PreferenceValueProto) valueBuilder.build();
            } else if (value instanceof Long) {
                BaseEncoder valueBuilder = PreferenceValueProto.newBuilder();
                long longValue = ((Number) value).longValue();
                valueBuilder.ensureMutable();
                PreferenceValueProto.setLong((PreferenceValueProto) valueBuilder.message, longValue);
                protoValue = (PreferenceValueProto) valueBuilder.build();
            } else if (value instanceof String) {
                BaseEncoder valueBuilder = PreferenceValueProto.newBuilder();
                valueBuilder.ensureMutable();
                PreferenceValueProto.setString((PreferenceValueProto) valueBuilder.message, (String) value);
                protoValue = (PreferenceValueProto) valueBuilder.build();
            } else if (value instanceof Set) {
                BaseEncoder valueBuilder = PreferenceValueProto.newBuilder();
                BaseEncoder setBuilder = StringSetProto.newBuilder();
                Set stringSet = (Set) value;
                setBuilder.ensureMutable();
                // The set's elements are handed over as strings; nesting the built StringSetProto
                // is the only way a set is stored.
                StringSetProto.addAllStrings((StringSetProto) setBuilder.message, stringSet);
                valueBuilder.ensureMutable();
                PreferenceValueProto.setStringSet((PreferenceValueProto) valueBuilder.message, (StringSetProto) setBuilder.build());
                protoValue = (PreferenceValueProto) valueBuilder.build();
            } else if (value instanceof byte[]) {
                BaseEncoder valueBuilder = PreferenceValueProto.newBuilder();
                byte[] bytes = (byte[]) value;
                ByteStringValue byteString = ByteStringValue.copyFrom(bytes, 0, bytes.length);
                valueBuilder.ensureMutable();
                PreferenceValueProto.setBytes((PreferenceValueProto) valueBuilder.message, byteString);
                protoValue = (PreferenceValueProto) valueBuilder.build();
            } else {
                ErrorReporter.fail("PreferencesSerializer does not support type: ".concat(value.getClass().getName()));
                return;
            }
            builder.ensureMutable();
            PreferenceMapProto.mutablePreferencesMap((PreferenceMapProto) builder.message).put(str, protoValue);
        }
        EncoderConfig3 message = (PreferenceMapProto) builder.build();
        SinkAdapter sink = new SinkAdapter(resultState);
        int size = message.getSerializedSize(null);
        Logger logger = CodedOutput.LOGGER;
        // The buffer is sized to the message but capped at 4096, so a 10000-byte message is
        // written through a 4096-byte buffer.
        if (size > 4096) {
            size = 4096;
        }
        CodedOutput output = new CodedOutput(sink, size);
        message.writeTo(output);
        // Whatever is still held in the buffer after writeTo is pushed to the sink here.
        if (output.position > 0) {
            output.flush();
        }
    }

    /**
     * Parses a PreferenceMapProto from the source and rebuilds a PreferenceMap with a typed value
     * for each entry. A proto parse failure becomes DataCorruptionException, and any other
     * throwable is rethrown unchanged through sneakyThrow.
     */
    public static PreferenceMap readPreferences(ByteSource rawSource) {
        try {
            SourceInputStream input = new SourceInputStream(rawSource);
            PreferenceMapProto currentProto;
            try {
                currentProto = PreferenceMapProto.parseFrom(input);
            } catch (ProtoParseException e) {
                throw new DataCorruptionException("Unable to parse preferences proto.", e);
            }
            PreferencePair[] grabMode = new PreferencePair[0];
            PreferenceMap mutablePreferences = new PreferenceMap(false);
            PreferencePair[] pairs = Arrays.copyOf(grabMode, 0);
            mutablePreferences.checkNotFrozen();
            if (pairs.length > 0) {
                throw null;
            }
            Map preferences = currentProto.getPreferencesMap();
            for (Map.Entry entry : (Set<Map.Entry>) preferences.entrySet()) {
                String key = (String) entry.getKey();
                PreferenceValueProto value = (PreferenceValueProto) entry.getValue();
                key.getClass();
                value.getClass();
                int fieldCase = value.getValueCase();
                // A value case of 0 maps to -1. Other cases are translated through
                // EnumSwitchMap.ORDINAL_MAP, where 1 to 8 are the typed branches and 9 means no
                // value was set.
                switch (fieldCase == 0 ? -1 : EnumSwitchMap.ORDINAL_MAP[StringFormatter.ordinalOf(fieldCase)]) {
                    case -1:
                        throw new DataCorruptionException("Value case is null.", null);
                    case 1:
                        mutablePreferences.set(new PreferenceKey(key), Boolean.valueOf(value.getBoolean()));
                        break;
                    case 2:
                        mutablePreferences.set(new PreferenceKey(key), Float.valueOf(value.getFloat()));
                        break;
                    case 3:
                        mutablePreferences.set(new PreferenceKey(key), Double.valueOf(value.getDouble()));
                        break;
                    case 4:
                        mutablePreferences.set(new PreferenceKey(key), Integer.valueOf(value.getInteger()));
                        break;
                    case 5:
                        mutablePreferences.set(new PreferenceKey(key), Long.valueOf(value.getLong()));
                        break;
                    case 6:
                        PreferenceKey stringKey = new PreferenceKey(key);
                        String string = value.getString();
                        string.getClass();
                        mutablePreferences.set(stringKey, string);
                        break;
                    case 7:
                        PreferenceKey setKey = new PreferenceKey(key);
                        ProtoStringList strings = value.getStringSet().getStrings();
                        strings.getClass();
                        mutablePreferences.set(setKey, ListUtil.toSet(strings));
                        break;
                    case 8:
                        PreferenceKey bytesKey = new PreferenceKey(key);
                        ByteStringValue bytesWrapper = value.getBytes();
                        int length = bytesWrapper.size();
                        // An empty byte string reuses ProtoInternal.EMPTY_BYTES instead of
                        // allocating a new array.
                        byte[] bytes = length == 0 ? ProtoInternal.EMPTY_BYTES : new byte[length];
                        if (length > 0) {
                            bytesWrapper.copyTo(bytes, length);
                        }
                        bytes.getClass();
                        mutablePreferences.set(bytesKey, bytes);
                        break;
                    case 9:
                        throw new DataCorruptionException("Value not set.", null);
                    default:
                        ErrorUtils.throwUnexpected();
                        return null;
                }
            }
            // The result copies the entries into a new LinkedHashMap and passes true, where the
            // working map was created with false.
            return new PreferenceMap(new LinkedHashMap(mutablePreferences.asMap()), true);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Object getValue() {
        // Codes 23 to 28 give ConcurrentHashMap, TreeMap, LinkedHashMap, OrderedTreeMap, TreeSet
        // or LinkedHashSet in that order, and any other code gives ArrayDeque. Every call returns
        // a new, empty instance.
        switch (this.type) {
            case 23:
                return new ConcurrentHashMap();
            case 24:
                return new TreeMap();
            case 25:
                return new LinkedHashMap();
            case 26:
                return new OrderedTreeMap();
            case 27:
                return new TreeSet();
            case 28:
                return new LinkedHashSet();
            default:
                return new ArrayDeque();
        }
    }

    /**
     * Keeps the registrar's order. A component with a non-null name is rebuilt with all its other
     * fields unchanged and its factory replaced by a WrappedFactory built from the name and the
     * original component. Unnamed components pass through as they are.
     */
    public final List processRegistrars(ComponentRegistrar registrar) {
        List<RegisteredComponent> components = (List<RegisteredComponent>) registrar.getComponents();
        ArrayList result = new ArrayList();
        for (RegisteredComponent component : components) {
            String name = component.name;
            if (name != null) {
                WrappedFactory factory = new WrappedFactory(1, name, component);
                component = new RegisteredComponent(name, component.providedInterfaces, component.dependencies, component.instantiation, component.type, factory, component.publishedEvents);
            }
            result.add(component);
        }
        return result;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The declared RuntimeException return lets callers write throw sneakyThrow(...), yet this
        // method never returns normally.
        throw (T) thrown;
    }
}
