// Stand-in for the recyclerviewindicator library's obfuscated page listener a_2, which
// BasePageIndicator calls as a paged RecyclerView moves.
package com.hhl.recyclerviewindicator;

public interface a_2 {
    /** The page with this index became the current one. */
    void a(int position);

    /** While scrolling: the page now under the start edge. */
    void b(int position);
}
