// Stands in for RxJava's minified Scheduler base class.
package c7;

public abstract class s_2 {
}
