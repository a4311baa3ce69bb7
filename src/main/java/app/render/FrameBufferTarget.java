/*
 * A render target that draws offscreen into a raw framebuffer sized to the viewport and reads the
 * result back as a texture. prepare binds that framebuffer and sets a matching viewport.
 * resolveToTexture blits its color into a libGDX FrameBuffer and reads that buffer's pixels.
 * dispose releases the FrameBuffer, the raw framebuffer and its two renderbuffers.
 */
package app.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;

import gl.FrameBufferHandles;
import app.geometry.Vec2;
import textures.Texture2D;
import rendering.RenderTarget;
import rendering.ViewportSizes;

public final class FrameBufferTarget implements RenderTarget {
    public final FrameBufferHandles bufferHandles;
    public final FrameBuffer frameBuffer;

    public FrameBufferTarget() {
        Vec2 size = ViewportSizes.getViewportSize();
        // Both buffers take the viewport size at construction, so a later resize leaves them at
        // the old size.
        this.frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, (int) size.x, (int) size.y, true, true);
        this.bufferHandles = new FrameBufferHandles((int) size.x, (int) size.y);
    }

    @Override // RenderTarget
    public final void prepare() {
        // Drawing after this goes to the raw framebuffer instead of the screen until some other
        // framebuffer is bound.
        Gdx.gl30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, this.bufferHandles.framebufferHandle);
        Gdx.gl30.glViewport(0, 0, this.bufferHandles.width, this.bufferHandles.height);
    }

    @Override // RenderTarget
    public final void dispose() {
        this.frameBuffer.dispose();
        Gdx.gl30.glDeleteRenderbuffer(this.bufferHandles.colorRenderbuffer);
        Gdx.gl30.glDeleteRenderbuffer(this.bufferHandles.depthRenderbuffer);
        Gdx.gl30.glDeleteFramebuffer(this.bufferHandles.framebufferHandle);
    }

    @Override // RenderTarget
    public final Texture2D resolveToTexture() {
        FrameBuffer frameBuffer = this.frameBuffer;
        GL30 gl30 = Gdx.gl30;
        FrameBufferHandles frameBufferHandles = this.bufferHandles;
        gl30.glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, frameBufferHandles.framebufferHandle);
        Gdx.gl30.glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, frameBuffer.getFramebufferHandle());
        // copy the color buffer with nearest filtering
        Gdx.gl30.glBlitFramebuffer(0, 0, frameBufferHandles.width, frameBufferHandles.height, 0, 0, frameBuffer.getWidth(), frameBuffer.getHeight(), 16384, 9728);
        // Binding zero to both targets returns to the default framebuffer before the FrameBuffer
        // is bound for the read.
        Gdx.gl30.glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, 0);
        Gdx.gl30.glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, 0);
        // begin binds the FrameBuffer, so readScreenPixels reads the blitted copy and not the
        // screen.
        frameBuffer.begin();
        Vec2 size = ViewportSizes.getViewportSize();
        Texture2D readScreenPixels = PixelReader.readScreenPixels(frameBuffer.getWidth(), frameBuffer.getHeight());
        frameBuffer.end();
        return readScreenPixels;
    }
}
