package shader;

/**
 * How one mesh is drawn: its pass, draw priority and line width, the stencil test the shaders
 * apply (glStencilFunc(GL_EQUAL, ref, mask)) and the stencil bits it writes.
 */
public class StencilInfo {
    public final ShaderType type;
    public Object shaderKey;
    public float lineWidth = 1f;
    public float priority;
    public int ref;
    public int mask;
    public int writeRef;
    public int writeMask;

    public StencilInfo(ShaderType type) {
        this.type = type;
    }

    /**
     * Draws only where the stencil holds the given bit.
     */
    public StencilInfo(ShaderType type, int stencilBit) {
        this(type);
        this.ref = stencilBit;
        this.mask = stencilBit;
    }

    public final void setFunc(int ref, int mask) {
        this.ref = ref;
        this.mask = mask;
    }

    public final void setMask(int writeMask, int writeRef) {
        this.writeMask = writeMask;
        this.writeRef = writeRef;
    }
}
