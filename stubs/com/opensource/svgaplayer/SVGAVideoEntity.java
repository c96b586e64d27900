// Stand-in for SVGAPlayer's SVGAVideoEntity (com.opensource.svgaplayer): the plain-named entity
// handed to SVGAParser.ParseCompletion. Every entity the parsers make is one of these, so it is
// also the f that the obfuscated d_2 callbacks receive.
package com.opensource.svgaplayer;

public class SVGAVideoEntity extends f {

    SVGAVideoEntity(String source) {
        super(source);
    }
}
