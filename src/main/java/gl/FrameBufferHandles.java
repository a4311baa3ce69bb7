/*
 * Asks LibGDX's GL30 binding for a framebuffer object and two multisampled renderbuffers, one
 * colour and one combined depth-stencil, and attaches them to it. Both bindings are then reset to
 * 0. The three GL handles are kept in fields.
 */
package gl;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL30;

/**
 * A multisampled framebuffer with a colour and a depth-stencil renderbuffer, of the given size;
 * FrameBufferTarget draws into it and resolves it into a plain FrameBuffer.
 */
public final class FrameBufferHandles {
    /**
     * Samples per pixel for both renderbuffers; GL counts a framebuffer complete only when its
     * multisampled attachments share one sample count.
     */
    public static final int SAMPLES = 4;

    public final int width;
    public final int height;
    public final int framebufferHandle;
    public final int colorRenderbuffer;
    public final int depthRenderbuffer;

    public FrameBufferHandles(int width, int height) {
        this.width = width;
        this.height = height;
        GL30 gl = Gdx.gl30;
        framebufferHandle = gl.glGenFramebuffer();
        // glFramebufferRenderbuffer attaches to whatever framebuffer is bound to GL_FRAMEBUFFER,
        // so this binding must come before either attachment call.
        gl.glBindFramebuffer(GL30.GL_FRAMEBUFFER, framebufferHandle);
        colorRenderbuffer = gl.glGenRenderbuffer();
        gl.glBindRenderbuffer(GL30.GL_RENDERBUFFER, colorRenderbuffer);
        // Storage is allocated for the renderbuffer bound just above, which is why each
        // renderbuffer is bound before its glRenderbufferStorageMultisample call.
        gl.glRenderbufferStorageMultisample(GL30.GL_RENDERBUFFER, SAMPLES, GL30.GL_RGBA8, width, height);
        gl.glFramebufferRenderbuffer(GL30.GL_FRAMEBUFFER, GL30.GL_COLOR_ATTACHMENT0, GL30.GL_RENDERBUFFER, colorRenderbuffer);
        depthRenderbuffer = gl.glGenRenderbuffer();
        gl.glBindRenderbuffer(GL30.GL_RENDERBUFFER, depthRenderbuffer);
        gl.glRenderbufferStorageMultisample(GL30.GL_RENDERBUFFER, SAMPLES, GL30.GL_DEPTH24_STENCIL8, width, height);
        gl.glFramebufferRenderbuffer(GL30.GL_FRAMEBUFFER, GL30.GL_DEPTH_STENCIL_ATTACHMENT, GL30.GL_RENDERBUFFER, depthRenderbuffer);
        // Unbinding leaves the default framebuffer and no renderbuffer bound for later GL calls.
        gl.glBindRenderbuffer(GL30.GL_RENDERBUFFER, 0);
        gl.glBindFramebuffer(GL30.GL_FRAMEBUFFER, 0);
    }
}
