/*
 * Binds the face detail screen, whose root must be a FrameLayout. Every child view is looked up
 * once, when the binding is built, and kept in a public final field. Because the constructor is
 * private, inflate() and bind() are the only ways to get a binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import miband8.watch.faces.R;

// View binding of R.layout.activity_face_detail.
public final class ActivityFaceDetailBinding implements ViewBinding {
    /**
     * Returned by getRoot(). It is the layout's top view, so the cast in bind throws
     * ClassCastException if that view is not a FrameLayout.
     */
    private final FrameLayout root;
    public final TextView back;
    public final ImageView favorite;
    public final ImageView image;
    public final TextView language;
    public final TextView timeformat;
    public final TextView type;
    public final TextView keyword;
    public final TextView time;
    public final TextView date;
    public final TextView day;
    public final TextView distance;
    public final TextView battery;
    public final TextView pulse;
    public final TextView pai;
    public final TextView calorie;
    public final TextView steps;
    public final TextView weather;
    public final TextView alarm;
    public final MaterialButton download;
    public final ProgressBar progress;
    public final ProgressBar loadingView;

    /**
     * findViewById searches the whole tree under root, including root itself, and leaves a field
     * null when its id is absent from the layout.
     */
    private ActivityFaceDetailBinding(FrameLayout root) {
        this.root = root;
        this.back = root.findViewById(R.id.back);
        this.favorite = root.findViewById(R.id.favorite);
        this.image = root.findViewById(R.id.image);
        this.language = root.findViewById(R.id.language);
        this.timeformat = root.findViewById(R.id.timeformat);
        this.type = root.findViewById(R.id.type);
        this.keyword = root.findViewById(R.id.keyword);
        this.time = root.findViewById(R.id.time);
        this.date = root.findViewById(R.id.date);
        this.day = root.findViewById(R.id.day);
        this.distance = root.findViewById(R.id.distance);
        this.battery = root.findViewById(R.id.battery);
        this.pulse = root.findViewById(R.id.pulse);
        this.pai = root.findViewById(R.id.pai);
        this.calorie = root.findViewById(R.id.calorie);
        this.steps = root.findViewById(R.id.steps);
        this.weather = root.findViewById(R.id.weather);
        this.alarm = root.findViewById(R.id.alarm);
        this.download = root.findViewById(R.id.download);
        this.progress = root.findViewById(R.id.progress);
        this.loadingView = root.findViewById(R.id.loadingView);
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static ActivityFaceDetailBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes from the XML are not applied, because no
        // LayoutParams can be generated for it.
        return inflate(inflater, null, false);
    }

    public static ActivityFaceDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false still uses parent to build the root's LayoutParams.
        // The view is then added by hand, which needs a non-null parent whenever attachToParent is
        // true.
        View view = inflater.inflate(R.layout.activity_face_detail, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    public static ActivityFaceDetailBinding bind(View view) {
        return new ActivityFaceDetailBinding((FrameLayout) view);
    }
}
