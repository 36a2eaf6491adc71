package mitaria.quotes.mlk.ads;

import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import mitaria.quotes.mlk.quotes.mlk.AbstractTtsActivity;

/**
 * Base class that adds an interstitial ad, shown once every so many card changes, to the TTS
 * handling of AbstractTtsActivity. It sets no content view, so subclasses can still request
 * window features.
 */
public abstract class AdsAbstractTtsActivity extends AbstractTtsActivity {

	/**
	 * Card changes between two interstitials.
	 */
	private static final int CARD_CHANGES_PER_INTERSTITIAL = 10;

	private InterstitialAd mInterstitialAd;
	private int mCardChanges;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Counts a card change and shows the loaded interstitial on every
	 * CARD_CHANGES_PER_INTERSTITIAL-th one, then loads the next.
	 */
	protected void maybeShowAdmobInterstitial() {
		mCardChanges++;
		if (mCardChanges % CARD_CHANGES_PER_INTERSTITIAL == 0 && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
			mInterstitialAd.loadAd(new AdRequest.Builder().build());
		}
	}
}
