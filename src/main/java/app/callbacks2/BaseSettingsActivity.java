/*
 * Ties the settings activity to Hilt. Its constructor registers a SettingsInjectListener, which
 * runs when the context becomes available and reads generatedComponent. That call, onCreate and
 * getDefaultViewModelProviderFactory all work through the single manager that getComponentManager
 * creates on first use. onCreate keeps the manager's c() result in componentContext and fills its
 * c field, and onDestroy sets the field to null again, pairing the two calls across the activity's
 * life.
 */
package app.callbacks2;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseSettingsActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    public I5.e_2 componentContext;
    /**
     * Volatile so that any thread finding it non-null outside the lock in getComponentManager also
     * sees a fully constructed manager.
     */
    public volatile dagger.hilt.android.internal.managers.a_2 managerInstance;
    public final Object managerLock;
    public boolean injected;

    public BaseSettingsActivity() {
        managerLock = new Object();
        injected = false;
        addOnContextAvailableListener(new SettingsInjectListener(this));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().a();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return W6.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    // Lazily creates the component manager under a lock.
    public final dagger.hilt.android.internal.managers.a_2 getComponentManager() {
        // Skipping the lock is safe once the manager is set. Rechecking under the lock prevents
        // two threads that both saw null from creating two managers.
        if (this.managerInstance == null) {
            Object lock = this.managerLock;
            synchronized (lock) {
                if (this.managerInstance == null) {
                    this.managerInstance = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return this.managerInstance;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only an application implementing GeneratedComponentManager gets a component context.
        // Otherwise componentContext stays null, and onDestroy checks for that.
        if (this.getApplication() instanceof GeneratedComponentManager) {
            I5.e_2 createComponentContext = this.getComponentManager().c();
            this.componentContext = createComponentContext;
            // A c that already has a value keeps it; only a null c is filled.
            if (createComponentContext.c == null) {
                createComponentContext.c = this.getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        I5.e_2 context = this.componentContext;
        if (context != null) {
            context.c = null;
        }
    }
}
