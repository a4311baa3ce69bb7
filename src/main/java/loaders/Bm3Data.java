package loaders;

import java.io.ByteArrayInputStream;
import java.util.Map;
import params.AssetParameters;

/**
 * A bm3 model unpacked in memory: its json description, the streams of its .bin files (indexed by
 * file name in binIndexes) and of its optional .pack file (at packIndex).
 */
public final class Bm3Data extends AssetParameters {
    public String json;
    public ByteArrayInputStream[] streams;
    public Map<String, Integer> binIndexes;
    public int packIndex = -1;
}
