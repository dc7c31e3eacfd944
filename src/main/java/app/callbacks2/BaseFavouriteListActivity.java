/*
 * Wires the favourites-list activity into Hilt. A FavouriteListInjectListener registered in the
 * constructor runs once the context exists and calls generatedComponent. generatedComponent,
 * onCreate and getDefaultViewModelProviderFactory all reach the one manager that
 * getComponentManager builds lazily. onCreate saves the manager's c() result as componentContext
 * and sets its c field when that field is empty, and onDestroy clears the field again, so the two
 * pair up over the activity's life.
 */
package app.callbacks2;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseFavouriteListActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    public I5.e_2 componentContext;
    /**
     * Volatile so that a non-null read outside the lock in getComponentManager always shows a
     * completely constructed manager.
     */
    public volatile dagger.hilt.android.internal.managers.a_2 managerInstance;
    public final Object managerLock;
    public boolean injected;

    public BaseFavouriteListActivity() {
        managerLock = new Object();
        injected = false;
        addOnContextAvailableListener(new FavouriteListInjectListener(this));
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
        // The first check avoids the lock after creation. The second, inside the lock, ensures
        // only one manager is made when two threads arrive while it is still null.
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
        // Otherwise componentContext stays null, and onDestroy allows for that.
        if (this.getApplication() instanceof GeneratedComponentManager) {
            I5.e_2 createComponentContext = this.getComponentManager().c();
            this.componentContext = createComponentContext;
            // Existing extras win; only a null c is replaced.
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
