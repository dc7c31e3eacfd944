package app.callbacks2;

import miband8.watch.faces.views.FaceDetail;

/**
 * The generated component must implement this, because FaceDetailInjectListener casts to it.
 */
public interface FaceDetailRouter {
    void attachFaceDetail(FaceDetail detail);
}
