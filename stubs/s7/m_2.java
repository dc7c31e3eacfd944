// Stands in for RxJava's minified trampoline scheduler and its shared instance.
package s7;

public final class m_2 extends c7.s_2 {
    public static final m_2 c = new m_2();
}
