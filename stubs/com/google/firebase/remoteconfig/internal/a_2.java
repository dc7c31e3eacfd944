// Stands in for Firebase Remote Config's minified fetch handler and its fetch response.
package com.google.firebase.remoteconfig.internal;

public final class a_2 {
    public static final class a_3 {
    }
}
