// Stands in for PremiumHelper's analytics user-property setter; it records nothing here.
package com.zipoapps.premiumhelper.util;

public final class C_2 {
    public static void a(String name, String value) {
    }
}
