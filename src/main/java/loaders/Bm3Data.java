package loaders;

import java.util.Map;
import params.BinaryBuffers;

/**
 * A bm3 model unpacked in memory: its json description, the streams of its .bin files (indexed by
 * file name in binIndexes) and of its optional .pack file (at packIndex). The model loaders read
 * it as the BinaryBuffers of the load (its streams hold the vertex and index data).
 */
public final class Bm3Data extends BinaryBuffers {
    public String json;
    public Map<String, Integer> binIndexes;
    public int packIndex = -1;
}
