/*
 * Stand-in for SVGAPlayer's movie (com.opensource.svgaplayer.SVGAVideoEntity), which no registry
 * serves: the renderer is stood in, so the movie is the file's bytes as loaded.
 */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    private final byte[] data;

    public SVGAVideoEntity(byte[] data) {
        this.data = data;
    }
}
