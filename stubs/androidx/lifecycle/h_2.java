// Stands in for a minified lifecycle class that holds a reference in its field m.
package androidx.lifecycle;

public class h_2 {
    public Object m;
}
