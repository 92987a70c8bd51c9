/*
 * Fetches the full state list, binds it to the spinner through CountryAdapterRto, and opens
 * WebViewActivity1 for the chosen state. A selection stores the entry's reg_search_url and
 * rto_url, and the search button forwards only rto_url. No arrayList copy is made, so spinner
 * positions are countryArray indexes.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StateActivity2 extends Activity {

private Button srchbtn;
private Spinner state;
private ProgressDialog pDialog;
private JSONArray countryArray;
private BaseAdapter countryAdapter;

private ListView view;
/**
 * Both are null until the spinner reports a selection.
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
					// The adapter is built directly on countryArray, so positions map one to one.
					url= countryArray.getJSONObject(position).optString("reg_search_url");
					// optString above yields "" for a missing key, but getString here throws. A
					// state without rto_url therefore keeps the previous rtourl.
					rtourl= countryArray.getJSONObject(position).getString("rto_url");
					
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
				Intent i= new Intent(StateActivity2.this, WebViewActivity1.class);
				// Only rto_url is forwarded, under the key "rtourl".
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
			pDialog = new ProgressDialog(StateActivity2.this);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}
		
		@Override
		protected String doInBackground(String... params) {
          // The same unparameterised endpoint as the other state pickers.
          jsdata=  Utility.findJSONFromUrl("http://backend.example/demo/gpstrackersolution/api/stateRTO");
          System.out.println("returnin data"+ jsdata);
			return jsdata;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(pDialog.isShowing()){
				pDialog.dismiss();
				if(result!=null){
					try {
						jsonObject = new JSONObject(result);
						status = jsonObject.getString("status");

						if (status.equals("1")) {
							countryArray = jsonObject
									.getJSONArray("msg");
							
							// The adapter wraps countryArray itself, with no filtering, so every
							// state in the reply is listed.
							countryAdapter = new CountryAdapterRto(StateActivity2.this.getApplicationContext(), countryArray);
							state.setAdapter(countryAdapter);
						}

					} catch (Exception e) {
						// Parse failures and non-"1" statuses both leave the spinner empty with no
						// message.
						e.printStackTrace();
					}
				}
			}
		}
	}
}
