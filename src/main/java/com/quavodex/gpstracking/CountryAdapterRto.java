/*
 * Copies a JSONArray element by element into a list and passes it to the base adapter, so spinner
 * positions match array indexes.
 */
package com.quavodex.gpstracking;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * CountryAdapter over the backend's whole state array.
 */
public class CountryAdapterRto extends CountryAdapter {

	public CountryAdapterRto(Context context, JSONArray states) {
		// list is static because it runs inside the super(...) argument, before this object
		// exists.
		super(context, list(states));
	}

	private static ArrayList<JSONObject> list(JSONArray states) {
		ArrayList<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < states.length(); i++)
			list.add(states.optJSONObject(i));
		return list;
	}
}
