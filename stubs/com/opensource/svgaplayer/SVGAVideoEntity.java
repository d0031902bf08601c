/*
 * Stand-in for the SVGA player's decoded clip (no registry serves the SVGA player). The animation
 * renderer is not rebuilt: a clip holds no frames.
 */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
}
