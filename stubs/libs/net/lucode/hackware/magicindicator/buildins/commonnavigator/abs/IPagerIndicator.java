// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), written for this project.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {
    /** Moves the indicator under the given title view. */
    void onPageSelected(View title);
}
