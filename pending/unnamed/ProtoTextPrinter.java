/*
 * Renders a protobuf-style message as indented text by reflecting over its declared methods.
 * printMessage sorts getters by name and classifies each as a list, map or singular field. It
 * decides whether the field is set and hands its value to appendField. appendField converts the
 * camel-case name to snake_case and formats scalars, strings, bytes, nested messages and map
 * entries. Nested messages recurse into printMessage two spaces deeper, and unknown fields are
 * printed last under their field numbers.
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

/**
 * Shared text printing utility for protobuf messages.
 * <p>
 * Uses reflection to extract fields from protobuf messages and format them as text.
 */
public abstract class ProtoTextPrinter {
    /**
     * Shared pad of spaces; appendIndent copies from it in chunks, so any indent width works
     * without building a new string.
     */
    public static final char[] SPACES = new char[80];

    static {
        Arrays.fill(SPACES, ' ');
    }

    /**
     * Appends the given number of spaces to the given StringBuilder.
     */
    public static void appendIndent(int indentLevel, StringBuilder sb) {
        int charsLeft = indentLevel;
        while (charsLeft > 0) {
            // Indent 170 appends 80, 80, then 10 spaces; zero or a negative indent appends
            // nothing.
            int spacesToAppend = Math.min(80, charsLeft);
            sb.append(SPACES, 0, spacesToAppend);
            charsLeft -= spacesToAppend;
        }
    }

    /**
     * Appends a field of any type (including repeating field, map field, etc.) to a StringBuilder.
     */
    @SuppressWarnings("unchecked")
    public static void appendField(StringBuilder sb, int indent, String name, Object fieldObject) {
        // Lists and maps are flattened: each element or entry becomes its own field with the same
        // name, so a repeated field of three values prints three lines.
        if (fieldObject instanceof List) {
            for (Object entry : (List) fieldObject) {
                appendField(sb, indent, name, entry);
            }
        } else if (fieldObject instanceof Map) {
            for (Object entry : ((Map) fieldObject).entrySet()) {
                appendField(sb, indent, name, entry);
            }
        } else {
            sb.append('\n');
            appendIndent(indent, sb);
            // Converts camelCase to snake_case by lowering the first char and putting an
            // underscore before each uppercase char. For example, "FooBarId" becomes "foo_bar_id"
            // and "URL" becomes "u_r_l".
            if (!name.isEmpty()) {
                StringBuilder strippedName = new StringBuilder();
                strippedName.append(Character.toLowerCase(name.charAt(0)));
                for (int i = 1; i < name.length(); ++i) {
                    char c = name.charAt(i);
                    if (Character.isUpperCase(c)) {
                        strippedName.append("_");
                    }
                    strippedName.append(Character.toLowerCase(c));
                }
                name = strippedName.toString();
            }
            sb.append(name);
            if (fieldObject instanceof String) {
                // Strings are encoded with TextEncoding.CHARSET and escaped the same way as bytes,
                // so both print as quoted escaped text.
                sb.append(": \"").append(
                        Preconditions.escapeBytes(new ByteString(((String) fieldObject).getBytes(TextEncoding.CHARSET)))).append('"');
            } else if (fieldObject instanceof ByteString) {
                sb.append(": \"").append(
                        Preconditions.escapeBytes((ByteString) fieldObject)).append('"');
            } else if (fieldObject instanceof ProtoMessage) {
                sb.append(" {");
                printMessage((ProtoMessage) fieldObject, sb, indent + 2);
                sb.append("\n");
                appendIndent(indent, sb);
                sb.append("}");
            } else if (fieldObject instanceof Map.Entry) {
                // Map entries print as a nested block holding key and value fields two spaces
                // deeper.
                sb.append(" {");
                Map.Entry entry = (Map.Entry) fieldObject;
                appendField(sb, indent + 2, "key", entry.getKey());
                appendField(sb, indent + 2, "value", entry.getValue());
                sb.append("\n");
                appendIndent(indent, sb);
                sb.append("}");
            } else {
                sb.append(": ").append(fieldObject);
            }
        }
    }

    /**
     * Outputs a textual representation of the protocol message supplied into the parameter output.
     */
    public static void printMessage(ProtoMessage msg, StringBuilder output, int indent) {
        HashSet nameSetters = new HashSet();
        HashMap<String, Method> nameHazzers = new HashMap<String, Method>();
        // TreeMap keeps getters sorted by name, which fixes the order fields are printed in.
        TreeMap<String, Method> nameGetters = new TreeMap<String, Method>();
        for (Method method : msg.getClass().getDeclaredMethods()) {
            // Static methods and names shorter than three chars are skipped. Setters are recorded
            // by name whatever their visibility or parameters, while hazzers and getters must be
            // public and take no arguments.
            if (Modifier.isStatic(method.getModifiers()) || method.getName().length() < 3) continue;
            if (method.getName().startsWith("set")) {
                nameSetters.add(method.getName());
                continue;
            }
            if (!Modifier.isPublic(method.getModifiers()) || method.getParameterTypes().length != 0) continue;
            if (method.getName().startsWith("has")) {
                nameHazzers.put(method.getName(), method);
                continue;
            }
            if (!method.getName().startsWith("get")) continue;
            nameGetters.put(method.getName(), method);
        }
        for (Map.Entry entry : nameGetters.entrySet()) {
            boolean hasMall;
            String suffix = ((String) entry.getKey()).substring(3);
            // A getter such as getTagsList returning List is printed as repeated field "Tags";
            // OrBuilderList getters and a bare getList are excluded.
            if (suffix.endsWith("List") && !suffix.endsWith("OrBuilderList") && !suffix.equals("List")) {
                Method listMethod = (Method) entry.getValue();
                if (listMethod != null && listMethod.getReturnType().equals(List.class)) {
                    suffix = suffix.substring(0, suffix.length() - 4);
                    Object val2 = ProtoMessage.invokeGetter(listMethod, msg);
                    appendField(output, indent, suffix, val2);
                    continue;
                }
            }
            if (suffix.endsWith("Map") && !suffix.equals("Map")) {
                Method listMethod = (Method) entry.getValue();
                // Map getters must return Map, be public and lack @Deprecated; the suffix loses
                // "Map", so getLabelsMap prints as labels.
                if (listMethod != null && listMethod.getReturnType().equals(Map.class) && !listMethod.isAnnotationPresent(Deprecated.class) && Modifier.isPublic(listMethod.getModifiers())) {
                    suffix = suffix.substring(0, suffix.length() - 3);
                    Object val2 = ProtoMessage.invokeGetter(listMethod, msg);
                    appendField(output, indent, suffix, val2);
                    continue;
                }
            }
            // Only getters paired with a setter of the same suffix count as singular fields, which
            // filters out helper getters.
            if (!nameSetters.contains("set" + suffix)) continue;
            // A getXBytes getter is skipped when getX also exists, so a string field prints once
            // rather than again as raw bytes.
            if (suffix.endsWith("Bytes") && (nameGetters.containsKey("get" + suffix.substring(0, suffix.length() - 5)))) continue;
            Method getter = (Method) entry.getValue();
            Method hazzer = (Method) nameHazzers.get("has" + suffix);
            if (getter == null) continue;
            Object val3 = ProtoMessage.invokeGetter(getter, msg);
            if (hazzer == null) {
                // Without a hazzer, only fields that differ from their default value are printed
                boolean isDefault = false;
                if (val3 instanceof Boolean) {
                    isDefault = !((Boolean) val3).booleanValue();
                } else if (val3 instanceof Integer) {
                    isDefault = (Integer) val3 == 0;
                } else if (val3 instanceof Float) {
                    // Float and double compare raw bit patterns, so 0.0 counts as default but -0.0
                    // does not and is printed.
                    isDefault = Float.floatToRawIntBits(((Float) val3).floatValue()) == 0;
                } else if (val3 instanceof Double) {
                    isDefault = Double.doubleToRawLongBits((Double) val3) == 0;
                } else if (val3 instanceof String) {
                    isDefault = val3.equals("");
                } else if (val3 instanceof ByteString) {
                    isDefault = val3.equals(ByteString.EMPTY);
                } else if (val3 instanceof AbstractProtoMessage) {
                    // A nested message counts as default only when it is the very instance
                    // dispatch(6) returns, compared by reference.
                    isDefault = val3 == ((ProtoMessage) (AbstractProtoMessage) val3).dispatch(6);
                } else if (val3 instanceof Enum) {
                    isDefault = ((Enum) val3).ordinal() == 0;
                }
                hasMall = !isDefault;
            } else {
                // With a hazzer its boolean result alone decides, so a set field holding a default
                // value is still printed.
                hasMall = (Boolean) ProtoMessage.invokeGetter(hazzer, msg);
            }
            if (!hasMall) continue;
            appendField(output, indent, suffix, val3);
        }
        UnknownFieldSet unknown_fields = msg.unknownFields;
        if (unknown_fields != null) {
            for (int i = 0; i < unknown_fields.count; ++i) {
                // Unknown fields are named by their tag shifted right by three, which drops the
                // wire-type bits; a tag of 42 prints as field 5.
                appendField(output, indent, String.valueOf(unknown_fields.tags[i] >>> 3), unknown_fields.values[i]);
            }
        }
    }
}
