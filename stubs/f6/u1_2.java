// Stands in for a minified string helper: appends a value and a suffix.
package f6;

public final class u1_2 {
    public static String b(StringBuilder builder, String suffix, Object value) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
