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
     * Reads the whole packet as one DNS message. The 12-byte header holds six unsigned 16-bit
     * fields: id, flags and four section counts. After it come the questions, then answers,
     * authority and additional records, each read by readRecords on the same reader so that each
     * section starts where the previous one ended.
     */
    public static DnsMessage parseDnsPacket(byte[] packet) throws UnknownHostException, DnsParseException {
        int length = packet.length;
        packet.getClass();
        // Here length is always packet.length, so for any non-null array this range check passes.
        if (length < 0 || length > packet.length) {
            ErrorUtils.throwInvalid(StringFormatter.joinParts("Length ", length, " outside the buffer of ", packet.length));
            return null;
        }
        DnsReader reader = new DnsReader(packet, length);
        // Anything under 12 bytes cannot hold the six header fields and is rejected before any
        // read.
        if (length < 12) {
            throw new DnsParseException(StringFormatter.appendInt(length, "Packet shorter than the DNS header: "));
        }
        int id = reader.readUnsignedShort();
        int flags = reader.readUnsignedShort();
        int questionCount = reader.readUnsignedShort();
        int answerCount = reader.readUnsignedShort();
        int authorityCount = reader.readUnsignedShort();
        int additionalCount = reader.readUnsignedShort();
        // each record takes at least 11 bytes, which caps the initial list capacity
        int maxRecords = (length - 12) / 11;
        List questions = new ArrayList(Math.min(questionCount, maxRecords));
        for (int i = 0; i < questionCount; i++) {
            String hostName = reader.readName();
            int type = reader.readUnsignedShort();
            // A question holds name, type and class; the 2-byte class is checked for presence and
            // skipped.
            reader.require(2);
            reader.position += 2;
            questions.add(new DnsRecord(hostName, type));
        }
        // Per the DNS header layout, 32768 is the QR bit (response), 512 is the TC bit (truncated)
        // and the low four bits are the RCODE.
        boolean isResponse = (flags & 32768) != 0;
        int responseCode = flags & 15;
        boolean truncated = (flags & 512) != 0;
        return new DnsMessage(id, isResponse, truncated, responseCode, questions, readRecords(reader, answerCount, maxRecords), readRecords(reader, authorityCount, maxRecords), readRecords(reader, additionalCount, maxRecords));
    }

    /**
     * Reads count records, each made of name, type, a skipped 2-byte class, a 32-bit TTL, a 16-bit
     * RDATA length and then the RDATA. maxAllowed only bounds the initial list capacity, not the
     * number read.
     */
    public static ArrayList readRecords(DnsReader reader, int count, int maxAllowed) throws UnknownHostException, DnsParseException {
        int initialCapacity = Math.min(count, maxAllowed);
        ArrayList records = new ArrayList(initialCapacity);
        for (int i = 0; i < count; i++) {
            String name = reader.readName();
            int type = reader.readUnsignedShort();
            reader.require(2);
            reader.position += 2;
            // Masking makes the signed int unsigned: a TTL read as -1 becomes 4294967295.
            long ttl = reader.readInt() & 4294967295L;
            int rdataLength = reader.readUnsignedShort();
            // rdataEnd is fixed before the type-specific parsing so the reader can be realigned
            // after it, however much that parsing consumed.
            int rdataEnd = reader.position + rdataLength;
            reader.require(rdataLength);
            Closeables data;
            // record types: 1 A, 2 NS, 5 CNAME, 6 SOA, 12 PTR, 28 AAAA, 33 SRV, 15 MX, 16 TXT
            if (type == 1) {
                data = readAddressRecord(reader, rdataLength, 4);
            } else if (type == 2) {
                data = new NsRecord(reader.readName());
            } else if (type == 5) {
                data = new CnameRecord(reader.readName());
            } else if (type == 6) {
                String mName = reader.readName();
                String rName = reader.readName();
                // After the two names, SOA still needs 20 bytes for five 32-bit fields. For
                // example, with position 45 and rdataEnd 60 only 15 bytes remain, so it throws.
                if (reader.position + 20 <= rdataEnd) {
                    long serial = reader.readInt();
                    long refresh = reader.readInt();
                    long retry = reader.readInt();
                    long expire = reader.readInt();
                    long minimum = reader.readInt();
                    data = new SoaRecord(mName, rName, serial, refresh, retry, expire, minimum);
                } else {
                    throw new DnsParseException("SOA record overruns its declared length");
                }
            } else if (type == 12) {
                data = new PtrRecord(reader.readName());
            } else if (type == 28) {
                data = readAddressRecord(reader, rdataLength, 16);
            } else if (type == 33) {
                // Priority, weight and port take 6 bytes before the target name, so anything
                // shorter is rejected.
                if (rdataLength < 6) {
                    throw new DnsParseException(StringFormatter.appendInt(rdataLength, "SRV record too short: "));
                }
                int priority = reader.readUnsignedShort();
                int weight = reader.readUnsignedShort();
                int dnsPort = reader.readUnsignedShort();
                String targetHost = reader.readName();
                data = new SrvRecord(priority, weight, dnsPort, targetHost);
            } else if (type == 15) {
                // MX needs its 2-byte preference plus at least one byte for the exchange name, so
                // a length of 2 or less is rejected.
                if (rdataLength <= 2) {
                    throw new DnsParseException(StringFormatter.appendInt(rdataLength, "MX record too short: "));
                }
                int priority2 = reader.readUnsignedShort();
                String exchangeHost = reader.readName();
                data = new MxRecord(priority2, exchangeHost);
            } else if (type == 16) {
                Map txtMap = new LinkedHashMap();
                List txtList = new ArrayList();
                // TXT data is a run of strings, each preceded by a one-byte length. Every string
                // is decoded, kept in txtList in order, and, if non-empty, split into a lowercased
                // key and a value for txtMap.
                while (reader.position < rdataEnd) {
                    int len = reader.readUnsignedByte();
                    // An entry whose declared length runs past rdataEnd fails the whole parse
                    // instead of being cut short.
                    if (reader.position + len <= rdataEnd) {
                        reader.require(len);
                        byte[] bytes = reader.data;
                        int start = reader.position;
                        KotlinExtensions.checkRange(start + len, bytes.length);
                        byte[] entryBytes = Arrays.copyOfRange(bytes, start, start + len);
                        entryBytes.getClass();
                        reader.position += len;
                        String entry = new String(entryBytes, Charsets2.DEFAULT);
                        txtList.add(entry);
                        if (entry.length() != 0) {
                            int sep = StringUtils.indexOfChar(entry, '=', 6);
                            // Without an '=' the whole entry becomes the key with an empty value,
                            // so "flag" maps to "flag" and "".
                            String k = sep < 0 ? entry : entry.substring(0, sep);
                            String v = sep < 0 ? "" : entry.substring(sep + 1);
                            String lowerK = k.toLowerCase(Locale.ROOT);
                            lowerK.getClass();
                            // putIfAbsent keeps the first value, so keys that differ only in case
                            // keep the earliest entry in the map, while txtList still holds both.
                            txtMap.putIfAbsent(lowerK, v);
                        }
                    } else {
                        throw new DnsParseException("TXT entry overruns its record");
                    }
                }
                data = new TxtRecord(txtMap, txtList);
            } else {
                // Unrecognized types all share the single OpaqueRecord and their bytes are skipped
                // by the realignment below.
                data = OpaqueRecord.INSTANCE;
            }
            // Jumping to rdataEnd keeps later records aligned even when a name, or an unknown
            // type, consumed fewer bytes than the declared length.
            reader.position = rdataEnd;
            records.add(new ResourceRecord(name, type, ttl, data));
        }
        return records;
    }

    /**
     * The declared length must equal expectedSize exactly: 4 for A and 16 for AAAA. The bytes are
     * copied out and the reader advances past them.
     */
    public static Closeables readAddressRecord(DnsReader reader, int dataSize, int expectedSize) throws UnknownHostException, DnsParseException {
        if (dataSize != expectedSize) {
            throw new DnsParseException(StringFormatter.joinParts("Address record has length ", dataSize, ", expected ", expectedSize));
        }
        reader.require(dataSize);
        byte[] bytes = reader.data;
        int start = reader.position;
        KotlinExtensions.checkRange(start + dataSize, bytes.length);
        byte[] address = Arrays.copyOfRange(bytes, start, start + dataSize);
        address.getClass();
        reader.position += dataSize;
        // Four bytes are joined with dots through TypeConverter. Sixteen bytes are formatted by
        // InetAddress, and a null host address becomes an empty string.
        if (dataSize == 4) {
            String joinToString = ArrayUtils.joinToString(address, ".", new TypeConverter(10), 30);
            return new ARecord(joinToString);
        }
        String hostAddress = InetAddress.getByAddress(address).getHostAddress();
        return new AaaaRecord(hostAddress == null ? "" : hostAddress);
    }

    /**
     * Splits on unescaped dots; a backslash makes the next character literal, so "a\.b.c" gives
     * [a.b, c]. A trailing dot adds an empty last label, an empty input gives one empty label, and
     * a lone trailing backslash is kept as an ordinary character.
     */
    public static ArrayList splitDomainName(String hostname) {
        hostname.getClass();
        List labels = new ArrayList();
        StringBuilder currentLabel = new StringBuilder();
        for (int i = 0; i < hostname.length(); i++) {
            char c = hostname.charAt(i);
            int next;
            if (c == '\\' && (next = i + 1) < hostname.length()) {
                currentLabel.append(hostname.charAt(next));
                i = next;
            } else if (c == '.') {
                labels.add(currentLabel.toString());
                currentLabel.setLength(0);
            } else {
                currentLabel.append(c);
            }
        }
        labels.add(currentLabel.toString());
        return (ArrayList) labels;
    }

    // Writes the value as two big-endian bytes.
    public static void writeShort(ByteArrayOutputStream stream, int value) {
        // Only the low 16 bits are written; for example, 513 writes 2 and then 1.
        stream.write(value >> 8 & 0xff);
        stream.write(value & 0xff);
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
