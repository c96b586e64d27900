// Stand-in for SVGAPlayer's SVGADrawable (com.opensource.svgaplayer): the plain-named drawable,
// the same placeholder frames as b_2.
package com.opensource.svgaplayer;

public class SVGADrawable extends b_2 {

    public SVGADrawable(SVGAVideoEntity videoItem) {
        super(videoItem);
    }

    public SVGADrawable(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        super(videoItem, dynamicItem);
    }
}
