// Stand-in for the device's OpenGL ES driver under LibGDX's headless backend: the 3D code runs
// (shaders compile, buffers, textures and framebuffers get names, state calls are accepted) and
// no pixel is drawn.
package com.badlogic.gdx.backends.headless.mock.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GL30;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

public final class MockGL implements InvocationHandler {
    /** Texture units the stand-in reports (GL_MAX_TEXTURE_IMAGE_UNITS). */
    public static final int TEXTURE_UNITS = 16;

    private final AtomicInteger names = new AtomicInteger();

    private MockGL() {
    }

    /** A GL30 (and so GL20) that accepts every call. */
    public static GL30 create() {
        return (GL30) Proxy.newProxyInstance(MockGL.class.getClassLoader(), new Class<?>[] {GL30.class}, new MockGL());
    }

    /** Makes a new stand-in the current GL of Gdx (gl, gl20, gl30). */
    public static GL30 install() {
        GL30 gl = create();
        Gdx.gl = gl;
        Gdx.gl20 = gl;
        Gdx.gl30 = gl;
        return gl;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        switch (name) {
            case "glCreateShader":
            case "glCreateProgram":
            case "glGenBuffer":
            case "glGenTexture":
            case "glGenFramebuffer":
            case "glGenRenderbuffer":
            case "glGenVertexArray":
                return names.incrementAndGet();
            case "glGetShaderiv":
            case "glGetProgramiv":
                // Compile, link and validate status succeed; there are no active attributes or
                // uniforms to list, and logs are empty.
                fill(args[2], isStatus((Integer) args[1]) ? GL20.GL_TRUE : 0);
                return null;
            case "glGetIntegerv":
                fill(args[1], (Integer) args[0] == GL20.GL_MAX_TEXTURE_IMAGE_UNITS ? TEXTURE_UNITS : 0);
                return null;
            case "glCheckFramebufferStatus":
                return GL20.GL_FRAMEBUFFER_COMPLETE;
            case "glGetShaderInfoLog":
            case "glGetProgramInfoLog":
            case "glGetString":
                return "";
            case "toString":
                return "MockGL";
            case "hashCode":
                return System.identityHashCode(proxy);
            case "equals":
                return proxy == args[0];
            default:
                return zero(method.getReturnType());
        }
    }

    private static boolean isStatus(int pname) {
        return pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS || pname == GL20.GL_VALIDATE_STATUS;
    }

    private static void fill(Object buffer, int value) {
        if (buffer instanceof IntBuffer) {
            IntBuffer ints = (IntBuffer) buffer;
            ints.put(ints.position(), value);
        } else if (buffer instanceof FloatBuffer) {
            FloatBuffer floats = (FloatBuffer) buffer;
            floats.put(floats.position(), value);
        }
    }

    private static Object zero(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        if (type == double.class) return 0.0;
        if (type == String.class) return "";
        if (Buffer.class.isAssignableFrom(type)) return null;
        return null;
    }
}
