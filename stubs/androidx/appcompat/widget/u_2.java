// Stand-in for a shrunk font request: the provider's authority and package, the query, and
// the provider's accepted signing certificates.
package androidx.appcompat.widget;

import java.util.List;

public final class u_2 {
    public final String authority;
    public final String packageName;
    public final String query;
    public final List<List<byte[]>> certificates;

    public u_2(String authority, String packageName, String query, List<List<byte[]>> certificates) {
        this.authority = authority;
        this.packageName = packageName;
        this.query = query;
        this.certificates = certificates;
    }
}
