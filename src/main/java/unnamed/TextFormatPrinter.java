/*
 * Renders a proto message as indented text by reflection. appendMessage scans the message class
 * for get, has and set methods, decides which fields are present, and hands each one to
 * appendField, which writes one name and value per line. Nested messages and map entries call back
 * into appendMessage or appendField with the indent raised by 2, so the two methods recurse
 * through the whole tree. Field names come out in lower snake case, ordered by getter name, and
 * unknown fields follow at the end under their field number.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

// Prints protos in the proto text format with the fields sorted by name.
public abstract class TextFormatPrinter {
    /**
     * Shared source of blanks; indents longer than 80 are written in several chunks.
     */
    public static final char[] SPACES = new char[80];

    static {
        Arrays.fill(SPACES, ' ');
    }

    /**
     * Example: indent 170 appends 80, 80 and then 10 spaces; a zero or negative indent appends
     * nothing.
     */
    public static void appendIndent(int indent, StringBuilder buffer) {
        while (indent > 0) {
            int chunk = Math.min(SPACES.length, indent);
            buffer.append(SPACES, 0, chunk);
            indent -= chunk;
        }
    }

    /**
     * Lists and maps add no line of their own: each element or entry prints as a separate field
     * under the same name, so a repeated field with three values gives three lines.
     */
    public static void appendField(StringBuilder buffer, int indent, String fieldName, Object value) {
        if (value instanceof List) {
            for (Object element : (List<Object>) value) {
                appendField(buffer, indent, fieldName, element);
            }
            return;
        } else if (value instanceof Map) {
            for (Map.Entry<Object, Object> entry : ((Map<Object, Object>) value).entrySet()) {
                appendField(buffer, indent, fieldName, entry);
            }
            return;
        }

        // Every field starts on a new line, so the output begins with a line break and a closing
        // brace needs its own newline.
        buffer.append('\n');
        appendIndent(indent, buffer);

                // Print field in lower snake case.
                if (!fieldName.isEmpty()) {
                    final StringBuilder snakeCase = new StringBuilder();
                    snakeCase.append(Character.toLowerCase(fieldName.charAt(0)));
                    for (int i = 1; i < fieldName.length(); ++i) {
                        final char ch = fieldName.charAt(i);
                        // Example: fooBarBaz becomes foo_bar_baz. Numeric names from unknown
                        // fields have no capitals and stay as they are; the empty check guards
                        // charAt(0).
                        if (Character.isUpperCase(ch)) {
                            snakeCase.append("_");
                        }
                        snakeCase.append(Character.toLowerCase(ch));
                    }
                    fieldName = snakeCase.toString();
                }
        buffer.append(fieldName);
        // Strings are turned into bytes with TextEncoding.CHARSET, escaped the same way as byte
        // values, then quoted.
        if (value instanceof String) {
            final String escaped = ChannelRangeFactory.escapeBytes(
                new jb(((String) value).getBytes(TextEncoding.CHARSET)));
            buffer.append(": \"");
            buffer.append(escaped);
            buffer.append('"');
        } else if (value instanceof jb) {
            final String escaped = ChannelRangeFactory.escapeBytes((jb) value);
            buffer.append(": \"");
            buffer.append(escaped);
            buffer.append('"');
        } else if (value instanceof EncoderConfig3) {
            buffer.append(" {");
            appendMessage((EncoderConfig3) value, buffer, indent + 2);
            buffer.append("\n");
            appendIndent(indent, buffer);
            buffer.append("}");
        } else if (value instanceof Map.Entry) {
            buffer.append(" {");
                        final Map.Entry<?, ?> entry = (Map.Entry<?, ?>) value;
                        appendField(buffer, indent + 2, "key", entry.getKey());
                        appendField(buffer, indent + 2, "value", entry.getValue());
            buffer.append("\n");
            appendIndent(indent, buffer);
            buffer.append("}");
        } else {
            buffer.append(": ");
            buffer.append(value);
        }
    }

    /**
     * These collections are rebuilt on every call; setter names are kept only to test which
     * getters belong to real fields.
     */
    public static void appendMessage(EncoderConfig3 message, StringBuilder buffer, int indent) {
                final HashSet<String> setMethods = new HashSet<>();
                final HashMap<String, Method> hasMethods = new HashMap<>();
                final TreeMap<String, Method> getMethods = new TreeMap<>();

                // getDeclaredMethods lists only the methods declared on the message's own class,
                // not inherited ones.
                for (final Method m : message.getClass().getDeclaredMethods()) {
                    // Static methods and names shorter than 3 characters are skipped, so
                    // substring(3) below always has a prefix to drop.
                    if (Modifier.isStatic(m.getModifiers()) || m.getName().length() < 3) {
                        continue;
                    }
                    if (m.getName().startsWith("set")) {
                        setMethods.add(m.getName());
                    } else if (Modifier.isPublic(m.getModifiers()) && m.getParameterTypes().length == 0) {
                        if (m.getName().startsWith("has")) {
                            hasMethods.put(m.getName(), m);
                        } else if (m.getName().startsWith("get")) {
                            getMethods.put(m.getName(), m);
                        }
                    }
                }

                // TreeMap iterates in getter-name order, which sets the field order of the output.
                for (final Map.Entry<String, Method> e : getMethods.entrySet()) {
                    String suffix = e.getKey().substring(3);
                    final Object value;
                    Method getter;
                    // Repeated field: getFooList returning List prints as foo; OrBuilderList
                    // getters and a bare getList are skipped.
                    if (suffix.endsWith("List")
                            && !suffix.endsWith("OrBuilderList")
                            && !suffix.equals("List")
                            && (getter = e.getValue()) != null
                            && getter.getReturnType().equals(List.class)) {

                        // Print result to text output.
                        String fieldName = suffix.substring(0, suffix.length() - 4);
                        value = EncoderConfig3.invokeGetter(getter, message);
                        appendField(buffer, indent, fieldName, value);
                        continue;
                    }
                    // Map field: getFooMap returning Map, public and not deprecated, prints as
                    // foo.
                    if (suffix.endsWith("Map")
                            && !suffix.equals("Map")
                            && (getter = e.getValue()) != null
                            && getter.getReturnType().equals(Map.class)
                            && !getter.isAnnotationPresent(Deprecated.class)
                            && Modifier.isPublic(getter.getModifiers())) {

                        // Print result to text output.
                        String fieldName = suffix.substring(0, suffix.length() - 3);
                        value = EncoderConfig3.invokeGetter(getter, message);
                        appendField(buffer, indent, fieldName, value);
                        continue;
                    }
                    // A singular field needs a matching setter; getFooBytes is skipped when getFoo
                    // also exists, so a string field is not printed twice.
                    if (setMethods.contains("set" + suffix)
                            && (!suffix.endsWith("Bytes") || !getMethods.containsKey("get" + suffix.substring(0, suffix.length() - 5)))) {
                        getter = e.getValue();
                        Method hasMethod = hasMethods.get("has" + suffix);
                        boolean print;
                        if (getter != null) {
                            Object obj = EncoderConfig3.invokeGetter(getter, message);
                            // Without a has method, a field prints only when it differs from its
                            // default: false, 0, the empty string, jb.d, the default instance, or
                            // the first enum constant.
                            if (hasMethod == null) {
                                boolean isDefault;
                                if (obj instanceof Boolean) {
                                    isDefault = !((Boolean) obj);
                                } else if (obj instanceof Integer) {
                                    isDefault = ((Integer) obj) == 0;
                                } else if (obj instanceof Long) {
                                    isDefault = ((Long) obj) == 0L;
                                } else if (obj instanceof Float) {
                                    // Raw bits are compared, so -0.0 counts as set and prints,
                                    // while 0.0 does not.
                                    isDefault = Float.floatToRawIntBits((float) obj) == 0;
                                } else if (obj instanceof Double) {
                                    isDefault = Double.doubleToRawLongBits((double) obj) == 0;
                                } else if (obj instanceof String) {
                                    isDefault = obj.equals("");
                                } else if (obj instanceof jb) {
                                    isDefault = obj.equals(jb.d);
                                } else if (obj instanceof r) {
                                    // Operation 6 yields the message's default instance.
                                    isDefault = obj == ((EncoderConfig3) obj).runOperation(6);
                                } else {
                                    isDefault = obj instanceof Enum && ((Enum<?>) obj).ordinal() == 0;
                                }
                                print = !isDefault;
                            } else {
                                // With a has method, presence comes only from its result, so a
                                // field explicitly set to its default value still prints.
                                print = (Boolean) EncoderConfig3.invokeGetter(hasMethod, message);
                            }
                            if (print) {
                                appendField(buffer, indent, suffix, obj);
                            }
                        }
                    }
                }
                // The loop reads a entries, taking each tag from b and each value from c; field
                // >>> 3 drops the three wire-type bits of the tag, leaving the field number used
                // as the name.
                final si0 messageUnknown = message.unknownFields;
                if (messageUnknown != null) {
                    for (int i = 0; i < messageUnknown.a; ++i) {
                        final int field = messageUnknown.b[i];
                        final Object value = messageUnknown.c[i];
                        appendField(buffer, indent, String.valueOf(field >>> 3), value);
                    }
                }
    }
}
