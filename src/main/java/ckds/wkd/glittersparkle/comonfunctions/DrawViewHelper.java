/*
 * Plain holder for one circle's center, radius and color in the sunflower pattern.
 */
package ckds.wkd.glittersparkle.comonfunctions;

public class DrawViewHelper {
	float centerX, centerY, radius;
	int color;

	DrawViewHelper(float x, float y, float rad, int color) {
		this.centerX = x;
		this.centerY = y;
		this.radius = rad;
		this.color = color;
	}
}
