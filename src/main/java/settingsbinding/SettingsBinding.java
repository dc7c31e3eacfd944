package settingsbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import miband8.watch.faces.R;

// View binding of R.layout.settings.
public final class SettingsBinding implements ViewBinding {
    private final LinearLayout root;
    public final ConstraintLayout constraintLayout;
    public final ImageView imageView;
    public final FrameLayout fragmentContainer;

    private SettingsBinding(LinearLayout root) {
        this.root = root;
        this.constraintLayout = root.findViewById(R.id.constraintLayout);
        this.imageView = root.findViewById(R.id.imageView);
        this.fragmentContainer = root.findViewById(R.id.fragmentContainer);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static SettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.settings, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    public static SettingsBinding bind(View view) {
        return new SettingsBinding((LinearLayout) view);
    }
}
