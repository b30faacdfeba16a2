package io.evdezo.reflect;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Class lookup and value conversion for scripts, which name types as text and carry numbers and
 * booleans as they came from JSON.
 */
public class ReflectUtils {

    public static final HashMap<String, Class> primitiveClasses = new HashMap<>();
    public static final HashMap<Class, Class> boxedClasses = new HashMap<>();

    static {
        Class[][] pairs = {{boolean.class, Boolean.class}, {byte.class, Byte.class}, {short.class, Short.class},
                {char.class, Character.class}, {int.class, Integer.class}, {long.class, Long.class},
                {float.class, Float.class}, {double.class, Double.class}, {void.class, Void.class}};
        for (Class[] pair : pairs) {
            primitiveClasses.put(pair[0].getName(), pair[0]);
            boxedClasses.put(pair[0], pair[1]);
        }
    }

    /** A primitive type by its name ("int"), any other class by its binary name. */
    public static Class classForName(String name) throws ClassNotFoundException {
        Class primitive = primitiveClasses.get(name);
        return primitive != null ? primitive : Class.forName(name);
    }

    /** The wrapper of a primitive type; any other class stays as it is. */
    public static Class getBoxedClass(Class type) {
        Class boxed = boxedClasses.get(type);
        return boxed != null ? boxed : type;
    }

    /**
     * value as an instance of type: text and numbers become the number, boolean or char type
     * asked for, anything becomes a String by its text; a value that fits neither is returned as
     * it is.
     */
    public static Object convertValue(Class type, Object value) {
        if (value == null || type == null) {
            return value;
        }
        Class boxed = getBoxedClass(type);
        if (boxed.isInstance(value)) {
            return value;
        }
        if (boxed == String.class) {
            return value.toString();
        }
        String text = value.toString();
        try {
            if (boxed == Boolean.class) {
                return Boolean.parseBoolean(text);
            } else if (boxed == Character.class) {
                return value instanceof Number ? (char) ((Number) value).intValue() : text.charAt(0);
            }
            Number number = value instanceof Number ? (Number) value
                    : value instanceof Character ? (int) (Character) value : Double.valueOf(text);
            if (boxed == Integer.class) {
                return number.intValue();
            } else if (boxed == Long.class) {
                return text.matches("-?\\d+") ? Long.parseLong(text) : number.longValue();
            } else if (boxed == Float.class) {
                return number.floatValue();
            } else if (boxed == Double.class) {
                return number.doubleValue();
            } else if (boxed == Short.class) {
                return number.shortValue();
            } else if (boxed == Byte.class) {
                return number.byteValue();
            }
        } catch (RuntimeException e) {
            // text that is no number stays as it is
        }
        return value;
    }

    public static Object arrayLength(Object array) {
        return Array.getLength(array);
    }

    /** The elements of an array, boxed, in a list. */
    public static Object toList(Object array) {
        int length = Array.getLength(array);
        ArrayList<Object> list = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            list.add(Array.get(array, i));
        }
        return list;
    }
}
