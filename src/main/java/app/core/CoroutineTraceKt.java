/*
 * Builds a frame whose class is "_COROUTINE." plus methodName and whose method is "_", copying
 * file and line from the throwable's first frame, which must exist.
 */
package app.core;

public abstract class CoroutineTraceKt {
    public static final StackTraceElement createCoroutineFrame(Throwable e, String methodName) {
        StackTraceElement[] frames = e.getStackTrace();
        StackTraceElement firstFrame = frames[0];
        return new StackTraceElement(ValueUtils.concat("_COROUTINE.", methodName), "_", firstFrame.getFileName(), firstFrame.getLineNumber());
    }
}
