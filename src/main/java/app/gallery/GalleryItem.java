/*
 * Plain mutable holder for one preset profile, filled through its setters; being Serializable is
 * what lets it ride inside an Intent. Until set, the strings are null and the picture id is 0.
 */
package app.gallery;

import java.io.Serializable;

/**
 * A preset caller profile: the name (title), the number (subtitle) and its picture. MainActivity
 * receives it as the Serializable extra "object".
 */
public class GalleryItem implements Serializable {

	private String title;
	private String subtitle;
	/**
	 * A drawable resource id, handed straight to ImageView.setImageResource.
	 */
	private int imageResId;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public int getImageResId() {
		return imageResId;
	}

	public void setImageResId(int imageResId) {
		this.imageResId = imageResId;
	}
}
