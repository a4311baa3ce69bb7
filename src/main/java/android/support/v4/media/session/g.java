package android.support.v4.media.session;

import app.observable.BehaviorSubject;
import collection.InnerArray;

/**
 * The app's merged holder: an object of some kind keeping one value in b. Kind 13 is a set of
 * actions (b, an InnerArray; p tells whether it holds one). Kind 16 is the scene's error channel,
 * kept in c once made: b is the subject that errors of scene commands are emitted to.
 */
public final class g {
    public static g c;
    public final int kind;
    public Object b;

    public g(int kind, int flags) {
        this.kind = kind;
        if (kind == 13) this.b = new InnerArray();
        else if (kind == 16) this.b = new BehaviorSubject();
    }

    /**
     * JsonParser's holder (kind -1): b is the pattern whose matches JsonParser.parse keeps, a
     * quoted string (escapes included) or any one character that is not white space, so the text
     * is parsed without the blanks between tokens.
     */
    public g(Object unused) {
        this.kind = -1;
        this.b = java.util.regex.Pattern.compile("\"(?:\\\\.|[^\"\\\\])*\"|\\S");
    }

    /** Kind 13: whether the set holds the action. */
    public final boolean p(Object action) {
        return ((InnerArray) b).contains(action);
    }
}
