/*
 * Performs the one-time injection for BaseSearchListActivity. Once the context is available, it
 * casts the generated component to SearchListRouter and gives it the activity cast to SearchList,
 * which the activity must be or the cast throws.
 */
package app.callbacks2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import miband8.watch.faces.views.SearchList;

// Injects the activity once, when its context becomes available.
public final class SearchListInjectListener implements OnContextAvailableListener {
    public final BaseSearchListActivity activity;

    public SearchListInjectListener(BaseSearchListActivity baseSearchList) {
        this.activity = baseSearchList;
    }

    @Override
    public final void onContextAvailable(Context context) {
        BaseSearchListActivity baseSearchList = this.activity;
        if (!baseSearchList.injected) {
            // Set before attaching, so a repeated callback on this activity skips injection.
            baseSearchList.injected = true;
            ((SearchListRouter) baseSearchList.generatedComponent()).attachSearchList((SearchList) baseSearchList);
        }
    }
}
