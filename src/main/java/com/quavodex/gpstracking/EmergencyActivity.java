/*
 * Lists the emergency numbers for one state and lets the user place a call by tapping one. The
 * state id arrives in the "url" intent extra and is posted as state_id by a background GetData
 * task. When the reply's status is "1", its "msg" array is stored in the shared array field and
 * shown through NumberAdopter. The row click listener later reads that same array to build the
 * call.
 */
package com.quavodex.gpstracking;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmergencyActivity extends ActionBarActivity {
private ListView view;	
private ProgressDialog pDialog;
private String[] no ={"121","456","123","582","789"};
private JSONArray array;
/**
 * Holds the "url" extra, which StateActivity1 fills with the chosen state's Stateid.
 */
private String stateid;

/**
 * Request parameters for the POST; doInBackground adds the state_id pair here.
 */
ArrayList<NameValuePair> arr = new ArrayList<NameValuePair>();
private ArrayList<JSONObject> arrayList = new ArrayList<JSONObject>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_emergency);
		view= (ListView)findViewById(R.id.emerlist);
		stateid= getIntent().getStringExtra("url");
		System.out.println("staatteee id" + stateid);
		// The list has no rows until onPostExecute attaches the adapter, so no tap can reach the
		// listener while array is still null.
		new GetData().execute("");
		
		view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				try {
					// The position indexes array directly because NumberAdopter is built on that
					// same array, so row 2 dials the "Phone number" of array element 2.
					callIntent.setData(Uri.parse("tel:"+ array.getJSONObject(position).getString("Phone number")));
				} catch (JSONException e) {
					e.printStackTrace();
				}    
				startActivity(callIntent);
			}
		});
	}
	
	/**
	 * Shows a non-cancelable dialog, fetches on a worker thread, then parses and binds on the UI
	 * thread.
	 */
	private class GetData extends AsyncTask<String, String, String> {
		JSONObject jsonObject;
		String status;
		JSONObject jsobj;
		String jsdata;
		String temp;
		
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(EmergencyActivity.this);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}
		
		@Override
		protected String doInBackground(String... params) {
			arr.add(new BasicNameValuePair("state_id",stateid));
          jsdata=  Utility.postParamsAndfindJSON("http://backend.example/demo/gpstrackersolution/api/emergencyNumber", arr);
          System.out.println("returnin data"+ jsdata);
			return jsdata;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The reply is handled only while the dialog from onPreExecute is still showing. A
			// null reply just dismisses the dialog and shows nothing.
			if(pDialog.isShowing()){
				pDialog.dismiss();
				if(result!=null){
					try {
						jsonObject = new JSONObject(result);
						status = jsonObject.getString("status");

						// Only status "1" counts as success; any other value shows the same toast
						// as a parse failure.
						if (status.equals("1")) {
							 array = jsonObject
									.getJSONArray("msg");
							
							NumberAdopter o = new NumberAdopter(EmergencyActivity.this.getApplicationContext(),array);
							view.setAdapter(o);
						} else {
							Toast.makeText(EmergencyActivity.this.getApplicationContext(), "No Emerency Number found", Toast.LENGTH_SHORT).show();
						}

					} catch (Exception e) {
						// A malformed reply or a missing key lands here and shows the same toast.
						e.printStackTrace();
						Toast.makeText(EmergencyActivity.this.getApplicationContext(), "No Emerency Number found", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}

}
