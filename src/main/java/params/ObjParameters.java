package params;

/** Options of a Wavefront OBJ model load. */
public class ObjParameters extends AssetParameters {
}
