/*
 * Box-blurs a bitmap's ARGB channels. Each pass averages a window along rows and writes the result
 * transposed, so a second pass over the transposed buffer blurs the original columns and restores
 * the layout.
 */
package com.zalneria.dialog;

import android.graphics.Bitmap;

/**
 * 模糊：横竖各做一次半径为 radius 的均值模糊。
 */
public class FastBlur {

	/**
	 * @param canReuseInBitmap
	 *            为 true 且 sentBitmap 可修改时直接在 sentBitmap 上模糊，否则在副本上
	 */
	public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
		// A copy is always ARGB_8888 and mutable, so the setPixels below is allowed.
		Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable() ? sentBitmap
				: sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// Two full-size buffers: a 1000×1000 bitmap takes 4 MB each.
		int[] pixels = new int[width * height];
		int[] transposed = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		blurRows(pixels, transposed, width, height, radius);
		// Width and height are swapped, so this pass blurs the original columns and writes them
		// back in the original order.
		blurRows(transposed, pixels, height, width, radius);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	/** 每行取前后 radius 个像素的均值，结果转置写入 out，两次调用即横竖各模糊一次 */
	private static void blurRows(int[] in, int[] out, int width, int height, int radius) {
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				// The window is clipped at the edges and n counts only real pixels: radius 2 at
				// x=0 averages 3 pixels. Each pixel costs up to 2·radius+1 reads.
				for (int k = Math.max(0, x - radius); k <= Math.min(width - 1, x + radius); k++, n++) {
					int p = in[y * width + k];
					// The unsigned shift keeps alpha from 0 to 255 instead of going negative.
					a += p >>> 24;
					r += (p >> 16) & 0xff;
					g += (p >> 8) & 0xff;
					b += p & 0xff;
				}
				// Integer division truncates each channel; radius 0 leaves pixels unchanged.
				out[x * height + y] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
	}
}
