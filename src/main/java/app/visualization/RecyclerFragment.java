/*
 * View holder for a list screen: restoreState binds the RecyclerView and the standard Android
 * empty view from the root view.
 */
package app.visualization;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui3.ConfiguratorMenu;
import com.talrerel.osmose.android.monsieurmeuble.R;

public final class RecyclerFragment extends ConfiguratorMenu {
    /**
     * Both fields stay null until restoreState runs; emptyView is also null when the layout has no
     * android.R.id.empty view.
     */
    public RecyclerView recyclerView;
    public View emptyView;

    public RecyclerFragment(View view) {
        super(view);
    }

    @Override // app.layout.RootViewHolder
    public final void restoreState(Bundle bundle) {
        View view = this.root;
        View findViewById = view.findViewById(R.id.recycler);
        this.recyclerView = (RecyclerView) findViewById;
        View findViewById2 = view.findViewById(android.R.id.empty);
        this.emptyView = findViewById2;
    }
}
