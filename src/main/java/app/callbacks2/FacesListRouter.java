package app.callbacks2;

import miband8.watch.faces.views.FacesList;

/**
 * The generated component must implement this, because FacesListInjectListener casts to it.
 */
public interface FacesListRouter {
    void attachFacesList(FacesList list);
}
