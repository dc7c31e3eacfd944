// Stands in for Firebase's common registrar (its minified value cleaner for version strings).
package com.google.firebase;

public final class FirebaseCommonRegistrar {
    public static String a(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }
}
