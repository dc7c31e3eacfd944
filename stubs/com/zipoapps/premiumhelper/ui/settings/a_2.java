// Stands in for PremiumHelper's settings config: the screen's title, its privacy-policy entry and
// the other options, of which the settings fragment reads only these.
package com.zipoapps.premiumhelper.ui.settings;

public final class a_2 {
    public final String a;
    public final String b;
    public final Object D;

    public a_2(
            String a, String b, Object c, Object d, Object e, Object f,
            Object g, Object h, Object i, Object j, Object k, Object l,
            Object m, Object n, Object o, Object p, Object q, Object r,
            Object s, Object t, Object u, Object v, Object w, Object x,
            Object y, Object z, Object A, Object B, boolean C, Object D) {
        this.a = a;
        this.b = b;
        this.D = D;
    }
}
