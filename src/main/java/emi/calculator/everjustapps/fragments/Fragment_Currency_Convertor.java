/*
 * Shows a list of exchange rates and a button that leads to the converter screen, which may be
 * preceded by an interstitial ad. In onViewCreated, the fragment reads the ad preference, prepares
 * and starts loading the interstitial when ads are enabled, and binds the button. It then starts a
 * DownloadTask that fetches the latest rates into the list's adapter. The button shows the ad if
 * one is loaded and otherwise opens the converter directly; closing the ad loads a new one and
 * opens the converter. onDestroyView cancels the download.
 */
package emi.calculator.everjustapps.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import emi.calculator.everjustapps.Everjustapps_const;
import emi.calculator.everjustapps.R;
import emi.calculator.everjustapps.currency_convertor.DownloadTask;
import emi.calculator.everjustapps.currency_convertor.MyAdapter;

public class Fragment_Currency_Convertor extends Fragment {

	LinearLayout btn_convertor;
	MyAdapter adapter;
	DownloadTask myTask = null;

	InterstitialAd mInterstitialAd;
	private Intent intent;

	/**
	 * Read from the pref_ads preferences in onViewCreated. A value of 0 selects a plain ad
	 * request, and any other value selects a non-personalized one.
	 */
	int ads_const;
	int ad_code;
	SharedPreferences spref;

	private TextView txt_privacyPolicy;

	/**
	 * Loads an interstitial into mInterstitialAd, so it must run after the ad unit ID is set. It
	 * is called once at setup and again after each close, so a fresh ad can be ready for the next
	 * tap.
	 */
	private void requestNewInterstitial() {

		if (ads_const == 0) {
			AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();

			mInterstitialAd.loadAd(adRequest);
		} else {

			AdRequest adRequest;

			// non-personalized ads
			adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
					.addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle()).build();

			mInterstitialAd.loadAd(adRequest);
		}

	}

	/**
	 * The npa extra set to "1" is the AdMob flag that asks for non-personalized ads.
	 */
	public Bundle getNonPersonalizedAdsBundle() {
		Bundle extras = new Bundle();
		extras.putString("npa", "1");
		return extras;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_currency_convertorr2, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		spref = getActivity().getSharedPreferences("pref_ads", Context.MODE_PRIVATE);

		ads_const = spref.getInt("ads_const", 0);

		// Prepare the Interstitial Ad
		mInterstitialAd = new InterstitialAd(getActivity());

		// When ads are switched off, the ad object is created but never given a unit ID or loaded.
		// isLoaded then stays false, so the button goes straight to the converter screen.
		if (Everjustapps_const.isActive_adMob) {
			try {
				// Insert the Ad Unit ID
				mInterstitialAd.setAdUnitId(Everjustapps_const.INTRESTITIAL_AD_PUB_ID);

				// When an ad is shown, the button does not open the converter; closing the ad
				// does. That is why both this handler and the button start the same activity.
				mInterstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						// Load ad Again
						requestNewInterstitial();
						intent = new Intent(getActivity(), Currency_Convertor_Activity2.class);
						startActivityForResult(intent, 0);
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						super.onAdFailedToLoad(errorCode);
					}
				});

				requestNewInterstitial();

			} catch (Exception e) {
			}
		}

		RecyclerView recyclerView = view.findViewById(R.id.myRecyclerView);

		btn_convertor = view.findViewById(R.id.btn_convertor);

		btn_convertor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				if (mInterstitialAd == null) {
					intent = new Intent(getActivity(), Currency_Convertor_Activity2.class);
					startActivityForResult(intent, 0);
				} else if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				} else {
					intent = new Intent(getActivity(), Currency_Convertor_Activity2.class);
					startActivityForResult(intent, 0);
				}
			}
		});

		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		adapter = new MyAdapter(getContext());
		recyclerView.setAdapter(adapter);
		// The task downloads the latest rates and fills the adapter. It is kept in myTask so
		// onDestroyView can cancel it.
		myTask = new DownloadTask(getContext(), adapter);
		myTask.execute(new String[]{"https://openexchangerates.org/api/latest.json?app_id=YOUR_APP_ID"});

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Stops the rate download when the list it fills is gone, so it doesn't keep running in
		// the background.
		myTask.cancel(true);

	}
}
