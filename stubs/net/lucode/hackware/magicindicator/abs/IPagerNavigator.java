// Stand-in for MagicIndicator's navigator contract (net.lucode.hackware.magicindicator.abs.IPagerNavigator).
// The app reaches it by its plain name and by the obfuscated member names a()/b()/a(int)/
// a(int,float,int)/b(int)/c() (for example getNavigator().c()), so both are here.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    /** Called by MagicIndicator when this navigator is put into it. */
    void a();

    /** Called by MagicIndicator when this navigator is replaced by another one. */
    void b();

    /** The pager's scroll state changed (ViewPager.SCROLL_STATE_*). */
    void a(int state);

    /** The pager scrolled: position is the page on the left, offset in [0,1). */
    void a(int position, float positionOffset, int positionOffsetPixels);

    /** The pager selected the given page. */
    void b(int position);

    /** The data behind the navigator changed: rebuild and redraw. */
    void c();

    /** Same as {@link #c()}. */
    default void notifyDataSetChanged() {
        c();
    }

    /** Same as {@link #c()}. */
    default void refresh() {
        c();
    }

    /** Same as {@link #b(int)}. */
    default void onPageSelected(int position) {
        b(position);
    }
}
