/*
 * Lets the user pick a sport from a list and hands the choice back to the calling activity as its
 * result. A tap on any entry closes the screen. Only an entry that differs from the current sport,
 * compared ignoring case, sets RESULT_OK with the entry text as the Intent action. Otherwise no
 * result is set, so the caller gets the default RESULT_CANCELED.
 */
package it.belnodex.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import it.belnodex.lib.ActivityWithService;
import it.belnodex.lib.LayoutTypeface;
import it.belnodex.puntibasket.R;

public class ActivityChangeSport extends ActivityWithService {
	public static final int INTENT_SPORT = 11;

	private ListView SelectedSport;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changesport);

		SelectedSport = (ListView) findViewById(R.id.ListSport);

		SelectedSport.setClickable(true);

		SelectedSport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object o = SelectedSport.getItemAtPosition(position);

				// service comes from ActivityWithService, so a click before it is set would fail
				// here.
				if (!o.toString().equalsIgnoreCase(service.preferences.getCurrentSport())) {
					Intent output = new Intent();

					output.setAction(o.toString());
					setResult(RESULT_OK, output);
				}

				finish();
			}
		});

		LayoutTypeface.adjustViewGroupTypeface((ViewGroup) getWindow().getDecorView(), "Roboto-Light.ttf", "Roboto-Bold.ttf");
	}

}
