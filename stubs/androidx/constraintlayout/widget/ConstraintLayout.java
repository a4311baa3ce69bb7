// Stand-in for androidx.constraintlayout.widget.ConstraintLayout (androidx.constraintlayout, not
// served): places each child between the parent, sibling or guideline edges its layout params name
// (left/right/start/end/top/bottom constraints, bias, 0dp filling the space between its anchors);
// a chain (views linked both ways) is laid from its head's start, each view after the one before it;
// a gone view is a point where its constraints put it.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public class ConstraintLayout extends ViewGroup {
    private static final int UNRESOLVED = Integer.MIN_VALUE;

    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public static final int UNSET = -1;
        public static final int PARENT_ID = 0;
        public static final int MATCH_CONSTRAINT = 0;
        public static final int HORIZONTAL = 0;
        public static final int VERTICAL = 1;

        public int leftToLeft = UNSET;
        public int leftToRight = UNSET;
        public int rightToLeft = UNSET;
        public int rightToRight = UNSET;
        public int topToTop = UNSET;
        public int topToBottom = UNSET;
        public int bottomToTop = UNSET;
        public int bottomToBottom = UNSET;
        public int startToStart = UNSET;
        public int startToEnd = UNSET;
        public int endToStart = UNSET;
        public int endToEnd = UNSET;
        public float horizontalBias = 0.5f;
        public float verticalBias = 0.5f;
        public int guideBegin = UNSET;
        public int guideEnd = UNSET;
        public float guidePercent = UNSET;
        public int orientation = UNSET;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(LayoutParams source) {
            super(source);
            leftToLeft = source.leftToLeft;
            leftToRight = source.leftToRight;
            rightToLeft = source.rightToLeft;
            rightToRight = source.rightToRight;
            topToTop = source.topToTop;
            topToBottom = source.topToBottom;
            bottomToTop = source.bottomToTop;
            bottomToBottom = source.bottomToBottom;
            startToStart = source.startToStart;
            startToEnd = source.startToEnd;
            endToStart = source.endToStart;
            endToEnd = source.endToEnd;
            horizontalBias = source.horizontalBias;
            verticalBias = source.verticalBias;
            guideBegin = source.guideBegin;
            guideEnd = source.guideEnd;
            guidePercent = source.guidePercent;
            orientation = source.orientation;
        }

        /**
         * Only the attributes below are read. Dimension ratios, baseline and circular constraints,
         * percent sizes, chain styles, gone margins and min or max sizes are not read here and
         * have no effect, though the real layout supports them.
         */
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            int[] styleable = com.talrerel.osmose.android.monsieurmeuble.R.styleable.ConstraintLayout_Layout;
            TypedArray a = c.obtainStyledAttributes(attrs, styleable);
            leftToLeft = anchor(a, com.talrerel.osmose.android.monsieurmeuble.R.styleable.ConstraintLayout_Layout_layout_constraintLeft_toLeftOf);
            leftToRight = anchor(a, com.talrerel.osmose.android.monsieurmeuble.R.styleable.ConstraintLayout_Layout_layout_constraintLeft_toRightOf);
            rightToLeft = anchor(a, com.talrerel.osmose.android.monsieurmeuble.R.styleable.ConstraintLayout_Layout_layout_constraintRight_toLeftOf);
            rightToRight = anchor(a, com.talrerel.osmose.android.monsieurmeuble.R.styleable.ConstraintLayout_Layout_layout_constraintRight_toRightOf);
            topToTop = anchor(a, com.talrerel.osmose.android.monsieurmeuble.R.styleable.ConstraintLayout_Layout_layout_constraintTop_toTopOf);
            topToBottom = anchor(a, com.talrerel.osmose.android.monsieurmeuble.R.styleable.ConstraintLayout_Layout_layout_constraintTop_toBottomOf);
            bottomToTop = anchor(a, com.talrerel.osmose.android.monsieurmeuble.R.styleable.ConstraintLayout_Layout_layout_constraintBottom_toTopOf);
            bottomToBottom = anchor(a, com.talrerel.osmose.android.monsieurmeuble.R.styleable.ConstraintLayout_Layout_layout_constraintBottom_toBottomOf);
            startToStart = anchor(a, com.talrerel.osmose.android.monsieurmeuble.R.styleable.ConstraintLayout_Layout_layout_constraintStart_toStartOf);
            startToEnd = anchor(a, com.talrerel.osmose.android.monsieurmeuble.R.styleable.ConstraintLayout_Layout_layout_constraintStart_toEndOf);
            endToStart = anchor(a, com.talrerel.osmose.android.monsieurmeuble.R.styleable.ConstraintLayout_Layout_layout_constraintEnd_toStartOf);
            endToEnd = anchor(a, com.talrerel.osmose.android.monsieurmeuble.R.styleable.ConstraintLayout_Layout_layout_constraintEnd_toEndOf);
            horizontalBias = a.getFloat(com.talrerel.osmose.android.monsieurmeuble.R.styleable.ConstraintLayout_Layout_layout_constraintHorizontal_bias, 0.5f);
            verticalBias = a.getFloat(com.talrerel.osmose.android.monsieurmeuble.R.styleable.ConstraintLayout_Layout_layout_constraintVertical_bias, 0.5f);
            guideBegin = a.getDimensionPixelOffset(com.talrerel.osmose.android.monsieurmeuble.R.styleable.ConstraintLayout_Layout_layout_constraintGuide_begin, UNSET);
            guideEnd = a.getDimensionPixelOffset(com.talrerel.osmose.android.monsieurmeuble.R.styleable.ConstraintLayout_Layout_layout_constraintGuide_end, UNSET);
            guidePercent = a.getFloat(com.talrerel.osmose.android.monsieurmeuble.R.styleable.ConstraintLayout_Layout_layout_constraintGuide_percent, UNSET);
            orientation = a.getInt(com.talrerel.osmose.android.monsieurmeuble.R.styleable.ConstraintLayout_Layout_android_orientation, UNSET);
            a.recycle();
        }

        /** A reference to a sibling id, or "parent" (0). */
        private static int anchor(TypedArray a, int index) {
            if (!a.hasValue(index)) {
                return UNSET;
            }
            int id = a.getResourceId(index, UNSET);
            return id != UNSET ? id : a.getInt(index, UNSET);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams ? new LayoutParams((LayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /** Edges of each child once placed: left, top, right, bottom. */
    private final SparseArray<int[]> placed = new SparseArray<>();
    private int[][] frames = new int[0][];

    private static int sizeFor(int spec, int fallback) {
        return MeasureSpec.getMode(spec) == MeasureSpec.UNSPECIFIED ? fallback : MeasureSpec.getSize(spec);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An unspecified axis is first solved against 1 << 14 pixels, then solved again at the
        // extent the children reached, rather than measured as wrap content the way the real
        // layout does.
        int width = sizeFor(widthMeasureSpec, 1 << 14);
        int height = sizeFor(heightMeasureSpec, 1 << 14);
        solve(width, height);
        int right = 0;
        int bottom = 0;
        for (int[] frame : frames) {
            if (frame != null) {
                right = Math.max(right, frame[2]);
                bottom = Math.max(bottom, frame[3]);
            }
        }
        int w = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? width
                : resolveSize(right + getPaddingRight(), widthMeasureSpec);
        int h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? height
                : resolveSize(bottom + getPaddingBottom(), heightMeasureSpec);
        if (w != width || h != height) {
            solve(w, h);
        }
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount() && i < frames.length; i++) {
            int[] frame = frames[i];
            if (frame != null) {
                getChildAt(i).layout(frame[0], frame[1], frame[2], frame[3]);
            }
        }
    }

    private int[] edges(int id, int width, int height) {
        if (id == LayoutParams.PARENT_ID) {
            return new int[] {getPaddingLeft(), getPaddingTop(), width - getPaddingRight(), height - getPaddingBottom()};
        }
        return placed.get(id);
    }

    /** Resolves one axis: returns {start, end} of the child, or null while an anchor is not placed. */
    private int[] axis(View child, boolean horizontal, int width, int height, int startAnchor, boolean startToFar,
            int endAnchor, boolean endToNear, int startMargin, int endMargin, int size, float bias) {
        int lo = UNRESOLVED;
        int hi = UNRESOLVED;
        if (startAnchor != LayoutParams.UNSET) {
            int[] e = edges(startAnchor, width, height);
            if (e == null) {
                return null;
            }
            lo = horizontal ? (startToFar ? e[2] : e[0]) : (startToFar ? e[3] : e[1]);
        }
        if (endAnchor != LayoutParams.UNSET) {
            int[] e = edges(endAnchor, width, height);
            if (e == null) {
                return null;
            }
            hi = horizontal ? (endToNear ? e[0] : e[2]) : (endToNear ? e[1] : e[3]);
        }
        int pos;
        if (lo != UNRESOLVED && hi != UNRESOLVED) {
            int free = hi - endMargin - (lo + startMargin) - size;
            pos = lo + startMargin + Math.round(free * bias);
        } else if (lo != UNRESOLVED) {
            pos = lo + startMargin;
        } else if (hi != UNRESOLVED) {
            pos = hi - endMargin - size;
        } else {
            pos = (horizontal ? getPaddingLeft() : getPaddingTop()) + startMargin;
        }
        return new int[] {pos, pos + size};
    }

    private void solve(int width, int height) {
        int count = getChildCount();
        frames = new int[count][];
        placed.clear();
        boolean progress = true;
        int remaining = count;
        while (progress && remaining > 0) {
            progress = false;
            for (int i = 0; i < count; i++) {
                if (frames[i] != null) {
                    continue;
                }
                View child = getChildAt(i);
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int[] frame;
                if (child instanceof Guideline) {
                    frame = guide(lp, width, height);
                } else {
                    frame = place(child, lp, width, height);
                }
                if (frame != null) {
                    frames[i] = frame;
                    if (child.getId() != NO_ID) {
                        placed.put(child.getId(), frame);
                    }
                    remaining--;
                    progress = true;
                }
            }
        }
        // Children whose anchors never resolve go to the top left corner.
        for (int i = 0; i < count; i++) {
            if (frames[i] == null) {
                View child = getChildAt(i);
                boolean gone = child.getVisibility() == GONE;
                child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                frames[i] = new int[] {getPaddingLeft(), getPaddingTop(), getPaddingLeft() + (gone ? 0 : child.getMeasuredWidth()),
                        getPaddingTop() + (gone ? 0 : child.getMeasuredHeight())};
            }
        }
    }

    private int[] guide(LayoutParams lp, int width, int height) {
        boolean vertical = lp.orientation == LayoutParams.VERTICAL;
        int extent = vertical ? width : height;
        int at;
        // When more than one of these is set, begin wins here, then end, then percent, while the
        // real layout gives percent precedence, then begin, then end.
        if (lp.guideBegin != LayoutParams.UNSET) {
            at = lp.guideBegin;
        } else if (lp.guideEnd != LayoutParams.UNSET) {
            at = extent - lp.guideEnd;
        } else if (lp.guidePercent != LayoutParams.UNSET) {
            at = Math.round(extent * lp.guidePercent);
        } else {
            at = 0;
        }
        return vertical ? new int[] {at, 0, at, height} : new int[] {0, at, width, at};
    }

    private int childSpec(int dimension, int available, int fill) {
        if (dimension == LayoutParams.MATCH_CONSTRAINT) {
            return MeasureSpec.makeMeasureSpec(Math.max(0, fill), MeasureSpec.EXACTLY);
        } else if (dimension == LayoutParams.MATCH_PARENT) {
            return MeasureSpec.makeMeasureSpec(Math.max(0, available), MeasureSpec.EXACTLY);
        } else if (dimension == LayoutParams.WRAP_CONTENT) {
            return MeasureSpec.makeMeasureSpec(Math.max(0, available), MeasureSpec.AT_MOST);
        }
        return MeasureSpec.makeMeasureSpec(dimension, MeasureSpec.EXACTLY);
    }

    private int[] place(View child, LayoutParams lp, int width, int height) {
        // Start is always read as left and end as right, and a left or right constraint wins over
        // a start or end one. The real layout maps start and end by layout direction, so
        // right-to-left layouts differ.
        int left = lp.leftToLeft != LayoutParams.UNSET ? lp.leftToLeft : lp.startToStart;
        boolean leftFar = false;
        if (left == LayoutParams.UNSET) {
            left = lp.leftToRight != LayoutParams.UNSET ? lp.leftToRight : lp.startToEnd;
            leftFar = left != LayoutParams.UNSET;
        }
        int right = lp.rightToRight != LayoutParams.UNSET ? lp.rightToRight : lp.endToEnd;
        boolean rightNear = false;
        if (right == LayoutParams.UNSET) {
            right = lp.rightToLeft != LayoutParams.UNSET ? lp.rightToLeft : lp.endToStart;
            rightNear = right != LayoutParams.UNSET;
        }
        int top = lp.topToTop;
        boolean topFar = false;
        if (top == LayoutParams.UNSET) {
            top = lp.topToBottom;
            topFar = top != LayoutParams.UNSET;
        }
        int bottom = lp.bottomToBottom;
        boolean bottomNear = false;
        if (bottom == LayoutParams.UNSET) {
            bottom = lp.bottomToTop;
            bottomNear = bottom != LayoutParams.UNSET;
        }
        // In a chain the next view lies after this one: it is laid from its start anchor.
        if (rightNear && linksBack(right, child.getId(), true)) {
            // The real layout spreads a chain's views over the space between its ends by default.
            // Here the link back is dropped, so each view sits right after the one before it.
            right = LayoutParams.UNSET;
        }
        if (bottomNear && linksBack(bottom, child.getId(), false)) {
            bottom = LayoutParams.UNSET;
        }
        // A gone view is placed with zero margins and zero size. The goneMargin attributes, which
        // the real layout applies to views constrained to a gone one, are not read.
        if (child.getVisibility() == GONE) {
            int[] h = axis(child, true, width, height, left, leftFar, right, rightNear, 0, 0, 0, lp.horizontalBias);
            int[] v = axis(child, false, width, height, top, topFar, bottom, bottomNear, 0, 0, 0, lp.verticalBias);
            return h == null || v == null ? null : new int[] {h[0], v[0], h[1], v[1]};
        }
        // Space between the anchors, for children sized by their constraints.
        int[] hSpan = axis(child, true, width, height, left, leftFar, right, rightNear, lp.leftMargin, lp.rightMargin, 0, 0f);
        int[] vSpan = axis(child, false, width, height, top, topFar, bottom, bottomNear, lp.topMargin, lp.bottomMargin, 0, 0f);
        if (hSpan == null || vSpan == null) {
            return null;
        }
        int innerWidth = width - getPaddingLeft() - getPaddingRight() - lp.leftMargin - lp.rightMargin;
        int innerHeight = height - getPaddingTop() - getPaddingBottom() - lp.topMargin - lp.bottomMargin;
        int hFill = spanBetween(left, leftFar, right, rightNear, true, width, height, lp.leftMargin, lp.rightMargin, innerWidth);
        int vFill = spanBetween(top, topFar, bottom, bottomNear, false, width, height, lp.topMargin, lp.bottomMargin, innerHeight);
        child.measure(childSpec(lp.width, innerWidth, hFill), childSpec(lp.height, innerHeight, vFill));
        int[] h = axis(child, true, width, height, left, leftFar, right, rightNear, lp.leftMargin, lp.rightMargin,
                child.getMeasuredWidth(), lp.horizontalBias);
        int[] v = axis(child, false, width, height, top, topFar, bottom, bottomNear, lp.topMargin, lp.bottomMargin,
                child.getMeasuredHeight(), lp.verticalBias);
        return new int[] {h[0], v[0], h[1], v[1]};
    }

    /** Whether the sibling [id]'s start (left or top) lies after the view [me]'s end: a link of a chain. */
    private boolean linksBack(int id, int me, boolean horizontal) {
        for (int i = 0; i < getChildCount(); i++) {
            View sibling = getChildAt(i);
            if (sibling.getId() == id && id != NO_ID) {
                LayoutParams lp = (LayoutParams) sibling.getLayoutParams();
                return horizontal ? lp.leftToRight == me || lp.startToEnd == me : lp.topToBottom == me;
            }
        }
        return false;
    }

    private int spanBetween(int startAnchor, boolean startFar, int endAnchor, boolean endNear, boolean horizontal,
            int width, int height, int startMargin, int endMargin, int fallback) {
        // With one side unconstrained, a 0dp child here fills the parent's whole inner size, while
        // the real layout sizes such a child as wrap content.
        if (startAnchor == LayoutParams.UNSET || endAnchor == LayoutParams.UNSET) {
            return fallback;
        }
        int[] s = edges(startAnchor, width, height);
        int[] e = edges(endAnchor, width, height);
        int lo = horizontal ? (startFar ? s[2] : s[0]) : (startFar ? s[3] : s[1]);
        int hi = horizontal ? (endNear ? e[0] : e[2]) : (endNear ? e[1] : e[3]);
        return hi - lo - startMargin - endMargin;
    }
}
