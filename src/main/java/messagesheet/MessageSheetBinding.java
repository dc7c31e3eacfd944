package messagesheet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import miband8.watch.faces.R;

// View binding of R.layout.message_sheet.
public final class MessageSheetBinding implements ViewBinding {
    private final MaterialCardView root;
    public final TextView message;
    public final MaterialButton button;

    private MessageSheetBinding(MaterialCardView root) {
        this.root = root;
        this.message = root.findViewById(R.id.message);
        this.button = root.findViewById(R.id.button);
    }

    @Override
    public MaterialCardView getRoot() {
        return root;
    }

    public static MessageSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MessageSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.message_sheet, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    public static MessageSheetBinding bind(View view) {
        return new MessageSheetBinding((MaterialCardView) view);
    }
}
