/*
 * Fetches the full state list, lets the user choose a state, and opens EmergencyActivity for it.
 * Every entry goes into arrayList and is bound through CountryAdapter. A selection stores that
 * entry's Stateid, and the search button passes it on.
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

public class StateActivity1 extends Activity {

private Button srchbtn;
private Spinner state;
private ProgressDialog pDialog;
private JSONArray countryArray;
private BaseAdapter countryAdapter;
/**
 * Holds every entry in reply order, so its positions equal countryArray indexes. That is why the
 * selection listener can read countryArray directly.
 */
private ArrayList<JSONObject> arrayList = new ArrayList<JSONObject>();
private ListView view;
/**
 * Null until the spinner reports a selection; it is then replaced on each new selection.
 */
private String stateid;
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
					// If an entry has no Stateid, getString throws and stateid keeps the previous
					// state's value.
					stateid= countryArray.getJSONObject(position).getString("Stateid");
					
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
				Intent i= new Intent(StateActivity1.this, EmergencyActivity.class);
				// EmergencyActivity reads this "url" extra and posts it as state_id.
				i.putExtra("url", stateid);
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
			pDialog = new ProgressDialog(StateActivity1.this);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}
		
		@Override
		protected String doInBackground(String... params) {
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
							
							
							// No filtering here, unlike StateActivity, so states without a search
							// URL still appear.
							for(int i=0;i<countryArray.length();i++)
							    arrayList.add(countryArray.getJSONObject(i));
							countryAdapter = new CountryAdapter(StateActivity1.this.getApplicationContext(), arrayList);
							state.setAdapter(countryAdapter);
						}

					} catch (Exception e) {
						// A malformed reply leaves the spinner empty without telling the user.
						e.printStackTrace();
					}
				}
			}
		}
	}
}
