// Stands in for Firebase Remote Config's registrar: builds the remote config from the container.
package com.google.firebase.remoteconfig;

import android.content.Context;

import app.callbacks.RemoteConfig;
import components.ComponentSource;

public final class RemoteConfigRegistrar {
    public static Object a(ComponentSource container) {
        // Only the Context is taken, while Firebase's registrar also takes the app and
        // installations.
        return new RemoteConfig(container.get(Context.class));
    }
}
