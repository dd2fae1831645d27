package com.taldavel.libsly.view.text;

import android.graphics.Bitmap;

import java.io.IOException;

/**
 * according to url, getting bitmap
 * 
 * 
 */
public interface ImageLoader
{
	/**
	 * 
	 * @param path
	 *            path
	 * @return bitmap.
	 */
	public Bitmap getBitmap(String path) throws IOException;
}
