// Stands in for Hilt's SavedStateHandleHolder: keeps an activity's view-model creation extras.
package I5;

import androidx.lifecycle.viewmodel.CreationExtras;

public final class e_2 {
    public CreationExtras c;
}
