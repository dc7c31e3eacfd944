// Stands in for RxJava's minified single scheduler.
package s7;

public final class l_2 extends c7.s_2 {
}
