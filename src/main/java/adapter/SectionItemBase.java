package adapter;

import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.flexibleadapter.items.ISectionable;

/**
 * A {@link SectionItem} shown under a section header (an {@link IHeader} item of the same list).
 *
 * @param <T> the wrapped content
 * @param <H> the kind of header the callers pass (an IHeader item at run time)
 */
@SuppressWarnings("rawtypes")
public abstract class SectionItemBase<T, H> extends SectionItem<T> implements ISectionable {

    /** The header this item sits under, or null. */
    private IHeader section;

    public SectionItemBase(T content, H header) {
        super(content);
        this.section = (IHeader) header;
    }

    /** A placeholder for the given position, under no header. */
    public SectionItemBase(int index, boolean enabled, boolean selectable) {
        super(enabled, index, selectable);
    }

    @Override
    public IHeader getHeader() {
        return section;
    }

    @Override
    public void setHeader(IHeader header) {
        this.section = header;
    }
}
