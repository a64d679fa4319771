/*
 * A PixelColor subtype that adds nothing of its own.
 */
package com.wellelia.pixelengine.Graphics;

public class PixelColor16 extends PixelColor
{
}
