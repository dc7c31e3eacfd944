// Stands in for RxJava's minified new-thread scheduler.
package s7;

public final class e_2 extends c7.s_2 {
}
