/*
 * Works out GST on an entered amount in two modes: adding tax to a net price, or taking it out of
 * a tax-inclusive price. The tax is split into equal CGST and SGST halves. A calculate tap reads
 * and checks both fields, writes total, GST and net text, and shows a save row. Saving adds a
 * Gst_Data record to the list held in Constant_Data and rewrites that whole list as JSON through
 * Constant_Data.sharedPreference, which onCreate creates first. When ads are on, an interstitial
 * is loaded; the history button shows it first, and the AdListener opens the history screen once
 * the ad closes or fails to load.
 */
package emi.calculator.everjustapps.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import emi.calculator.everjustapps.Everjustapps_const;
import emi.calculator.everjustapps.R;
import emi.calculator.everjustapps.gst_calculator.Constant_Data;
import emi.calculator.everjustapps.gst_calculator.Gst_Data;
import emi.calculator.everjustapps.gst_calculator.Gst_Histroy_Activity;
import emi.calculator.everjustapps.gst_calculator.Gst_SharedPreference;

import java.text.DateFormat;
import java.util.Calendar;

public class Fragment_Gst_Calculator extends Fragment implements View.OnClickListener {

    private EditText edt_amt,edt_rate_gst;
    private RadioButton radio_remove,radio_add;
    private TextView txt_i_c_gst_value,txt_total_price,txt_gstprice,txt_netprice,txt_privacyPolicy;
    private LinearLayout ll_save_to_history;
    private LinearLayout ll_gst_calculate;
    LinearLayout reset;
    LinearLayout menu_gst_history;

    /**
     * Results of the last calculation. c_s_gst is half the tax amount and gst_per is half the
     * rate. These fields keep their values between taps, so a tap that fails validation does not
     * clear the previous numbers.
     */
    private double original_cost,rate_amt,amt,c_s_gst,gst_per,rate_of_gst;
    /**
     * Two-decimal strings that are handed to Save_To_History. In both modes they hold total, GST
     * and net in that order, so a saved record has the same meaning whichever mode produced it.
     */
    private String str_original_cost,str_rate_amt,str_amt,Save_time;

    InterstitialAd mInterstitialAd;
    SharedPreferences spref;
    /**
     * Read from the "pref_ads" preference. Zero sends a plain ad request; any other value adds the
     * non-personalized extras.
     */
    int ads_const;

    private Intent intent;
    /**
     * Set to 1 by the history button while the history screen waits behind an ad, and read by the
     * AdListener.
     */
    int ad_code;

    /**
     * Called once after the ad unit is set up and again after each close, because an interstitial
     * is shown only once. Any non-zero ads_const attaches getNonPersonalizedAdsBundle to the
     * request through AdMobAdapter.
     */
    private void requestNewInterstitial() {
        if (ads_const == 0) {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
            mInterstitialAd.loadAd(adRequest);
        } else {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                    .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle()).build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        // The AdMob network reads "npa" set to "1" as a request for non-personalized ads.
        extras.putString("npa", "1");
        return extras;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before the view exists, so Save_To_History always has a preference wrapper
        // to write into. setHasOptionsMenu is needed for onCreateOptionsMenu to be called.
        Constant_Data.sharedPreference=new Gst_SharedPreference(getActivity());
        setHasOptionsMenu(true);

    }

    /**
     * Clears both inputs, their error marks and the three result texts. The CGST/SGST line, the
     * numeric fields and the save row's visibility are left as they are.
     */
    public void reset()
    {

        edt_amt.setText("");
        edt_rate_gst.setText("");
        edt_amt.setError(null);
        edt_rate_gst.setError(null);
        txt_total_price.setText("");
        txt_gstprice.setText("");
        txt_netprice.setText("");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_gst_calculator, container, false);

        spref = getActivity().getSharedPreferences("pref_ads", Context.MODE_PRIVATE);
        // Defaults to 0 when the key has never been written, which selects the plain ad request.
        ads_const = spref.getInt("ads_const", 0);
        mInterstitialAd = new InterstitialAd(getActivity());
        // When ads are off, no ad unit is set and nothing is loaded. The history button then takes
        // its direct route, because isLoaded reports false.
        if (Everjustapps_const.isActive_adMob) {
            // Any exception during ad setup is swallowed, and the view is still built, without
            // ads.
            try {
                mInterstitialAd.setAdUnitId(Everjustapps_const.INTRESTITIAL_AD_PUB_ID);
                // The history button sets ad_code to 1 while its ad shows. Once the ad is closed,
                // the history screen opens and ad_code is 0 again, so a failed reload opens
                // nothing.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        requestNewInterstitial();
                        if (ad_code==1)
                        {
                            intent = new Intent(getActivity(), Gst_Histroy_Activity.class);
                            startActivityForResult(intent, 0);
                        }
                        ad_code = 0;
                    }
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);

                        if (ad_code==1)
                        {
                            intent = new Intent(getActivity(), Gst_Histroy_Activity.class);
                            startActivityForResult(intent, 0);
                        }


                    }
                });
                requestNewInterstitial();
            } catch (Exception e) {
            }
        }

        edt_amt = view.findViewById(R.id.edt_amt);
        edt_rate_gst = view.findViewById(R.id.edt_rate_gst);
        radio_remove = view.findViewById(R.id.radio_remove);
        radio_add = view.findViewById(R.id.radio_add);
        txt_i_c_gst_value = view.findViewById(R.id.txt_i_c_gst_value);
        txt_total_price = view.findViewById(R.id.txt_total_price);
        txt_gstprice = view.findViewById(R.id.txt_gstprice);
        txt_netprice = view.findViewById(R.id.txt_netprice);
        ll_save_to_history = view.findViewById(R.id.ll_save_to_history);
        ll_gst_calculate = view.findViewById(R.id.ll_gst_calculate) ;
        menu_gst_history = view.findViewById(R.id.menu_gst_history);
        reset = view.findViewById(R.id.reset);

        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              reset();
            }
        });

        menu_gst_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ad_code=1;

                if (mInterstitialAd == null) {
                    intent = new Intent(getActivity(), Gst_Histroy_Activity.class);
                    startActivityForResult(intent, 0);

                } else if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {

                    // The ad is not ready, so the history screen opens at once. Clearing ad_code
                    // here stops a later close or load failure from opening a second history
                    // screen.
                    intent = new Intent(getActivity(), Gst_Histroy_Activity.class);
                    startActivityForResult(intent, 0);
                    ad_code = 0;

                }

            }
        });

        ll_gst_calculate.setOnClickListener(this);
        ll_save_to_history.setOnClickListener(this);

        try{

            // Starts the split line at zero. With gst_per 0.0 and c_s_gst 0.0 it reads "0.0 % =
            // 0.00" for each half. String.format uses the default locale, so the decimal separator
            // can be a comma.
            c_s_gst= 0.0d;
            gst_per = 0.0d;

            txt_i_c_gst_value.setText(Html.fromHtml( getResources().getString(R.string.cgst_Amount)+" "+gst_per+" % = "+String.format("%.2f", c_s_gst)+" ) , "+getResources().getString(R.string.sgst_Amount)+" "+gst_per+" % = "+String.format("%.2f", c_s_gst)+" )"));

        }catch (Exception ex)
        {
        }

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_gst, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

             // The delete icon does more than reset. It also zeroes the halves, redraws the split
             // line, hides the save row and moves focus back to the amount field.
             if (item.getItemId() == R.id.histoty_delete_icon) {
                 c_s_gst= 0.0d;
                 gst_per = 0.0d;
                 edt_amt.setText("");
                 edt_rate_gst.setText("");
                 txt_total_price.setText("");
                 txt_gstprice.setText("");
                 txt_netprice.setText("");
                 txt_i_c_gst_value.setText(Html.fromHtml(getResources().getString(R.string.cgst_Amount)+" "+gst_per+" % = "+String.format("%.2f", c_s_gst)+" ) , "+getResources().getString(R.string.sgst_Amount)+" "+gst_per+" % = "+String.format("%.2f", c_s_gst)+" )"));
                 edt_amt.requestFocus();
                 ll_save_to_history.setVisibility(View.GONE);
            }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {

        // If neither radio button is checked, the tap only hides the save row.
        if (view.getId()==R.id.ll_gst_calculate)
        {
            // Save shows again only when this tap gives a result.
            ll_save_to_history.setVisibility(View.GONE);

            if (radio_add.isChecked())
            {

                // With both fields empty, amt is cleared first, so every such tap shows "Please
                // Enter Amount".
                if (TextUtils.isEmpty(edt_amt.getText().toString()) && edt_amt.length()==0 && TextUtils.isEmpty(edt_rate_gst.getText().toString()) && edt_rate_gst.length()==0 ){
                    amt = 0.0d;

                    if (amt==0)
                    {
                        Toast toast = Toast.makeText(getActivity(),"Please Enter Amount",Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER,0,0);
                        toast.show();
                    }else if (rate_of_gst==0){
                        Toast toast = Toast.makeText(getActivity(),"Please Select rate of GST",Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER,0,0);
                        toast.show();
                    }

                }else {

                    // Double.parseDouble throws NumberFormatException on empty or non-numeric
                    // text, and the catch turns that into 0. So a single empty field ends in the
                    // matching toast. Negative values parse and pass the checks.
                    try{ amt=Double.parseDouble(edt_amt.getText().toString());}catch(NumberFormatException e){amt=0.0d;}
                    try{ rate_of_gst=Double.parseDouble(edt_rate_gst.getText().toString());}catch(NumberFormatException e){ rate_of_gst=0.0d;}

                    // The amount is checked before the rate, so each tap shows at most one toast.
                    if (amt==0)
                    {
                        Toast toast = Toast.makeText(getActivity(),"Please Enter Amount",Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER,0,0);
                        toast.show();

                    }
                    else if (rate_of_gst==0){

                        Toast toast = Toast.makeText(getActivity(),"Please Select rate of GST",Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER,0,0);
                        toast.show();

                    }
                    else {

                        // Example: amt 100 at rate 18 gives rate_amt 100 * 18 / 100 = 18. The
                        // total is 118.00, the GST 18.00 and the net 100.00.
                        original_cost = (amt + (((amt * rate_of_gst) / 100)));
                        rate_amt = (amt * rate_of_gst) / 100;
                        // Continuing the example, each half is 9.00 at 9.0%. gst_per is joined to
                        // the text without formatting, so a 5% rate shows as "2.5".
                        c_s_gst=rate_amt/2;
                        gst_per=rate_of_gst/2;
                        str_original_cost = String.format("%.2f", original_cost);
                        str_rate_amt = String.format("%.2f", rate_amt);
                        str_amt = String.format("%.2f", amt);
                        txt_total_price.setText(str_original_cost);
                        txt_gstprice.setText(str_rate_amt);
                        txt_netprice.setText(str_amt);

                        txt_i_c_gst_value.setText(Html.fromHtml(getResources().getString(R.string.cgst_Amount)+" "+gst_per+"%"+" = "+String.format("%.2f", c_s_gst)+" ) , "+getResources().getString(R.string.sgst_Amount)+" "+gst_per+"%"+" = "+String.format("%.2f", c_s_gst)+" )"));

                        ll_save_to_history.setVisibility(View.VISIBLE);
                        // Focus moves to the save row in add mode only; the remove branch just
                        // makes it visible.
                        ll_save_to_history.requestFocus();

                    }
                }

                // Runs after every add-mode tap, including ones that only showed a toast.
                hideSoftKeyboard(getActivity());

            }else if (radio_remove.isChecked()){

                if (TextUtils.isEmpty(edt_amt.getText().toString()) && edt_amt.length()==0 && TextUtils.isEmpty(edt_rate_gst.getText().toString()) && edt_rate_gst.length()==0 ){
                    amt = 0.0d;
                    if (amt==0)
                    {
                        Toast toast = Toast.makeText(getActivity(),"Please Enter Amount",Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER,0,0);
                        toast.show();
                    }else if (rate_of_gst==0)
                    {
                        Toast toast = Toast.makeText(getActivity(),"Please Select rate of GST",Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER,0,0);
                        toast.show();
                    }

                }else {

                    try{ amt=Double.parseDouble(edt_amt.getText().toString());}catch(NumberFormatException e){amt=0.0d;}
                    try{ rate_of_gst=Double.parseDouble(edt_rate_gst.getText().toString());}catch(NumberFormatException e){ rate_of_gst=0.0d;}

                    if (amt==0)
                    {
                        Toast toast = Toast.makeText(getActivity(),"Please Enter Amount",Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER,0,0);
                        toast.show();

                    } else if (rate_of_gst==0){

                        Toast toast = Toast.makeText(getActivity(),"Please Select rate of GST",Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER,0,0);
                        toast.show();

                    }
                    else {

                        // Removing GST treats the entered amount as tax-inclusive, so the tax
                        // share is amt / (100 + rate) * rate. For example, 118 at 18% gives 118 /
                        // 118 * 18 = 18.00 GST and a net of 100.00. Here the entered amount is the
                        // total and original_cost the net price.
                        original_cost = (amt-((amt/(100+rate_of_gst))*rate_of_gst));
                        rate_amt = (amt/(100+ rate_of_gst))* rate_of_gst;
                        // For 118 at 18%, rate_amt 18 splits into 9.00 CGST and 9.00 SGST, the
                        // same as add mode at 100.
                        c_s_gst=rate_amt/2;
                        gst_per=rate_of_gst/2;
                        // The entered amount is the total here, so it goes into str_original_cost
                        // and the net goes into str_amt. The order matches the add branch.
                        str_original_cost = String.format("%.2f", amt);
                        str_rate_amt = String.format("%.2f", rate_amt);
                        str_amt = String.format("%.2f", original_cost);
                        txt_total_price.setText(str_original_cost);
                        txt_gstprice.setText(str_rate_amt);
                        txt_netprice.setText(str_amt);

                        txt_i_c_gst_value.setText(Html.fromHtml(getResources().getString(R.string.cgst_Amount)+" "+gst_per+" % = "+String.format("%.2f", c_s_gst)+" ) , "+getResources().getString(R.string.sgst_Amount)+" "+gst_per+" % = "+String.format("%.2f", c_s_gst)+" )"));
                        ll_save_to_history.setVisibility(View.VISIBLE);

                    }

                }

                hideSoftKeyboard(getActivity());
            }

        }
        else if (view.getId()==R.id.ll_save_to_history)
        {
            // Saves the strings from the last successful calculation. Any new calculate tap hides
            // the save row first, so a failed tap cannot be saved. The rate is stored as Java
            // prints a double, for example "18.0".
            Save_To_History(str_original_cost,str_rate_amt,str_amt,String.valueOf(rate_of_gst));
        }
    }

    /**
     * Appends the current result to the history list and stores it in the shared preference.
     */

    private void Save_To_History(String originalcost, String rate_amt, String amt,String rate_GST){

        // The timestamp is formatted in the device's default locale date-time style and stored as
        // text, not as a time value.
        Save_time = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
        Gst_Data gst_data=new Gst_Data();
        gst_data.setIntitail_amount(amt);
        gst_data.setGst_amount(rate_amt);
        gst_data.setTotal_amount(originalcost);
        gst_data.setRate_of_gst(rate_GST);
        gst_data.setTimezone(Save_time);

        // The list lives in Constant_Data and is never copied here. Each save serializes the whole
        // list and overwrites "history_array", so the stored JSON always mirrors the list in
        // memory.
        Constant_Data.Gst_Data_list.add(gst_data);
        Gson gson = new Gson();
        String json = gson.toJson(Constant_Data.Gst_Data_list);
        Constant_Data.sharedPreference.putString("history_array", json);
        // Hiding the row allows only one save per calculation, so the same result cannot be stored
        // twice by repeated taps.
        ll_save_to_history.setVisibility(View.GONE);
    }

    /**
     * getCurrentFocus returns null when no view has focus. The NullPointerException that follows
     * is caught and logged, so the keyboard is simply left as it is.
     */
    public static void hideSoftKeyboard(Activity activity) {
        try {

            IBinder windowToken = activity.getCurrentFocus().getWindowToken();
            if (windowToken != null) {
                InputMethodManager inputMethodManager =
                        (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
            }

        }catch (Exception ex)
        {
            Log.e("Keyboard Exception",ex.toString());
        }

    }

}
