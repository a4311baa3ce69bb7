// Stand-in for androidx.appcompat.widget.Toolbar (androidx.appcompat, not served): a horizontal bar
// with a navigation button, a title and subtitle, child views from its layout, and the items of an
// inflated menu shown as buttons that report clicks to its OnMenuItemClickListener.
package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.internal.view.menu.MenuBuilder;

public class Toolbar extends LinearLayout {
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    private final ImageButton navButton;
    private final LinearLayout titles;
    private final TextView titleView;
    private final TextView subtitleView;
    private final LinearLayout menuView;
    private MenuBuilder menu;
    private OnMenuItemClickListener menuItemClickListener;
    private String shownMenu = "";

    public Toolbar(Context context) {
        this(context, null);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        navButton = new ImageButton(context);
        navButton.setBackground(null);
        navButton.setVisibility(GONE);
        titles = new LinearLayout(context);
        titles.setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(20);
        subtitleView = new TextView(context);
        subtitleView.setSingleLine(true);
        subtitleView.setVisibility(GONE);
        titles.addView(titleView);
        titles.addView(subtitleView);
        titles.setVisibility(GONE);
        menuView = new LinearLayout(context);
        menuView.setOrientation(HORIZONTAL);
        menuView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        addView(navButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(titles, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        addView(menuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views from the layout go between the title and the menu, as in the real toolbar.
        bringChildToFront(menuView);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titles.setVisibility(TextUtils.isEmpty(title) && TextUtils.isEmpty(subtitleView.getText()) ? GONE : VISIBLE);
    }

    public void setTitle(int resId) {
        setTitle(getContext().getText(resId));
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setSubtitle(CharSequence subtitle) {
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? GONE : VISIBLE);
        if (!TextUtils.isEmpty(subtitle)) {
            titles.setVisibility(VISIBLE);
        }
    }

    public CharSequence getSubtitle() {
        return subtitleView.getText();
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    public void setSubtitleTextColor(int color) {
        subtitleView.setTextColor(color);
    }

    public void setNavigationIcon(Drawable icon) {
        navButton.setImageDrawable(icon);
        navButton.setVisibility(icon == null ? GONE : VISIBLE);
    }

    public void setNavigationIcon(int resId) {
        setNavigationIcon(resId == 0 ? null : getContext().getDrawable(resId));
    }

    public Drawable getNavigationIcon() {
        return navButton.getVisibility() == VISIBLE ? navButton.getDrawable() : null;
    }

    public void setNavigationContentDescription(CharSequence description) {
        navButton.setContentDescription(description);
    }

    public void setNavigationOnClickListener(View.OnClickListener listener) {
        navButton.setOnClickListener(listener);
    }

    public Menu getMenu() {
        if (menu == null) {
            menu = new MenuBuilder(getContext());
        }
        return menu;
    }

    public void inflateMenu(int resId) {
        new MenuInflater(getContext()).inflate(resId, getMenu());
        updateMenuView();
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        updateMenuView();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Shows one button for each visible item, rebuilt when the items change. */
    private void updateMenuView() {
        if (menu == null) {
            return;
        }
        StringBuilder signature = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible()) {
                signature.append(item.getItemId()).append(item.isEnabled()).append(item.getTitle())
                        .append(System.identityHashCode(item.getIcon())).append(';');
            }
        }
        if (signature.toString().equals(shownMenu)) {
            return;
        }
        shownMenu = signature.toString();
        menuView.removeAllViews();
        // Each visible item gets its own button here and there is no overflow menu, while the real
        // toolbar shows only items marked to show as actions and puts the rest in an overflow
        // menu.
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            View button;
            if (item.getIcon() != null) {
                ImageButton imageButton = new ImageButton(getContext());
                imageButton.setImageDrawable(item.getIcon());
                imageButton.setBackground(null);
                imageButton.setContentDescription(item.getTitle());
                button = imageButton;
            } else {
                TextView textButton = new TextView(getContext());
                textButton.setText(item.getTitle());
                textButton.setPadding(16, 8, 16, 8);
                button = textButton;
            }
            button.setEnabled(item.isEnabled());
            // Only the toolbar's listener is called here. The real toolbar dispatches through the
            // menu, so an item's own click listener or intent is tried first.
            button.setOnClickListener(v -> {
                if (menuItemClickListener != null) {
                    menuItemClickListener.onMenuItemClick(item);
                }
            });
            menuView.addView(button);
        }
    }
}
