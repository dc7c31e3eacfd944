/*
 * Performs the one-time injection for BaseFavouriteListActivity. When the context is available, it
 * casts the generated component to FavouriteListRouter and passes the activity cast to
 * FavouriteList, which the activity must be or the cast throws.
 */
package app.callbacks2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import miband8.watch.faces.views.FavouriteList;

// Injects the activity once, when its context becomes available.
public final class FavouriteListInjectListener implements OnContextAvailableListener {
    public final BaseFavouriteListActivity activity;

    public FavouriteListInjectListener(BaseFavouriteListActivity baseFavouriteList) {
        this.activity = baseFavouriteList;
    }

    @Override
    public final void onContextAvailable(Context context) {
        BaseFavouriteListActivity baseFavouriteList = this.activity;
        if (!baseFavouriteList.injected) {
            // Set before the attach call, so a second callback on the same activity does nothing.
            baseFavouriteList.injected = true;
            ((FavouriteListRouter) baseFavouriteList.generatedComponent()).attachFavouriteList((FavouriteList) baseFavouriteList);
        }
    }
}
