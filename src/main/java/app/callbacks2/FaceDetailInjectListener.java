/*
 * Runs the one-time injection for BaseFaceDetailActivity. When the context becomes available, it
 * casts the generated component to FaceDetailRouter and passes it the activity cast to FaceDetail,
 * which the activity must be or the cast throws.
 */
package app.callbacks2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import miband8.watch.faces.views.FaceDetail;

// Injects the activity once, when its context becomes available.
public final class FaceDetailInjectListener implements OnContextAvailableListener {
    public final BaseFaceDetailActivity activity;

    public FaceDetailInjectListener(BaseFaceDetailActivity baseFaceDetail) {
        this.activity = baseFaceDetail;
    }

    @Override
    public final void onContextAvailable(Context context) {
        BaseFaceDetailActivity baseFaceDetail = this.activity;
        if (!baseFaceDetail.injected) {
            // Set before attaching, so a later callback on the same activity skips injection.
            baseFaceDetail.injected = true;
            ((FaceDetailRouter) baseFaceDetail.generatedComponent()).attachFaceDetail((FaceDetail) baseFaceDetail);
        }
    }
}
