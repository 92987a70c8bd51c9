/*
 * Builds spinner rows from state JSON objects. Each state gives one text entry, shown with the
 * platform's simple spinner layouts for both the closed view and the dropped-down view.
 */
package com.quavodex.gpstracking;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Spinner adapter showing each state's "Statename", in the list's order.
 */
public class CountryAdapter extends ArrayAdapter<String> {

	public CountryAdapter(Context context, ArrayList<JSONObject> states) {
		super(context, android.R.layout.simple_spinner_item);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// A state without the key still gets a row, so spinner positions stay aligned with list
		// indexes.
		for (JSONObject state : states)
			add(state.optString("Statename"));
	}
}
