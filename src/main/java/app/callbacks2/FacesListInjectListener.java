/*
 * Runs the one-time injection for BaseFacesListActivity. On context availability, it casts the
 * generated component to FacesListRouter and hands it the activity cast to FacesList, which the
 * activity must be or the cast throws.
 */
package app.callbacks2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import miband8.watch.faces.views.FacesList;

// Injects the activity once, when its context becomes available.
public final class FacesListInjectListener implements OnContextAvailableListener {
    public final BaseFacesListActivity activity;

    public FacesListInjectListener(BaseFacesListActivity baseFacesList) {
        this.activity = baseFacesList;
    }

    @Override
    public final void onContextAvailable(Context context) {
        BaseFacesListActivity baseFacesList = this.activity;
        if (!baseFacesList.injected) {
            // Set before attaching, so any repeated callback on this activity skips injection.
            baseFacesList.injected = true;
            ((FacesListRouter) baseFacesList.generatedComponent()).attachFacesList((FacesList) baseFacesList);
        }
    }
}
