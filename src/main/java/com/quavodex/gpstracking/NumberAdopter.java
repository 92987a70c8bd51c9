/*
 * Wraps each element of a JSONArray of emergency-number objects as an adapter item and renders it
 * into the platform's two-line list row.
 */
package com.quavodex.gpstracking;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One row for each emergency number, showing its "Name" and "Phone number" in the array's order.
 */
public class NumberAdopter extends ArrayAdapter<JSONObject> {

	public NumberAdopter(Context context, JSONArray numbers) {
		// text1 is given as the base's text field, but getView overwrites it with the name instead
		// of the item's toString.
		super(context, android.R.layout.simple_list_item_2, android.R.id.text1);
		for (int i = 0; i < numbers.length(); i++)
			add(numbers.optJSONObject(i));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Super inflates or reuses the two-line row, and both lines are then refilled from this
		// position's item.
		View row = super.getView(position, convertView, parent);
		((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).optString("Name"));
		((TextView) row.findViewById(android.R.id.text2)).setText(getItem(position).optString("Phone number"));
		return row;
	}
}
