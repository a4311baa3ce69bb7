/*
 * Keeps caption text grouped first by section and then by an integer index, with an ordered list
 * of strings under each index. The constructor gives every section an empty map, so the add
 * methods can fetch it without a null check. Each add appends to the list under the given index
 * and creates that list on first use. Repeated calls with the same index and text build up
 * duplicates, for example ["a", "a"].
 */
package captions;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public final class CaptionStore {
  /**
   * Keys are TextSection values, and each value is a HashMap from an Integer index to an ArrayList
   * of String; the add methods cast on that shape.
   */
  public final EnumMap sections = new EnumMap(TextSection.class);
  public boolean ready;
  public boolean expanded;
  public String label;

  public final void addTitle(int i, String str) {
    Map map = (Map) this.sections.get(TextSection.TITLE);
    ArrayList arrayList = (ArrayList) map.get(Integer.valueOf(i));
    if (arrayList == null) {
      arrayList = new ArrayList();
    }
    arrayList.add(str);
    map.put(Integer.valueOf(i), arrayList);
    this.sections.put(TextSection.TITLE, map);
  }

  public final void addDescription(int i, String str) {
    Map map = (Map) this.sections.get(TextSection.DESCRIPTION);
    ArrayList arrayList = (ArrayList) map.get(Integer.valueOf(i));
    if (arrayList == null) {
      arrayList = new ArrayList();
    }
    arrayList.add(str);
    map.put(Integer.valueOf(i), arrayList);
    this.sections.put(TextSection.DESCRIPTION, map);
  }

  public final void addDetail(int i, String str) {
    Map map = (Map) this.sections.get(TextSection.DETAILS);
    ArrayList arrayList = (ArrayList) map.get(Integer.valueOf(i));
    if (arrayList == null) {
      arrayList = new ArrayList();
    }
    arrayList.add(str);
    map.put(Integer.valueOf(i), arrayList);
    this.sections.put(TextSection.DETAILS, map);
  }

  public CaptionStore() {
    this.sections.put(TextSection.TITLE, new HashMap());
    this.sections.put(TextSection.SUBTITLE, new HashMap());
    this.sections.put(TextSection.DESCRIPTION, new HashMap());
    this.sections.put(TextSection.DETAILS, new HashMap());
    this.ready = true;
  }
}
