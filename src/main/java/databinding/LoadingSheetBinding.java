/*
 * Binds the loading sheet, whose root must be a MaterialCardView holding a message and a
 * text-capable progress bar. Both are found once, in the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar;
import com.google.android.material.card.MaterialCardView;
import miband8.watch.faces.R;

// View binding of R.layout.loading_sheet.
public final class LoadingSheetBinding implements ViewBinding {
    private final MaterialCardView root;
    public final TextView message;
    public final TextRoundCornerProgressBar progressBar;

    /**
     * findViewById leaves a field null when its id is not in the layout.
     */
    private LoadingSheetBinding(MaterialCardView root) {
        this.root = root;
        this.message = root.findViewById(R.id.message);
        this.progressBar = root.findViewById(R.id.progressBar);
    }

    @Override
    public MaterialCardView getRoot() {
        return root;
    }

    public static LoadingSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LoadingSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.loading_sheet, parent, false);
        // A non-null parent is needed when attachToParent is true; the inflater itself never
        // attaches the view.
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    public static LoadingSheetBinding bind(View view) {
        return new LoadingSheetBinding((MaterialCardView) view);
    }
}
