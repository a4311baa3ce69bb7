/*
 * Exercises BaseItemAdapter through small subclasses: a name item that can also be a loading
 * placeholder, a holder that records which factory built it, an adapter that logs its clicks, and
 * an observer that logs changed ranges. Items bind by appending their content to a shared list, so
 * tests can see which rows were really bound. The tests cover the EMPTY and DATA states with their
 * listeners, binding and placeholder holders, click dispatch, in-place sorting of new items,
 * equality by content, and how changed positions are reported either as one spanning range or one
 * by one.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapter.SectionItem;
import adapter.SectionableItem;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The list screens' common adapter (catalogs, projects, cart, settings, videos...) on top of
 * FlexibleAdapter: empty/data state of a list, rows and placeholders, clicks, item order, and the
 * change notifications sent to the RecyclerView.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseItemAdapterTest {

    /** A row showing a name; built from a position it is a loading placeholder. */
    static final class NameItem extends SectionItem<String> {
        /**
         * Shared with the test, so every bound item's content lands in one list in bind order.
         */
        final List<String> bound;

        NameItem(String name, List<String> bound) {
            super(name);
            this.bound = bound;
        }

        /**
         * Placeholder constructor: it carries only a position, and the test expects
         * isPlaceholder() to be true and index to hold that value.
         */
        NameItem(int index, List<String> bound) {
            super(true, index);
            this.bound = bound;
        }

        @Override
        public int getLayoutResInternal() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public FlexibleViewHolder createViewHolderInternal(FlexibleAdapter<?> adapter, View view) {
            return new NameHolder(view, adapter, false);
        }

        /**
         * The factory for placeholders; its holder has empty set to true, which the test reads to
         * tell the two paths apart.
         */
        @Override
        public FlexibleViewHolder createEmptyViewHolderInternal(FlexibleAdapter<?> adapter, View view) {
            return new NameHolder(view, adapter, true);
        }

        @Override
        public void bindViewHolderInternal(
                FlexibleAdapter<?> adapter, FlexibleViewHolder holder, int position, List<Object> payloads) {
            ((TextView) holder.itemView).setText(content);
            // Only real rows are expected to get here: after binding both the chair and a
            // placeholder, the list must hold just "Chair".
            bound.add(content);
        }
    }

    static final class NameHolder extends FlexibleViewHolder {
        /**
         * Tells which of the two factories created this holder.
         */
        final boolean empty;

        NameHolder(View view, FlexibleAdapter<?> adapter, boolean empty) {
            super(view, adapter);
            this.empty = empty;
        }
    }

    static final class NameAdapter extends BaseItemAdapter {
        /**
         * Clicks are logged as "position:content", for example "1:Table" for a click on the second
         * row.
         */
        final List<String> clicked = new ArrayList<>();
        final List<String> longClicked = new ArrayList<>();

        @Override
        public void onItemClick(SectionableItem item, int position) {
            clicked.add(position + ":" + item.content());
        }

        @Override
        public boolean onItemLongClick(SectionableItem item, int position) {
            longClicked.add(position + ":" + item.content());
            // Reports the long click as handled.
            return true;
        }
    }

    /** Records the range notifications a RecyclerView would receive. */
    static final class RangeRecorder extends RecyclerView.AdapterDataObserver {
        /**
         * Each change notification is logged as "start+count", so one notification for positions 2
         * to 9 reads "2+8".
         */
        final List<String> ranges = new ArrayList<>();

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            ranges.add(positionStart + "+" + itemCount);
        }
    }

    private Context context;
    /**
     * JUnit creates a new test instance for each test, so this list starts empty in every test.
     */
    private final List<String> bound = new ArrayList<>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    private List<SectionableItem> names(String... names) {
        List<SectionableItem> items = new ArrayList<>();
        for (String name : names) {
            items.add(new NameItem(name, bound));
        }
        return items;
    }

    @Test
    public void listTurnsFromEmptyToDataAndBackAsItemsCome() {
        NameAdapter adapter = new NameAdapter();
        List<Boolean> emptyStates = new ArrayList<>();
        // A one-element array so the lambda can increment a counter.
        int[] available = {0};
        // The cast fixes which listener interface the method reference implements.
        adapter.stateListeners.add((OnEmptyStateListener) emptyStates::add);
        adapter.dataListeners.add((OnItemsAvailableListener) () -> available[0]++);

        assertEquals(AdapterState.EMPTY, adapter.state);

        adapter.updateDataSet(names("Chair", "Table"), false);
        assertEquals(2, adapter.getItemCount());
        assertEquals(AdapterState.DATA, adapter.state);
        // Only one state change so far: going from EMPTY to DATA reports false once; the
        // availability count is only checked to be at least one.
        assertEquals(Collections.singletonList(false), emptyStates);
        assertTrue(available[0] >= 1);

        // Emptying the list returns to EMPTY and reports true, giving false then true.
        adapter.updateDataSet(new ArrayList<>(), false);
        assertEquals(AdapterState.EMPTY, adapter.state);
        assertEquals(Arrays.asList(false, true), emptyStates);
    }

    @Test
    public void rowsAreBoundAndPlaceholdersGetTheEmptyHolder() {
        NameAdapter adapter = new NameAdapter();
        NameItem chair = new NameItem("Chair", bound);
        NameItem loading = new NameItem(3, bound);

        View row = new TextView(context);
        NameHolder holder = (NameHolder) chair.createViewHolder(row, adapter);
        assertFalse(holder.empty);
        chair.bindViewHolder(adapter, holder, 0, new ArrayList<>());
        assertEquals("Chair", ((TextView) row).getText().toString());

        View placeholderRow = new TextView(context);
        NameHolder placeholderHolder = (NameHolder) loading.createViewHolder(placeholderRow, adapter);
        assertTrue(placeholderHolder.empty);
        // The placeholder is bound like a real row, yet it must not reach bindViewHolderInternal.
        loading.bindViewHolder(adapter, placeholderHolder, 1, new ArrayList<>());

        assertEquals(Collections.singletonList("Chair"), bound);
        assertTrue(loading.isPlaceholder());
        assertEquals(3, loading.index);
        assertEquals(android.R.layout.simple_list_item_1, chair.getLayoutRes());
    }

    @Test
    public void clicksReachTheAdaptersItemHandlers() {
        NameAdapter adapter = new NameAdapter();
        adapter.updateDataSet(names("Chair", "Table"), false);

        // The adapter itself serves as FlexibleAdapter's click listener, so both calls below land
        // in NameAdapter's handlers.
        assertSame(adapter, adapter.mItemClickListener);
        adapter.mItemClickListener.onItemClick(new View(context), 1);
        adapter.mItemLongClickListener.onItemLongClick(0);

        assertEquals(Collections.singletonList("1:Table"), adapter.clicked);
        assertEquals(Collections.singletonList("0:Chair"), adapter.longClicked);
    }

    @Test
    public void newItemsAreSortedByContent() {
        NameAdapter adapter = new NameAdapter();
        List<SectionableItem> items = names("Table", "Armchair", "Lamp");

        // setItems must sort the given list in place and keep it: the order check reads items
        // itself, and getItems must return that same instance.
        BaseItemAdapter.setItems(adapter, items);

        List<Object> order = new ArrayList<>();
        for (SectionableItem item : items) {
            order.add(item.content());
        }
        assertEquals(Arrays.asList("Armchair", "Lamp", "Table"), order);
        assertSame(items, BaseItemAdapter.getItems(adapter));
    }

    @Test
    public void sameContentMeansSameItem() {
        assertEquals(new NameItem("Chair", bound), new NameItem("Chair", bound));
        assertEquals(new NameItem("Chair", bound).hashCode(), new NameItem("Chair", bound).hashCode());
        assertFalse(new NameItem("Chair", bound).equals(new NameItem("Table", bound)));
        // A placeholder at index 0 and a row whose content is "0" are not equal.
        assertFalse(new NameItem(0, bound).equals(new NameItem("0", bound)));
    }

    @Test
    public void manyChangedRowsAreSentAsOneRangeFewOneByOne() {
        NameAdapter adapter = new NameAdapter();
        adapter.updateDataSet(names("A", "B", "C", "D", "E", "F", "G", "H", "I", "J"), false);
        // Attached before the notifications so they reach the registered observer.
        adapter.onAttachedToRecyclerView(new RecyclerView(context));
        RangeRecorder recorder = new RangeRecorder();
        adapter.registerAdapterDataObserver(recorder);

        // Six positions from 2 to 9 are sent as one range covering 9 - 2 + 1 = 8 rows, including
        // the unchanged 5 and 6.
        adapter.notifyChanges(new ArrayList<>(Arrays.asList(2, 3, 9, 4, 7, 8)));
        assertEquals(Collections.singletonList("2+8"), recorder.ranges);

        recorder.ranges.clear();
        // Only two positions are sent as separate single-row notifications, in the order given: 5,
        // then 1.
        adapter.notifyChanges(new ArrayList<>(Arrays.asList(5, 1)));
        assertEquals(Arrays.asList("5+1", "1+1"), recorder.ranges);

        // changedPositions gathers the positions of both calls; containsAll allows it to hold
        // more.
        assertTrue(adapter.changedPositions.containsAll(Arrays.asList(1, 2, 3, 4, 5, 7, 8, 9)));
    }
}
