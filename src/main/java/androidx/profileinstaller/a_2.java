/*
 * Runnable that forwards a diagnostics callback, an int code and a data object to one of two
 * static ProfileInstaller methods: b for kind 0, a for any other kind.
 */
package androidx.profileinstaller;

public final class a_2 implements Runnable {
    public final int a;
    public final ProfileInstaller.DiagnosticsCallback b;
    public final int c;
    public final Object d;

    /**
     * The kind is the last constructor argument but is stored in field a.
     */
    public a_2(ProfileInstaller.DiagnosticsCallback diagnosticsCallback, int code, Object data, int kind) {
        this.a = kind;
        this.b = diagnosticsCallback;
        this.c = code;
        this.d = data;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                ProfileInstaller.b(this.b, this.c, this.d);
                return;
            default:
                ProfileInstaller.a(this.b, this.c, this.d);
                return;
        }
    }
}
