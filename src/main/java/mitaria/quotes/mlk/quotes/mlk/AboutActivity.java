/*
 * Shows the about layout, with the speech setup inherited from AbstractTtsActivity; pressing back
 * keeps the default behaviour.
 */
package mitaria.quotes.mlk.quotes.mlk;

import android.os.Bundle;

import com.mitaria.quotes.mlk.R;

/**
 * The about view.
 */
public class AboutActivity extends AbstractTtsActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
	}
	@Override
	public void onBackPressed() {
	    super.onBackPressed();
	}
	
}
