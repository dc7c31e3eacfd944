// Stands in for RxJava's minified ObjectHelper: null checks and null-safe equality.
package j7;

public final class b_2 {
    public static Object b(Object object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

    public static boolean a(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
