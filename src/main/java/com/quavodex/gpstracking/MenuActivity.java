/*
 * Shows a grid of menu entries from ImageAdopter and routes each tapped position to a screen.
 * Positions 0, 2 and 4 open the three state pickers, and 1, 3 and 5 open WebViewActivity with a
 * "media" tag that selects its page. Positions above 5 do nothing.
 */
package com.quavodex.gpstracking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

public class MenuActivity extends ActionBarActivity {
private GridView menugrid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		menugrid=(GridView)findViewById(R.id.grid);
		ImageAdopter adopter= new ImageAdopter(this);
		menugrid.setAdapter(adopter);
		menugrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i ;
				
				// The position is the grid index, so these cases must keep the same order as the
				// items ImageAdopter supplies.
				switch (position) {
				case 0:
					i = new Intent(MenuActivity.this, StateActivity.class);
				    startActivity(i);
					break;
				case 1:
					i = new Intent(MenuActivity.this, WebViewActivity.class);
					i.putExtra("media","facebook");
					startActivity(i);
					break;
				case 2:
					i = new Intent(MenuActivity.this, StateActivity2.class);
					i.putExtra("media","google");
					startActivity(i);
					break;
				case 3:
					i = new Intent(MenuActivity.this, WebViewActivity.class);
					i.putExtra("media","ins");
					startActivity(i);
					break;
				case 4:
				     i = new Intent(MenuActivity.this, StateActivity1.class);
					startActivity(i);
					break;
				case 5:
					i = new Intent(MenuActivity.this, WebViewActivity.class);
					i.putExtra("media","contact");
					startActivity(i);
					break;

				default:
					break;
				}
			}
		});
	}
}
