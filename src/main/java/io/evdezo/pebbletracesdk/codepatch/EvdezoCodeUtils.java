/*
 * Turns an untyped Object into a typed array of a primitive type or String. Each getter returns
 * the object itself when its runtime type already matches. Any other array is copied element by
 * element through java.lang.reflect.Array, where each boxed element must cast to the target type.
 * Failures are logged and give null, and so does a non-array input, without logging.
 */
package io.evdezo.pebbletracesdk.codepatch;

import io.evdezo.core.logger.HSLLogger;

import java.lang.reflect.Array;

public class EvdezoCodeUtils {

    /**
     * Zero-length arrays, one per element type; with no elements they hold no state a caller could
     * change.
     */
    public static int[] emptyIntArray = new int[0];
    public static String[] emptyStringArray = new String[0];
    public static boolean[] emptyBooleanArray = new boolean[0];
    public static float[] emptyFloatArray = new float[0];
    public static double[] emptyDoubleArray = new double[0];
    public static byte[] emptyByteArray = new byte[0];
    public static long[] emptyLongArray = new long[0];
    public static short[] emptyShortArray = new short[0];

    /**
     * A boolean[] comes back as the same instance, so writes to the result reach the caller's
     * array. Other arrays are read as boxed Objects and unboxed, e.g. Boolean[]{true,false}
     * becomes a new boolean[]{true,false}. A null element or an Integer box throws and gives null,
     * and a null obj is logged the same way.
     */
    public static boolean[] getBooleanArray(Object obj) {
        try {
            Class clazz = obj.getClass();
            if (clazz.equals(boolean[].class)) {
                return (boolean[]) obj;
            } else if (clazz.isArray()) {
                int length = Array.getLength(obj);
                boolean[] cast = new boolean[length];
                for (int i = 0; i < length; i++)
                    cast[i] = (boolean) Array.get(obj, i);
                return cast;
            }
        } catch (Throwable e) {
            HSLLogger.printStackTrace(e);
        }
        return null;
    }
    /**
     * A String[] is returned as is, and an Object[] of Strings is copied. Null elements stay null
     * here because the cast does not unbox. An int[] or any non-String element makes the cast fail
     * and gives null.
     */
    public static String[] getStringArray(Object obj) {
        try {
            Class clazz = obj.getClass();
            if (clazz.equals(String[].class)) {
                return (String[]) obj;
            } else if (clazz.isArray()) {
                int length = Array.getLength(obj);
                String[] cast = new String[length];
                for (int i = 0; i < length; i++)
                    cast[i] = (String) Array.get(obj, i);
                return cast;
            }
        } catch (Throwable e) {
            HSLLogger.printStackTrace(e);
        }
        return null;
    }

    /**
     * Byte[] is copied. int[]{1} gives null, because Array.get yields an Integer that cannot be
     * cast to byte, so no conversion between primitive types happens.
     */
    public static byte[] getByteArray(Object obj) {
        try {
            Class clazz = obj.getClass();
            if (clazz.equals(byte[].class)) {
                return (byte[]) obj;
            } else if (clazz.isArray()) {
                int length = Array.getLength(obj);
                byte[] cast = new byte[length];
                for (int i = 0; i < length; i++)
                    cast[i] = (byte) Array.get(obj, i);
                return cast;
            }
        } catch (Throwable e) {
            HSLLogger.printStackTrace(e);
        }
        return null;
    }

    /**
     * Only Short boxes pass the cast. Any other element type ends in a logged failure and null.
     */
    public static short[] getShortArray(Object obj) {
        try {
            Class clazz = obj.getClass();
            if (clazz.equals(short[].class)) {
                return (short[]) obj;
            } else if (clazz.isArray()) {
                int length = Array.getLength(obj);
                short[] cast = new short[length];
                for (int i = 0; i < length; i++)
                    cast[i] = (short) Array.get(obj, i);
                return cast;
            }
        } catch (Throwable e) {
            HSLLogger.printStackTrace(e);
        }
        return null;
    }

    /**
     * Integer[]{3,4} becomes int[]{3,4}, while long[]{3} returns null because its elements box to
     * Long.
     */
    public static int[] getIntArray(Object obj) {
        try {
            Class clazz = obj.getClass();
            if (clazz.equals(int[].class)) {
                return (int[]) obj;
            } else if (clazz.isArray()) {
                int length = Array.getLength(obj);
                int[] cast = new int[length];
                for (int i = 0; i < length; i++)
                    cast[i] = (int) Array.get(obj, i);
                return cast;
            }
        } catch (Throwable e) {
            HSLLogger.printStackTrace(e);
        }
        return null;
    }

    /**
     * Long[] is copied. An int[] or Integer[] gives null rather than widened values.
     */
    public static long[] getLongArray(Object obj) {
        try {
            Class clazz = obj.getClass();
            if (clazz.equals(long[].class)) {
                return (long[]) obj;
            } else if (clazz.isArray()) {
                int length = Array.getLength(obj);
                long[] cast = new long[length];
                for (int i = 0; i < length; i++)
                    cast[i] = (long) Array.get(obj, i);
                return cast;
            }
        } catch (Throwable e) {
            HSLLogger.printStackTrace(e);
        }
        return null;
    }

    /**
     * A double[] is not narrowed: its Double elements fail the cast to float and the result is
     * null.
     */
    public static float[] getFloatArray(Object obj) {
        try {
            Class clazz = obj.getClass();
            if (clazz.equals(float[].class)) {
                return (float[]) obj;
            } else if (clazz.isArray()) {
                int length = Array.getLength(obj);
                float[] cast = new float[length];
                for (int i = 0; i < length; i++)
                    cast[i] = (float) Array.get(obj, i);
                return cast;
            }
        } catch (Throwable e) {
            HSLLogger.printStackTrace(e);
        }
        return null;
    }

    /**
     * Only Double boxes unbox here, so float[]{1.5f} gives null rather than widened values.
     */
    public static double[] getDoubleArray(Object obj) {
        try {
            Class clazz = obj.getClass();
            if (clazz.equals(double[].class)) {
                return (double[]) obj;
            } else if (clazz.isArray()) {
                int length = Array.getLength(obj);
                double[] cast = new double[length];
                for (int i = 0; i < length; i++)
                    cast[i] = (double) Array.get(obj, i);
                return cast;
            }
        } catch (Throwable e) {
            HSLLogger.printStackTrace(e);
        }
        return null;
    }
}
