package searchbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import miband8.watch.faces.R;

// View binding of R.layout.search_list.
public final class SearchListBinding implements ViewBinding {
    private final FrameLayout root;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;
    public final LinearLayout emptyLayout;

    private SearchListBinding(FrameLayout root) {
        this.root = root;
        this.swipeRefresh = root.findViewById(R.id.swipeRefresh);
        this.recyclerView = root.findViewById(R.id.recyclerView);
        this.emptyLayout = root.findViewById(R.id.emptyLayout);
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static SearchListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SearchListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.search_list, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    public static SearchListBinding bind(View view) {
        return new SearchListBinding((FrameLayout) view);
    }
}
