/*
 * Spinner selection listener that first forwards each event to an optional delegate, then re-reads
 * the selected index for its SpinnerItem from the item's value source, using the spinner's
 * context. Selection and nothing-selected events both end the same way. The item's index therefore
 * follows the value the source returns rather than the position the spinner reports.
 */
package app.ui.settings;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final AdapterView.OnItemSelectedListener delegate;
    public final SpinnerItem owner;

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView adapterView) {
        Intrinsics.checkNotNullParameter(adapterView, "parent");
        // The delegate runs first, so if it stores the new choice, the read below already sees it.
        if (this.delegate != null) {
            this.delegate.onNothingSelected(adapterView);
        }
        SpinnerItem spinnerItem = this.owner;
        Function1 valueSource = SpinnerItem.getValueSource(spinnerItem);
        Context context = adapterView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // The source must return a Number, and its int value becomes the selected index.
        SpinnerItem.setSelectedIndex(spinnerItem, ((Number) valueSource.invoke(context)).intValue());
    }

    public SpinnerSelectionListener(AdapterView.OnItemSelectedListener onItemSelectedListener, SpinnerItem spinnerItem) {
        this.delegate = onItemSelectedListener;
        this.owner = spinnerItem;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        Intrinsics.checkNotNullParameter(adapterView, "parent");
        // view must be non-null, so a callback with a null view throws before the delegate runs.
        Intrinsics.checkNotNullParameter(view, "view");
        if (this.delegate != null) {
            this.delegate.onItemSelected(adapterView, view, i, j);
        }
        SpinnerItem spinnerItem = this.owner;
        Function1 valueSource = SpinnerItem.getValueSource(spinnerItem);
        Context context = adapterView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        SpinnerItem.setSelectedIndex(spinnerItem, ((Number) valueSource.invoke(context)).intValue());
    }
}
