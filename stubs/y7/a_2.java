// Stands in for RxJava's minified RxJavaPlugins: builds a scheduler from its supplier.
package y7;

import java.util.concurrent.Callable;

import c7.s_2;

public final class a_2 {
    public static s_2 a(Callable<?> supplier) {
        try {
            return (s_2) supplier.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
