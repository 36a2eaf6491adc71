/*
 * Displays one quote card at a time, read from the database at a position kept in shared
 * preferences, and lets the user step forward or back, share the quote, listen to it or mark it as
 * a favorite. onCreate schedules the daily alarm, loads the banner ad, wires the listeners,
 * restores favorites from prefs and opens the database, which stays open until onDestroy.
 * setNewFact is the single path for changing cards: it runs the flip animation, moves the stored
 * position with wrap-around and reads the new text. Favorites live in FavoritesManager's shared
 * map, keyed by quote text, and are written back to prefs in onPause.
 */
package mitaria.quotes.mlk.quotes.mlk;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mitaria.quotes.mlk.R;

import mitaria.quotes.mlk.ads.AdsAbstractTtsActivity;
import mitaria.quotes.mlk.db.DBAdapter;
import mitaria.quotes.mlk.notifications.AlarmUtil;
import mitaria.quotes.mlk.utils.ExtendedCheckBox;
import mitaria.quotes.mlk.utils.FavoritesManager;
import mitaria.quotes.mlk.utils.OnSwipeTouchListener;
import mitaria.quotes.mlk.utils.Util;

/**
 * The primary activity that instantiates the GUI that displays the sonnet -
 * the sonnet itself and other UI elements - and handles the UI flow. 
 * 
 */
public class CardsActivity extends AdsAbstractTtsActivity implements View.OnClickListener {

	private TextView mTvFact;
	private View mButtonPrev;
	private View mButtonNext;
	private View mButtonShare;
	private View mButtonListen;
	private CheckBox mCbFavorite;
	private ViewFlipper mFlipper;
	private ImageView buttonFavourite;

	private DBAdapter db;
	
	private AdView mAdView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.cards);

		// Runs on every create; the alarm is rebuilt from an equal PendingIntent, so the previous
		// daily alarm is replaced rather than duplicated. parseInt throws if the stored preference
		// string is not an integer.
		AlarmUtil.scheduleAlarm(this,
				Integer.parseInt(mSharedPrefs.getString(Constants.PREF_DAILY_SONNET, "24")));

		mAdView = findViewById(R.id.adView);

		// Create an ad request. Check logcat output for the hashed device ID to
		// get test ads on a physical device.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("E18361680EF7303EAFA311834253D8B9").build();

		// Start loading the ad in the background.
		mAdView.loadAd(adRequest);
		
		buttonFavourite = findViewById(R.id.button_favourite);
		buttonFavourite.setOnClickListener((v) -> onCallListFavourites());
		
		mButtonNext = findViewById(R.id.button_next);
		mButtonNext.setOnClickListener(this);

		mButtonPrev = findViewById(R.id.button_prev);
		mButtonPrev.setOnClickListener(this);

		mButtonShare = findViewById(R.id.button_share);
		mButtonShare.setOnClickListener(this);

		mButtonListen = findViewById(R.id.button_listen);

		// mIsSpeechEnabled comes from super.onCreate, which turns it off when the TTS data check
		// cannot be launched, so the Listen button is hidden in that case.
		if(mIsSpeechEnabled) {
			mButtonListen.setOnClickListener(this);
		}
		else {
			mButtonListen.setVisibility(View.GONE);
		}

		mCbFavorite = findViewById(R.id.cb_fav);
		mCbFavorite.setOnClickListener(this);

		mFlipper = findViewById(R.id.vf_cards);
		mFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_right));
		mFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_left));

		View card = findViewById(R.id.card);
		// Swipes are caught on both the card and the text view, so a swipe counts wherever it
		// starts. Swiping left goes forward and swiping right goes back.
		card.setOnTouchListener(new OnSwipeTouchListener() {
			public void onSwipeRight() {
				setNewFact(false);
			}

			public void onSwipeLeft() {
				setNewFact(true);
			}
		});
		
		mTvFact = findViewById(R.id.sonnet);
		mTvFact.setOnTouchListener(new OnSwipeTouchListener() {
			public void onSwipeRight() {
				setNewFact(false);
			}

			public void onSwipeLeft() {
				setNewFact(true);
			}
		});
		
		// Favorites must be loaded before the first setNewFact call below, so that the checkbox
		// reflects them.
		String favorites = mSharedPrefs.getString(Constants.PREF_FAVORITES, null);
		FavoritesManager.setFavoritesFromSting(favorites);
		
		// The database must be open before setNewFact reads from it; it is closed in onDestroy.
		db = new DBAdapter(this);
		db.open();
		
		String fact = null;
		// Saved state takes priority over the launch intent, so after a rotation the same quote
		// stays on screen. Otherwise the quote comes from a notification tap, if there was one.
		if (savedInstanceState != null) {
			fact = savedInstanceState.getString(Constants.EXTRA_SONNET);
		}
		else {
			fact = getIntent().getStringExtra(Constants.EXTRA_SONNET);
		}

		// Check for initial intent containing notification data.
		if (fact != null) {
			// Showing a given text does not change the stored position, so the next step moves
			// from the position last saved.
			mTvFact.setText(fact);
		}
		else {
			setNewFact(true);
		}
	}
	public void onCallListFavourites() {		
		// Launch the main activity
		startActivity(new Intent(this, Main.class));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) 
	{
		// Stored under the same key the notification uses, so onCreate reads both sources the same
		// way.
		outState.putString(Constants.EXTRA_SONNET, mTvFact.getText().toString());
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onClick(View v) {
		// Every action below works on the quote currently on screen.
		String fact = mTvFact.getText().toString();
		switch (v.getId()) {
		case R.id.cb_fav:
			if (mCbFavorite.isChecked()) {
				// The map is keyed by the quote text, so checking the same quote again overwrites
				// its single entry.
				FavoritesManager.FAVORITES.put(fact, new ExtendedCheckBox(null, fact, true));
			}
			else {
				FavoritesManager.FAVORITES.remove(fact);
			}
			break;
		case R.id.button_listen:
			speak(fact);
			break;
		case R.id.button_next:
			setNewFact(true);
			break;
		case R.id.button_prev:
			setNewFact(false);
			break;
		case R.id.button_share:
			Util.share(this, fact);
			break;
		}
	}

	@Override
	public void onPause() {
		// Favorites are saved on every pause, so they survive the activity being killed later.
		if (mSharedPrefs != null) {
			SharedPreferences.Editor prefsEditor = mSharedPrefs.edit();
			String favorites = FavoritesManager.favoritesToSting();
			prefsEditor.putString(Constants.PREF_FAVORITES, favorites);
			prefsEditor.commit();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		db.close();
		super.onDestroy();
	}

	/**
	 * Display a new sonnet in the main layout.
	 * @param fwd flipper animation (forward or backward)
	 */
	private void setNewFact(boolean fwd) {
		
		// Every card change, whether from a button or a swipe, goes through the parent's
		// interstitial check.
		super.maybeShowAdmobInterstitial();
		
		// The flipper keeps the last animation pair, so the pair is set again for each direction.
		if (fwd) {
			mFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_right));
			mFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_left));
			mFlipper.showNext();
		}
		else {
			mFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_left));
			mFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_right));
			mFlipper.showPrevious();
		}

		// The default of 0 moves forward to 1. Going forward from 357 gives 358 % 357 = 1. Going
		// back from 1 gives 0, which is below 1 and so becomes 357. Going back from 0 gives -1 %
		// 357 = -1, which becomes 356.
		int cardPos = mSharedPrefs.getInt(Constants.PREF_CARD_POS, 0);
		if (fwd) {cardPos++;}
		else {cardPos--;}
		// Card positions wrap around within 1..357
		cardPos %= 357;
		if (cardPos < 1) {
			cardPos += 357;
		}
		// commit writes the position synchronously, so AlarmReceiver and later launches continue
		// from this card.
		SharedPreferences.Editor prefsEditor = mSharedPrefs.edit();
		prefsEditor.putInt(Constants.PREF_CARD_POS, cardPos);
		prefsEditor.commit();


		String text = Util.getItemFromDb(db, cardPos);

		mTvFact.setText(text);
		
		// The checkbox state is matched to favorites by exact text equality.
		if (FavoritesManager.FAVORITES.containsKey(text)) {
			mCbFavorite.setChecked(true);
		}
		else {
			mCbFavorite.setChecked(false);
		}
	}
}
