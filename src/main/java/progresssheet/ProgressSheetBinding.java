package progresssheet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar;
import com.google.android.material.card.MaterialCardView;
import miband8.watch.faces.R;

// View binding of R.layout.progress_sheet.
public final class ProgressSheetBinding implements ViewBinding {
    private final MaterialCardView root;
    public final TextView title;
    public final TextRoundCornerProgressBar progressBar;

    private ProgressSheetBinding(MaterialCardView root) {
        this.root = root;
        this.title = root.findViewById(R.id.title);
        this.progressBar = root.findViewById(R.id.progressBar);
    }

    @Override
    public MaterialCardView getRoot() {
        return root;
    }

    public static ProgressSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProgressSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.progress_sheet, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    public static ProgressSheetBinding bind(View view) {
        return new ProgressSheetBinding((MaterialCardView) view);
    }
}
