// Stand-in for androidx.gridlayout.widget.GridLayout (androidx.gridlayout, not served): the
// framework's GridLayout, with its spec factories and layout params under this class.
package androidx.gridlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Extends the framework GridLayout, so Spec is the framework's type; the androidx class extends
 * ViewGroup directly and defines its own Spec.
 */
public class GridLayout extends android.widget.GridLayout {
    public static final int UNDEFINED = android.widget.GridLayout.UNDEFINED;

    public GridLayout(Context context) {
        super(context);
    }

    public GridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static Spec spec(int start) {
        return android.widget.GridLayout.spec(start);
    }

    public static Spec spec(int start, int size) {
        return android.widget.GridLayout.spec(start, size);
    }

    public static Spec spec(int start, float weight) {
        return android.widget.GridLayout.spec(start, weight);
    }

    public static Spec spec(int start, int size, float weight) {
        return android.widget.GridLayout.spec(start, size, weight);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams();
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return new LayoutParams(lp);
    }

    public static class LayoutParams extends android.widget.GridLayout.LayoutParams {
        public LayoutParams() {
            super();
        }

        public LayoutParams(Spec rowSpec, Spec columnSpec) {
            super(rowSpec, columnSpec);
        }

        public LayoutParams(ViewGroup.LayoutParams params) {
            super(params);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
