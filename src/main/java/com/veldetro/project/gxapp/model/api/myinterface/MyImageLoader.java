/*
 * Declares ways to load an image into an ImageView in plain, rounded and circle shapes. Each shape
 * has three source variants, named for a path, a complete URL and a file.
 */
package com.veldetro.project.gxapp.model.api.myinterface;

import android.widget.ImageView;

public interface MyImageLoader {

	/**
	 * The meaning of the int argument is left to each implementation.
	 */
	public void displayImage(String path,ImageView displayImageView,final int id);

	public void displayCompleteUrl(String path, ImageView displayImageView,final int id);

	public void displayRoundedImage(String path,ImageView displayImageView,final int id);

	public void displayRoundedCompleteUrl(String path, ImageView displayImageView,final int id);

	public void displayCircleImage(String path,ImageView displayImageView,final int id);

	public void displayCircleCompleteUrl(String path, ImageView displayImageView,final int id);

	public void displayFileImage(String path, ImageView displayImageView,final int id);

	public void displayRoundedFileImage(String path, ImageView displayImageView,final int id);

	public void displayCircleFileImage(String path, ImageView displayImageView,final int id);

}
