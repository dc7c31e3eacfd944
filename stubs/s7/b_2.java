// Stands in for RxJava's minified computation scheduler.
package s7;

public final class b_2 extends c7.s_2 {
}
