/*
 * Fetches the state list and offers only the states that have a registration search URL. The kept
 * entries go into arrayList and are bound to the spinner through CountryAdapter. A selection
 * copies that entry's reg_search_url and rto_url into fields. The search button then sends both
 * values to WebViewActivity. Spinner positions refer to the filtered arrayList, not to the raw
 * countryArray.
 */
package com.quavodex.gpstracking;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StateActivity extends Activity {
private Spinner state;
private ProgressDialog pDialog;
private JSONArray countryArray;
private BaseAdapter countryAdapter;
/**
 * The filtered states, in reply order; the spinner's positions index this list.
 */
private ArrayList<JSONObject> arrayList = new ArrayList<JSONObject>();
private Button srchbtn;
private ListView view;
/**
 * Both stay null until the spinner reports a selection, and a tap on search before that sends
 * nulls.
 */
private String url,rtourl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_state);
		srchbtn=(Button)findViewById(R.id.srch);
		state = (Spinner) findViewById(R.id.spstate);
		new GetData().execute("");
		state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					// This must read arrayList, because filtering shifts indexes. If countryArray
					// entry 0 has no search URL, spinner position 0 is countryArray entry 1. A
					// missing rto_url throws after url is set, so rtourl keeps its previous value.
					url = arrayList.get(position).getString("reg_search_url");
					rtourl = arrayList.get(position).getString("rto_url");
					} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		srchbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(StateActivity.this, WebViewActivity.class);
				// The "twitter" tag travels with both URLs, unlike MenuActivity's web entries,
				// which send only a tag.
				i.putExtra("media", "twitter");
				i.putExtra("url", url);
				i.putExtra("rtourl", rtourl);
				startActivity(i);
			}
		});
	}

	private class GetData extends AsyncTask<String, String, String> {
		JSONObject jsonObject;
		String status;
		JSONObject jsobj;
		String jsdata;
		String temp;
		
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(StateActivity.this);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}
		
		@Override
		protected String doInBackground(String... params) {
          // A plain fetch with no parameters; the same endpoint feeds all three state pickers.
          jsdata=  Utility.findJSONFromUrl("http://backend.example/demo/gpstrackersolution/api/stateRTO");
          System.out.println("returnin data"+ jsdata);
			return jsdata;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The reply is used only while the dialog is still showing. A null reply leaves the
			// spinner empty.
			if(pDialog.isShowing()){
				pDialog.dismiss();
				if(result!=null){
					try {
						jsonObject = new JSONObject(result);
						status = jsonObject.getString("status");

						if (status.equals("1")) {
							countryArray = jsonObject
									.getJSONArray("msg");
							
							
							// only states that offer a registration search are listed
							for(int i=0;i<countryArray.length();i++){
								// For example, 30 states with 4 empty or missing search URLs gives 26 rows.
								if(!countryArray.getJSONObject(i).optString("reg_search_url").equals(""))
								    arrayList.add(countryArray.getJSONObject(i));
							}
							countryAdapter = new CountryAdapter(StateActivity.this.getApplicationContext(), arrayList);
							state.setAdapter(countryAdapter);
						}

					} catch (Exception e) {
						// A malformed reply leaves the spinner empty and shows no message.
						e.printStackTrace();
					}
				}
			}
		}
	}
}
