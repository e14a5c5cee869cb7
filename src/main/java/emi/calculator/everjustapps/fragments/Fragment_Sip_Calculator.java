/*
 * Computes what a fixed monthly investment grows to after a number of years, using three input
 * fields. It shows the expected amount, the sum invested and the gain, and stores each successful
 * calculation in a history database. onCreateView builds the views and wires the clicks through
 * findViews, then prepares an interstitial ad whose load is requested again after each close. The
 * history, plan and detail buttons store a code in ad_code before showing a loaded ad, and the
 * ad's close callback reads that code to open the requested screen. Without a loaded ad, the
 * buttons open the screen directly.
 */
package emi.calculator.everjustapps.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import emi.calculator.everjustapps.Everjustapps_const;
import emi.calculator.everjustapps.MainActivity;
import emi.calculator.everjustapps.R;
import emi.calculator.everjustapps.sip_calculator.DetailActivity;
import emi.calculator.everjustapps.sip_calculator.Global;
import emi.calculator.everjustapps.sip_calculator.HistoryActivity;
import emi.calculator.everjustapps.sip_calculator.NumberTextWatcher;
import emi.calculator.everjustapps.sip_calculator.PlanSIP_Activity;
import emi.calculator.everjustapps.sip_calculator.Preference;
import emi.calculator.everjustapps.sip_calculator.SIPHistoryDatabase;
import emi.calculator.everjustapps.sip_calculator.SIPHistoryModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Fragment_Sip_Calculator extends Fragment implements View.OnClickListener {

    public EditText etMonthlyAmount, etInterest, etYears;
    public LinearLayout btnCalculate, btnReset, btnDetail;
    public TextView expected_amount_result, invested_amount_result, wealth_gain_result,
            invested_amount_result2, wealth_gain_result2, expected_amount_result2;
    public LinearLayout layoutTable;
    public LinearLayout btn_sip_plan;
    LinearLayout history;
    /**
     * ad_code records which action waits behind the interstitial: 1 opens history, 2 opens the SIP
     * plan screen and 3 opens details. Any other value, including the initial 0, makes onAdClosed
     * only reload.
     */
    int years,ad_code;
    double interest;
    Double monthlyInstallment;
    Preference preference;
    private SIPHistoryDatabase dbHistory;
    private Intent intent;
    private TextView txt_privacyPolicy;
    SharedPreferences spref;
    /**
     * Read from the "pref_ads" preferences. A value of 0, which is also the default when the key
     * is absent, sends a plain request; any other value adds the non-personalized extras.
     */
    int ads_const;
    InterstitialAd mInterstitialAd;


    /**
     * Loads the next interstitial into mInterstitialAd. It runs once at setup and again each time
     * an ad closes, so a shown ad is replaced before the next click. The two branches differ only
     * in the network extras bundle.
     */
    private void requestNewInterstitial() {

        if (ads_const==0){
            AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                    .build();
            mInterstitialAd.loadAd(adRequest);


        }else {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                .build();

        mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Returns a new bundle with "npa" set to "1", which is attached as AdMob network extras.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views must be found before the text watcher is attached, since etMonthlyAmount is
        // null until findViews runs.
        View view = inflater.inflate(R.layout.fragment_sip_calculator, container, false);

        preference = new Preference(getActivity());

        findViews(view);

        etMonthlyAmount.addTextChangedListener(new NumberTextWatcher(getActivity(), etMonthlyAmount));

        // The value is read once per view creation, so a change to the preference takes effect
        // only when the view is next created.
        spref = getActivity().getSharedPreferences("pref_ads", Context.MODE_PRIVATE);

        ads_const = spref.getInt("ads_const", 0);

        mInterstitialAd = new InterstitialAd(getActivity());

        // With AdMob switched off, no ad unit is set and no load is requested, so isLoaded stays
        // false and every button navigates directly.
        if(Everjustapps_const.isActive_adMob) {
            try {

                mInterstitialAd.setAdUnitId(Everjustapps_const.INTRESTITIAL_AD_PUB_ID);
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        requestNewInterstitial();

                        // ad_code holds one value, so at most one of these branches runs. It is
                        // not reset here and keeps its value until the next button sets it.
                        if(ad_code==1) {
                            intent = new Intent(getActivity(), HistoryActivity.class);
                            startActivityForResult(intent, 0);
                        }
                        if(ad_code==2) {
                            intent = new Intent(getActivity(), PlanSIP_Activity.class);
                            startActivityForResult(intent, 0);
                        }
                        if(ad_code==3) {
                            sendDetails();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                    }


                });
                // Any exception during ad setup is caught and ignored; the fragment then behaves
                // as if no ad were loaded.
                requestNewInterstitial();

            } catch (Exception c) {


            }


        }


        return view;
    }

    /**
     * Besides looking up views, this attaches all the click listeners and opens the history
     * database. It must run before any calculation, because CalculateSIP writes through dbHistory.
     */
    private void findViews(View view) {

        etMonthlyAmount = view.findViewById(R.id.etMonthlyAmount);
        etInterest = view.findViewById(R.id.etInterest);
        etYears = view.findViewById(R.id.etYears);
        btnCalculate = view.findViewById(R.id.btnCalculate);
        btnReset = view.findViewById(R.id.btnReset);
        btnDetail = view.findViewById(R.id.btnDetail);
        expected_amount_result = view.findViewById(R.id.result_expected_amount);
        invested_amount_result = view.findViewById(R.id.result_invested_amount);
        wealth_gain_result = view.findViewById(R.id.result_wealth_gain);
        expected_amount_result2 = view.findViewById(R.id.result_expected_amount2);
        invested_amount_result2 = view.findViewById(R.id.result_invested_amount2);
        wealth_gain_result2 = view.findViewById(R.id.result_wealth_gain2);
        layoutTable = view.findViewById(R.id.layoutTable);
        btn_sip_plan = view.findViewById(R.id.btn_sip_plan);
        history = view.findViewById(R.id.history);

        // Each navigation handler follows the same pattern: set ad_code, then either show a loaded
        // ad and let onAdClosed navigate, or navigate at once when the ad is absent or still
        // loading.
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ad_code=1;

                if (mInterstitialAd == null) {

                    intent = new Intent(getActivity(), HistoryActivity.class);
                    startActivityForResult(intent, 0);

                } else if (mInterstitialAd.isLoaded()) {

                    mInterstitialAd.show();

                } else {

                    intent = new Intent(getActivity(), HistoryActivity.class);
                    startActivityForResult(intent, 0);
                }



            }
        });

        btn_sip_plan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                ad_code=2;

                if (mInterstitialAd == null) {

                    intent = new Intent(getActivity(), PlanSIP_Activity.class);
                    startActivityForResult(intent, 0);

                } else if (mInterstitialAd.isLoaded()) {

                    mInterstitialAd.show();

                } else {

                    intent = new Intent(getActivity(), PlanSIP_Activity.class);
                    startActivityForResult(intent, 0);
                }
            }
        });

        dbHistory = new SIPHistoryDatabase(getActivity());

        btnCalculate.setOnClickListener(this);
        btnReset.setOnClickListener(this);
        btnDetail.setOnClickListener(this);
    }

    /**
     * Each case first hides the keyboard; when nothing has focus, a null token is passed.
     */
    @Override
    public void onClick(View v) {

        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        switch (v.getId()) {
            case R.id.btnCalculate:
                imm.hideSoftInputFromWindow((getActivity().getCurrentFocus() == null) ? null
                                : getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                // All three fields must be non-empty. Otherwise the results and the detail button
                // are hidden, and only the first empty field gets an error, checked in the order
                // amount, years, interest.
                if (!etMonthlyAmount.getText().toString().isEmpty() && !etYears.getText().toString().isEmpty() &&
                        !etInterest.getText().toString().isEmpty()) {
                    layoutTable.setVisibility(View.VISIBLE);
                    monthlyInstallment = Global.stringToDouble(etMonthlyAmount.getText().toString());
                    // Integer.parseInt throws NumberFormatException on text that is not a whole
                    // number, such as "2.5"; Double.valueOf throws the same on non-numeric text.
                    years = Integer.parseInt(etYears.getText().toString());
                    interest = Double.valueOf(etInterest.getText().toString());
                    getActivity().getWindow().getDecorView().clearFocus();
                    CalculateSIP();
                    // The detail button appears only after a successful calculation, so
                    // sendDetails reads values that CalculateSIP has set.
                    btnDetail.setVisibility(View.VISIBLE);
                } else {
                    layoutTable.setVisibility(View.INVISIBLE);
                    btnDetail.setVisibility(View.INVISIBLE);
                    if (etMonthlyAmount.getText().toString().isEmpty()) {
                        etMonthlyAmount.setError(getActivity().getResources().getString(R.string.et_empty_error));
                    } else if (etYears.getText().toString().isEmpty()) {
                        etYears.setError(getActivity().getResources().getString(R.string.et_empty_error));
                    } else if (etInterest.getText().toString().isEmpty()) {
                        etInterest.setError(getActivity().getResources().getString(R.string.et_empty_error));
                    }
                }
                break;

            case R.id.btnReset:
                imm.hideSoftInputFromWindow((getActivity().getCurrentFocus() == null) ? null
                                : getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                Reset();
                break;

            case R.id.btnDetail:
                imm.hideSoftInputFromWindow((getActivity().getCurrentFocus() == null) ? null
                                : getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);



            // Detail requests also pass through the interstitial; onAdClosed calls sendDetails for
            // code 3.
            ad_code=3;

                if (mInterstitialAd == null) {

                    sendDetails();

                } else if (mInterstitialAd.isLoaded()) {

                    mInterstitialAd.show();

                } else {

                    sendDetails();
                }


                break;
        }
    }

    /**
     * The inputs are sent as concatenated strings, so a monthly amount of 1000 arrives as "1000.0"
     * and years 5 as "5". The results are sent as the displayed formatted texts, not as the raw
     * doubles.
     */
    private void sendDetails() {
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        intent.putExtra("monthly_amount", "" + monthlyInstallment);
        intent.putExtra("interest", "" + interest);
        intent.putExtra("years", "" + years);
        intent.putExtra("total_amount", "" + expected_amount_result.getText());
        intent.putExtra("invested_amount", "" + invested_amount_result.getText());
        intent.putExtra("wealth_gain", "" + wealth_gain_result.getText());
        startActivity(intent);
    }

    /**
     * Clears the inputs, returns focus to the amount field and hides the results. The bracketed
     * secondary texts are not cleared here; the next calculation overwrites them.
     */
    public void Reset() {
        etMonthlyAmount.setText("");
        etInterest.setText("");
        etYears.setText("");
        etMonthlyAmount.requestFocus();
        expected_amount_result.setText("");
        invested_amount_result.setText("");
        wealth_gain_result.setText("");
        btnDetail.setVisibility(View.INVISIBLE);
        layoutTable.setVisibility(View.INVISIBLE);
    }

    /**
     * Computes an annuity-due future value with a monthly rate over years x 12 payments, writes
     * the three results in two formats, then records the calculation.
     */
    private void CalculateSIP() {
         /*
        Formula:
        // A = P x ({[1 + r]^n- 1} / r) x (1 + r)
        Where,
        // A = Total Amount
        // P = Invest Amount
        // r = interest%, if given
        // n = number of time period
        */

        double TotalInvestment = (monthlyInstallment * (12 * years));
        // 12 * years is computed in int before it multiplies the Double amount; for example, 1000
        // for 1 year gives 12000.
        Log.d("SIPCalculation", "TotalInvestment: " + TotalInvestment);
        // The yearly percentage becomes a monthly rate: 12 becomes 0.01. With an interest of 0 the
        // rate is 0, and the division below is replaced by its limit, n + 1.
        double monthlyRate = interest / 100 / 12;
        Log.d("SIPCalculation", "monthlyRate: " + monthlyRate);
        double onePlusRate = monthlyRate + 1;
        Log.d("SIPCalculation", "onePlusRate: " + onePlusRate);
        // Raising to n + 1 instead of n folds the formula's trailing (1 + r) factor into the
        // power. P x ((1 + r)^(n+1) - 1) / r - P equals P x ((1 + r)^n - 1) / r x (1 + r), which
        // is why P is subtracted at the end.
        double PowerOfValue = Math.pow(onePlusRate, (years * 12)+ 1);

        Log.d("SIPCalculation", "PowerOfValue: " + PowerOfValue);
        double amount = PowerOfValue - 1;
        Log.d("SIPCalculation", "amount1: " + amount);

        // Example: P 1000, interest 12, years 1 gives r = 0.01 and n = 12. Then (1.01)^13 is about
        // 1.138093, so amount1 is about 13.8093.
        double amount1 = monthlyRate == 0 ? (years * 12) + 1 : amount / monthlyRate;

        Log.d("SIPCalculation", "amount2: " + amount1);

        // Continuing the example, 1000 x 13.8093 - 1000 = 12809.3, which rounds to 12809. With a
        // rate of 0 this becomes P x (n + 1) - P = P x n, the total invested, so the gain is 0.
        double FinalAmount = monthlyInstallment * amount1 - monthlyInstallment;

        // Only FinalAmount is rounded; TotalInvestment and WealthGain keep any fraction when the
        // monthly amount has one.
        FinalAmount = Math.round(FinalAmount);
        Log.d("SIPCalculation", "FinalAmount: " + FinalAmount);

        // For the example, 12809 - 12000 gives a gain of 809.
        double WealthGain = FinalAmount - TotalInvestment;
        Log.d("SIPCalculation", "WealthGain: " + WealthGain);
        expected_amount_result.setText(Global.doubleToString(FinalAmount));
        invested_amount_result.setText(Global.doubleToString(TotalInvestment));
        wealth_gain_result.setText(Global.doubleToString(WealthGain));
        Log.d("SIPCalculation", "Expected K: " + Global.doubleToString(FinalAmount));

        // The bracketed second line uses Global.indianCurrencyValue when MainActivity.countryCode
        // is "IN", ignoring case and surrounding spaces, and Global.format otherwise. The primary
        // texts get the same Global.doubleToString values in both branches.
        if (MainActivity.countryCode.trim().equalsIgnoreCase("IN")) {

            expected_amount_result.setText(Global.doubleToString(FinalAmount));
            expected_amount_result2.setText("(" + Global.indianCurrencyValue(FinalAmount) + ")");

            invested_amount_result.setText(Global.doubleToString(TotalInvestment));
            invested_amount_result2.setText("(" + Global.indianCurrencyValue(TotalInvestment) + ")");

            wealth_gain_result.setText(Global.doubleToString(WealthGain));
            wealth_gain_result2.setText("(" + Global.indianCurrencyValue(WealthGain) + ")");

        } else {

            expected_amount_result.setText(Global.doubleToString(FinalAmount));

            invested_amount_result.setText(Global.doubleToString(TotalInvestment));

            wealth_gain_result.setText(Global.doubleToString(WealthGain));

            // The cast to long truncates toward zero, so an invested total of 12006.6 is passed as
            // 12006.
            invested_amount_result2.setText("("+ Global.format((long) TotalInvestment)+")");
            wealth_gain_result2.setText("("+ Global.format((long) WealthGain)+")");
            expected_amount_result2.setText("("+ Global.format((long) FinalAmount)+")");

        }

        // This call must stay after the setText calls, because insertSIPHistoryData reads the
        // amounts back from those result views.
        insertSIPHistoryData();

    }

    /**
     * The interest is parsed again from the field with Double.parseDouble, the same value the
     * calculation used.
     */
    private void insertSIPHistoryData() {
        // The three amounts are parsed back from the displayed result texts rather than taken from
        // the computed doubles. years is the value parsed when Calculate was pressed. A new row is
        // added for every successful calculation, including repeats of the same inputs.
        dbHistory.insertRecord(new SIPHistoryModel(
                Global.stringToDouble(etMonthlyAmount.getText().toString()),
                Double.parseDouble(etInterest.getText().toString()),
                years,
                Global.stringToDouble(invested_amount_result.getText().toString()),
                Global.stringToDouble(expected_amount_result.getText().toString()),
                Global.stringToDouble(wealth_gain_result.getText().toString()),
                getDateTime()));
    }

    private String getDateTime() {
        // The timestamp stored with each history row uses day/month/year and a 12-hour clock with
        // an AM/PM marker, in the device's default locale. A new formatter is built on each call.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "dd/MM/yyyy hh:mm:ss a", Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }



}
