// Stands in for RxJava's minified io scheduler.
package s7;

public final class d_2 extends c7.s_2 {
}
