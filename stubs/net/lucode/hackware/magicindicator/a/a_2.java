// Stand-in for MagicIndicator's obfuscated navigator interface a.a_2, which the app's own
// CircleNavigator and PointNavigator implement. It is the same contract as IPagerNavigator, so a
// class implementing it can be given to MagicIndicator.setNavigator.
package net.lucode.hackware.magicindicator.a;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

public interface a_2 extends IPagerNavigator {
}
