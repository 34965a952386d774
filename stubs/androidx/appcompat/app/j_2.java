// Stand-in for a shrunk font fetch result: b = status (0 ok, 1 wrong certificates),
// c = the fonts found.
package androidx.appcompat.app;

import app.task.FontInfo;

public final class j_2 {
    public final int b;
    public final FontInfo[] c;

    public j_2(int b, FontInfo[] c) {
        this.b = b;
        this.c = c;
    }
}
