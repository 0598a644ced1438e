/*
 * Binds a list of GalleryItem profiles to an adapter view: each row is inflated from gallery_item
 * only when no recycled row is offered, then filled with the item's picture, title and number. The
 * adapter keeps the very list it was given, not a copy, so its count and rows follow whatever that
 * list holds when the view next asks.
 */
package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tornetro.boy.R;

import java.util.ArrayList;

/** Shows each profile of SelectGirlFriend's gallery: its picture, name and number. */
public class GalleryAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<GalleryItem> items;

	public GalleryAdapter(Context context, ArrayList<GalleryItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply positions, so an id does not follow an item if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflating with attachToRoot false returns the row unattached, which is what an adapter
		// must hand back; the parent adds it itself.
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.gallery_item, parent, false);
		GalleryItem item = items.get(position);
		((ImageView) view.findViewById(R.id.galleryImage)).setImageResource(item.getImageResId());
		((TextView) view.findViewById(R.id.galleryTitle)).setText(item.getTitle());
		((TextView) view.findViewById(R.id.gallerySubtitle)).setText(item.getSubtitle());
		return view;
	}
}
