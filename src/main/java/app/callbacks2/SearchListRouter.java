package app.callbacks2;

import miband8.watch.faces.views.SearchList;

/**
 * The generated component must implement this, because SearchListInjectListener casts to it.
 */
public interface SearchListRouter {
    void attachSearchList(SearchList search);
}
