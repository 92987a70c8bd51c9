/*
 * Supplies the home grid's cells. Each label comes from the menu_items string array, and each cell
 * takes its top icon from a parallel drawable array by position.
 */
package com.quavodex.gpstracking;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * The six home cells, each an image over its word, in the order MenuActivity's switch expects.
 */
public class ImageAdopter extends ArrayAdapter<String> {
/**
 * This array is indexed by the same position as menu_items. Both must have the same length and
 * order, or getView throws or shows mismatched icons.
 */
private int[] images = {R.drawable.vehicle_search, R.drawable.facebook, R.drawable.rto,
		R.drawable.instagram, R.drawable.emergency_numbers, R.drawable.contact_us};

	public ImageAdopter(Context context) {
		super(context, android.R.layout.simple_list_item_1, context.getResources().getStringArray(R.array.menu_items));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// simple_list_item_1 inflates a TextView, which allows this cast.
		TextView cell = (TextView) super.getView(position, convertView, parent);
		cell.setGravity(Gravity.CENTER);
		cell.setCompoundDrawablesWithIntrinsicBounds(0, images[position], 0, 0);
		return cell;
	}
}
