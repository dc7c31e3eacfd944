package app.callbacks2;

import miband8.watch.faces.views.FavouriteList;

/**
 * The generated component must implement this, because FavouriteListInjectListener casts to it.
 */
public interface FavouriteListRouter {
    void attachFavouriteList(FavouriteList list);
}
