/*
 * Loan calculator screen that solves for whichever of loan amount, annual interest rate, repayment
 * period or monthly EMI selectedposition names, using the other three, then fills in monthly EMI,
 * total payment and total interest and appends successful results to a Paper-backed history list.
 * The calculate button runs calculate, which validates the inputs and calls one find method. That
 * method writes its answer back into the matching input field, so calculate can then read every
 * field as text to derive the totals. The find methods share the numeric fields and report
 * out-of-range input by clearing valid. The History and Details buttons may show an interstitial
 * ad first, and ad_code remembers which screen to open once the ad closes or fails to load.
 */
package emi.calculator.everjustapps.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import emi.calculator.everjustapps.Everjustapps_const;
import emi.calculator.everjustapps.R;
import emi.calculator.everjustapps.multiple_calculator.Calculations;
import emi.calculator.everjustapps.multiple_calculator.Details;
import emi.calculator.everjustapps.multiple_calculator.History;

import io.paperdb.Paper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The spinner selection callbacks below have empty bodies, so the solving mode comes from what
 * onCreateView passes to initlayout.
 */
public class Fragment_Interest_Rate extends Fragment implements AdapterView.OnItemSelectedListener {

    EditText loan, interest, year, month, emi_2;
    LinearLayout history, details, calculate, reset, lin_emi;
    /**
     * Double.MIN_VALUE, the smallest positive double, is the unset value for emival, loanval,
     * monthval and p_loanval; the find methods reject any value at or below it, which covers zero
     * and negatives.
     */
    Double emival = Double.MIN_VALUE;
    /**
     * Total months from getmonth, used for the total payment check and the figures shown after a
     * solve.
     */
    int monthMain;
    TextView result, field, tbmonthlyemi, tbtotalinterest, tbtotalpaymeny;
    /**
     * Holds the monthly rate as a fraction in findloan and findemi (12 % gives 0.01), but the
     * annual fraction in findperiod (12 % gives 0.12).
     */
    float interestval = 0;
    Double loanval = Double.MIN_VALUE;
    double monthval = Double.MIN_VALUE;
    Double p_loanval = Double.MIN_VALUE;
    /**
     * US symbols keep the decimal separator a dot, since formatted text such as the total payment
     * is parsed back with Double.parseDouble.
     */
    private DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Names the unknown being solved: 0 loan, 1 interest, 2 period, 3 EMI; calculate and
     * initlayout both branch on it.
     */
    String selectedposition="";
    /**
     * Set true at the start of calculate; a find method sets it false when its inputs are out of
     * range, which skips the totals and the history save.
     */
    Boolean valid = false;
    int yr =0,mn=0;
    List<Calculations> data;
    SharedPreferences spref;
    /**
     * Read from the pref_ads preferences; 0 sends a plain ad request, any other value adds the
     * non-personalized extras.
     */
    int ads_const;
    InterstitialAd mInterstitialAd;
    /**
     * Screen waiting behind an interstitial: 0 none, 1 History, 2 Details.
     */
    int ad_code;


    private void requestNewInterstitial() {
        if(ads_const==0) {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                    .build();
            mInterstitialAd.loadAd(adRequest);
        }else{
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                    .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                    .build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Setting npa to 1 in the AdMob network extras asks for non-personalized ads.
     */
    public Bundle getNonPersonalizedAdsBundle()
    {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_interest_rate, container, false);
        // Paper has to be initialised before calculate reads or writes the data book.
        Paper.init(getActivity());

        spref = getActivity().getSharedPreferences("pref_ads",Context.MODE_PRIVATE);
        ads_const = spref.getInt("ads_const",0);

        mInterstitialAd = new InterstitialAd(getActivity());
        // The ad unit and listener are set up only when ads are switched on; otherwise no ad ever
        // loads and both buttons take their not-loaded path and open their screens directly.
        if(Everjustapps_const.isActive_adMob){
            try {
                mInterstitialAd.setAdUnitId(Everjustapps_const.INTRESTITIAL_AD_PUB_ID);
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // Loading the next ad before opening the screen lets a later tap show an
                        // ad again.
                        requestNewInterstitial();

                        if(ad_code==1){
                            Intent intent = new Intent(getActivity(), History.class);
                            startActivity(intent);
                        }

                        if(ad_code==2){
                            // The extras are read from the fields when the ad closes, so they
                            // reflect whatever the inputs hold at that moment, with months rebuilt
                            // from yr and mn.
                            startActivity(new Intent(getActivity(), Details.class).putExtra("loan",loan.getText().toString().trim())
                                    .putExtra("interest",interest.getText().toString().trim())
                                    .putExtra("months",""+(mn+yr*12))
                                    .putExtra("emi",emi_2.getText().toString().trim())
                                    .putExtra("totalinterest",tbtotalinterest.getText().toString().trim())
                                    .putExtra("totalpayment",tbtotalpaymeny.getText().toString().trim()));
                        }
                        ad_code = 0;
                    }

                    // ad_code is cleared once its screen has opened, so a failed reload opens
                    // nothing a second time.
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);

                        if(ad_code==1){
                            Intent intent = new Intent(getActivity(), History.class);
                            startActivity(intent);
                        }

                        if(ad_code==2){
                            startActivity(new Intent(getActivity(), Details.class).putExtra("loan",loan.getText().toString().trim())
                                    .putExtra("interest",interest.getText().toString().trim())
                                    .putExtra("months",""+(mn+yr*12))
                                    .putExtra("emi",emi_2.getText().toString().trim())
                                    .putExtra("totalinterest",tbtotalinterest.getText().toString().trim())
                                    .putExtra("totalpayment",tbtotalpaymeny.getText().toString().trim()));
                        }
                    }
                });

                // The first ad is requested right away so it may be ready by the first button tap.
                requestNewInterstitial();

            }catch (Exception e){

            }
        }



        loan = view.findViewById(R.id.loan);
        interest = view.findViewById(R.id.interest);
        year = view.findViewById(R.id.year);
        month = view.findViewById(R.id.months);
        emi_2 = view.findViewById(R.id.emi);
        result = view.findViewById(R.id.result);
        field = view.findViewById(R.id.field);
        details = view.findViewById(R.id.details);
        // Details stays disabled until calculate finishes with inputs that pass validation.
        details.setEnabled(false);
        reset = view.findViewById(R.id.reset);
        calculate = view.findViewById(R.id.calculate);
        tbmonthlyemi = view.findViewById(R.id.monthlyemi);
        tbtotalinterest = view.findViewById(R.id.totalinterest);
        tbtotalpaymeny = view.findViewById(R.id.totalpayment);
        lin_emi = view.findViewById(R.id.lin_emi);
        history = view.findViewById(R.id.history);


        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Set before the check so onAdClosed knows to open History if the ad is shown.
                ad_code = 1;
                if (mInterstitialAd == null) {
                    Intent intent = new Intent(getActivity(), History.class);
                    startActivity(intent);
                } else {

                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        Intent intent = new Intent(getActivity(), History.class);
                        startActivity(intent);
                        // Nothing is pending here, so the code is cleared; otherwise a later ad
                        // close would open History again.
                        ad_code = 0;
                    }
                }
            }
        });



        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculate();

            }
        });


        details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // yr and mn are stored in fields because the ad listener rebuilds the same Details
                // intent later, after the ad is dismissed. An empty field counts as 0.
                yr = mn = 0;
                if(!year.getText().toString().trim().equals("")) {
                    yr = Integer.parseInt(year.getText().toString().trim());
                }
                if(!month.getText().toString().trim().equals("")) {
                    mn = Integer.parseInt(month.getText().toString().trim());
                }


                ad_code = 2;

                if (mInterstitialAd == null) {
                    startActivity(new Intent(getActivity(), Details.class).putExtra("loan",loan.getText().toString().trim())
                            .putExtra("interest",interest.getText().toString().trim())
                            .putExtra("months",""+(mn+yr*12))
                            .putExtra("emi",emi_2.getText().toString().trim())
                            .putExtra("totalinterest",tbtotalinterest.getText().toString().trim())
                            .putExtra("totalpayment",tbtotalpaymeny.getText().toString().trim()));
                }else {


                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        startActivity(new Intent(getActivity(), Details.class).putExtra("loan",loan.getText().toString().trim())
                                .putExtra("interest",interest.getText().toString().trim())
                                .putExtra("months",""+(mn+yr*12))
                                .putExtra("emi",emi_2.getText().toString().trim())
                                .putExtra("totalinterest",tbtotalinterest.getText().toString().trim())
                                .putExtra("totalpayment",tbtotalpaymeny.getText().toString().trim()));
                        ad_code = 0;
                    }
                }

            }
        });

        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });

        // The fragment starts in interest mode: the interest field is hidden and calculate solves
        // for the rate.
        selectedposition = "1";
        initlayout(selectedposition);
        return view;
    }


    /**
     * Validates, solves, then derives totals. Every input except the unknown must be filled, and
     * the period needs a year or a month; any failing check marks the field or shows a toast and
     * stops before solving.
     */
    public void calculate(){
        valid = true;
        details.setEnabled(false);
        boolean inputsValid = true;

        // Checks do not stop at the first failure, so every missing field is marked at once.
        if (!selectedposition.equals("0") && TextUtils.isEmpty(loan.getText().toString().trim())) {
            loan.setError("please enter loan amount");
            inputsValid = false;
        }

        if (!selectedposition.equals("1") && TextUtils.isEmpty(interest.getText().toString().trim())) {
            interest.setError("please enter interest amount");
            inputsValid = false;
        }

        if (!selectedposition.equals("2") && TextUtils.isEmpty(month.getText().toString().trim()) && TextUtils.isEmpty(year.getText().toString().trim())) {
            Toast msg = Toast.makeText(getActivity(), getResources().getString(R.string.periodvalid), Toast.LENGTH_SHORT);
            msg.setGravity(Gravity.CENTER, 0, 0);
            msg.show();
            inputsValid = false;
        }

        // When EMI is filled and neither loan nor EMI is the unknown, the monthly payment may not
        // exceed the loan; for example EMI 120000 against a loan of 100000 is refused.
        if (!selectedposition.equals("3") && TextUtils.isEmpty(emi_2.getText().toString().trim())) {
            emi_2.setError("please enter emi amount");
            inputsValid = false;
        } else{
            if(!selectedposition.equals("0") && !selectedposition.equals("3") && !TextUtils.isEmpty(loan.getText().toString().trim())){
                if(Double.parseDouble(emi_2.getText().toString().trim()) <= Double.parseDouble(loan.getText().toString().trim())){

                }else{
                    emi_2.setError("please enter valid emi amount");
                    inputsValid = false;
                }
            }
        }


        if (inputsValid) {
            details.setEnabled(true);
            Log.e("zxczxc","success");
            // At most one solver runs, and it writes its answer into its own input field so the
            // steps below can read all fields as text.
            if(selectedposition.equals("0")){
                findloan();
            }

            if(selectedposition.equals("1")){
                findinterest();
            }
            if(selectedposition.equals("2")){
                findperiod();
            }
            if(selectedposition.equals("3")){
                findemi();
            }

            if (valid){


                // The month count is recomputed from the fields, which findperiod may have just
                // filled.
                getmonth();


                Log.e("zxczxc","  loan "+loan.getText().toString()+"   -   "+monthMain);
                double emiValue = Double.parseDouble(emi_2.getText().toString());
                // Payments over the whole term must at least repay the principal; for 100000 at 12
                // % over 12 months, 12 × 8884.88 = 106618.56 passes.
                if(monthMain * emiValue >= Double.parseDouble(loan.getText().toString())){

                }else{
                    result.setText("");
                    details.setEnabled(false);
                    Toast msg = Toast.makeText(getActivity(), getResources().getString(R.string.validdatatoast), Toast.LENGTH_SHORT);
                    msg.setGravity(Gravity.CENTER, 0, 0);
                    msg.show();
                    return;
                }
                tbtotalpaymeny.setText(""+df.format(monthMain * emiValue));
                tbmonthlyemi.setText(""+df.format(Double.parseDouble(emi_2.getText().toString())));
                // Total interest comes from the already formatted total, so the shown figures add
                // up exactly: 106618.56 − 100000 = 6618.56.
                tbtotalinterest.setText(""+df.format(Double.parseDouble(tbtotalpaymeny.getText().toString()) - Double.parseDouble(loan.getText().toString())));





                long tsLong = System.currentTimeMillis();


                Log.e("TImestamp","" + System.currentTimeMillis());

                Log.e("tsLong","" + tsLong);

                // These locals shadow the yr and mn fields, so the values the Details intent uses
                // are left as the Details click set them.
                int yr=0,mn=0;

                if(!year.getText().toString().trim().equals("")) {
                    yr = Integer.parseInt(year.getText().toString().trim());
                }
                if(!month.getText().toString().trim().equals("")) {
                    mn = Integer.parseInt(month.getText().toString().trim());
                }

                // The stored list is read, appended to and written back whole under the data key;
                // when the key is absent a new list starts.
                if(Paper.book().contains("data")){
                    data = Paper.book().read("data");
                }else{
                    data = new ArrayList<>();
                }

                // Each entry stores the term as a total month count, and the date and time as text
                // formatted in the device's default locale.
                data.add(new Calculations(loan.getText().toString().trim(),
                        interest.getText().toString().trim(),
                        ""+(mn+yr*12),
                        emi_2.getText().toString().trim(),
                        tbtotalinterest.getText().toString().trim(),
                        tbtotalpaymeny.getText().toString().trim(),
                        ""+new SimpleDateFormat("dd/MM/yyyy").format(Calendar.getInstance().getTime()),
                        ""+new SimpleDateFormat("hh:mm a").format(Calendar.getInstance().getTime())));
                Paper.book().write("data",data);
            }else{
                result.setText("");
                details.setEnabled(false);
                Toast msg = Toast.makeText(getActivity(), getResources().getString(R.string.validdatatoast), Toast.LENGTH_SHORT);
                msg.setGravity(Gravity.CENTER, 0, 0);
                msg.show();
            }
        }
    }

    /**
     * Inverts the annuity formula: at monthly rate r over n months, one unit of principal costs B
     * = r(1+r)^n / ((1+r)^n − 1) per month, so loan = EMI / B. For EMI 8884.88 at 12 % over 12
     * months, r = 0.01, A ≈ 1.126825, B ≈ 0.0888488, giving a loan of about 100000.
     */
    public void findloan(){

        Log.e("zxczxc","in fun  loan "+loan.getText().toString());
        // Starting at the smallest positive double (Double.MIN_VALUE) means adding whole months
        // still gives an exact count, such as 12.0.
        monthval = Double.MIN_VALUE;
        emival = Double.parseDouble(emi_2.getText().toString().trim());
        interestval = calInt(Float.parseFloat(interest.getText().toString().trim()));
        // With no years, the month field alone gives the term; calculate has already required at
        // least one of the two.
        if (TextUtils.isEmpty(year.getText().toString().trim())) {
            monthval = Integer.parseInt(month.getText().toString().trim());
        } else {
            monthval = monthval + (Integer.parseInt(year.getText().toString().trim()) * 12);
            if (!TextUtils.isEmpty(month.getText().toString())) {
                monthval = monthval + Integer.parseInt(month.getText().toString());
            }
        }
        // A zero or negative term, rate or EMI clears valid and shows a toast instead of solving.
        if (monthval <= Double.MIN_VALUE || interestval <= Double.MIN_VALUE || emival <= Double.MIN_VALUE) {
            Toast msg = Toast.makeText(getActivity(), getResources().getString(R.string.validdatatoast), Toast.LENGTH_SHORT);
            msg.setGravity(Gravity.CENTER, 0, 0);
            msg.show();
            valid = false;
            Log.e("zxczxc","in fun  loan2 "+loan.getText().toString());
        } else {
            double A = (Math.pow(interestval + 1, monthval));
            double B = (interestval * (A)) / (A - 1);

            loanval = emival / B;
            // The loan is truncated to whole units before being written back, and the totals in
            // calculate then use this truncated value.
            loan.setText(""+loanval.intValue());
            result.setText(""+loanval.intValue());

            Log.e("zxczxc","in fun  loan3 "+loan.getText().toString());

        }
    }

    /**
     * Finds the annual rate by searching, since the annuity formula cannot be solved for the rate
     * directly. The EMI may not exceed the loan, and the search covers only 0 to 100 %.
     */
    public void findinterest(){

        monthval = Double.MIN_VALUE;
        loanval = Double.parseDouble(loan.getText().toString());
        emival = Double.parseDouble(emi_2.getText().toString());
        if (TextUtils.isEmpty(year.getText().toString())) {
            monthval = Integer.parseInt(month.getText().toString());
        } else {
            monthval = monthval + (Integer.parseInt(year.getText().toString()) * 12);
            if (!TextUtils.isEmpty(month.getText().toString())) {
                monthval = monthval + Integer.parseInt(month.getText().toString());
            }
        }
        if (monthval <= Double.MIN_VALUE || loanval <= Double.MIN_VALUE || emival <= Double.MIN_VALUE || emival > loanval) {
            Toast msg = Toast.makeText(getActivity(), getResources().getString(R.string.validdatatoast), Toast.LENGTH_SHORT);
            msg.setGravity(Gravity.CENTER, 0, 0);
            msg.show();
            valid = false;
        } else {
            // bisect the annual rate (0-100 %) until it settles within the two decimals shown
            float low = 0;
            float high = 100;
            // Stops once low and high are less than 0.001 apart, about seventeen halvings of the
            // range 0–100. Their distance is compared, as neighbouring floats always get there.
            while (high - low >= 0.001f) {
                float mid = (low + high) / 2;
                // Dividing by 1200 turns an annual percent into a monthly fraction: 12 gives 0.01.
                double rate = mid / 1200f;
                double pow = Math.pow(rate + 1, monthval);

                // If the given EMI is below the payment the mid rate would need, the true rate is
                // lower, so the upper bound moves down; otherwise the lower bound moves up. For a
                // loan of 100000, 12 months and EMI 8884.88, the bounds close in on 12.00.
                if (emival < loanval * rate * pow / (pow - 1)) {
                    high = mid;
                } else {
                    low = mid;
                }

                // Both fields are overwritten on every pass, so they end with the last midpoint
                // tried, formatted to two decimals.
                interest.setText("" + df.format(mid));

                result.setText("" + df.format(mid));
            }


        }
    }



    /**
     * Hides the input for the unknown, makes the inputs that branch lists visible, and sets the
     * label naming what is solved for.
     */
    public void initlayout(String selpos){
        if(selpos.equals("0")){
            loan.setVisibility(View.GONE);
            interest.setVisibility(View.VISIBLE);
            year.setVisibility(View.VISIBLE);
            month.setVisibility(View.VISIBLE);
            emi_2.setVisibility(View.VISIBLE);
            field.setText(getResources().getString(R.string.field_loan));
        }

        if(selpos.equals("1")){
            interest.setVisibility(View.GONE);
            loan.setVisibility(View.VISIBLE);
            year.setVisibility(View.VISIBLE);
            month.setVisibility(View.VISIBLE);
            emi_2.setVisibility(View.VISIBLE);
            field.setText(getResources().getString(R.string.field_interest));
        }

        if(selpos.equals("2")){
            year.setVisibility(View.GONE);
            month.setVisibility(View.GONE);
            interest.setVisibility(View.VISIBLE);
            emi_2.setVisibility(View.VISIBLE);
            field.setText(getResources().getString(R.string.field_period));

        }

        if(selpos.equals("3")){
            loan.setVisibility(View.VISIBLE);
            interest.setVisibility(View.VISIBLE);
            year.setVisibility(View.VISIBLE);
            month.setVisibility(View.VISIBLE);
            emi_2.setVisibility(View.GONE);
            // EMI mode also hides the whole EMI row, not just its text box.
            lin_emi.setVisibility(View.GONE);
            field.setText(getResources().getString(R.string.field_emi));
        }
    }


    /**
     * Simulates the loan month by month instead of using a formula, counting payments until the
     * balance reaches zero and writing the count into the year and month fields.
     */
    public void findperiod(){

        loanval = Double.parseDouble(loan.getText().toString());
        interestval = (Float.parseFloat(interest.getText().toString()) / 100);
        emival = Double.parseDouble(emi_2.getText().toString());

        Log.e("zxczxc"," in fun emi1 "+emi_2.getText().toString());


        // A rate that is still 1 or more after dividing by 100 is divided again until it is below
        // 1: an input of 12 stays 0.12, while 150 becomes 1.5 and then 0.015.
        while(interestval>=1){
            interestval = interestval/100;

        }


        // This is the balance after the first month, with interest added and one EMI paid. If it
        // is not below the loan, the EMI does not cover the monthly interest and the balance never
        // shrinks; for a loan of 100000 at 12 %, an EMI of 1000 gives exactly 100000 and is
        // refused.
        p_loanval = (loanval * (interestval / 12 + 1) - emival);

        if (loanval <= Double.MIN_VALUE || interestval <= Double.MIN_VALUE || emival <= Double.MIN_VALUE || p_loanval >= loanval) {

            Log.e("zxczxc"," in fun before reset emi1 "+emi_2.getText().toString());

            Toast msg = Toast.makeText(getActivity(), getResources().getString(R.string.validdatatoast), Toast.LENGTH_SHORT);
            msg.setGravity(Gravity.CENTER, 0, 0);
            msg.show();
            valid = false;

        }else{
            // m starts at 1 because the first payment was already applied above.
            int m =1,y=0;

            // amortize month by month until the balance is paid off
            while (p_loanval > Double.MIN_VALUE) {
                // A balance smaller than one EMI is cleared by a final partial payment, which
                // still counts as a month.
                if (p_loanval < emival) {
                    p_loanval = p_loanval - p_loanval;
                } else {
                    p_loanval = p_loanval * (interestval / 12 + 1) - emival;
                }

                m++;
                // Every twelfth month rolls into a year: 14 payments end with y = 1 and m = 2,
                // shown as 1Y 2M.
                if (m == 12) {
                    y++;
                    year.setText("" + y);
                    m = 0;
                }

                if (m == 0) {
                    month.setText("");
                } else {
                    month.setText("" + m);
                }
            }

            // The period is built from the field texts, so an empty month field leaves only the
            // years part.
            String period = "";

            if(!year.getText().toString().trim().equals("")) {
                period = period+year.getText().toString().trim() + "Y";
            }

            if(!month.getText().toString().trim().equals("")) {
                period = period + " "+month.getText().toString().trim() + "M";
            }

            Log.e("zxczxc"," in fun emi2 "+emi_2.getText().toString());

            result.setText(period);
        }
    }



    /**
     * Applies the annuity formula forward: EMI = loan × B, with B as in findloan. For 100000 at 12
     * % over 12 months this gives 8884.88, written back to the EMI field so calculate can read it.
     */
    public void findemi(){
        monthval = Double.MIN_VALUE;

        loanval = Double.parseDouble(loan.getText().toString().trim());


        interestval = calInt(Float.parseFloat(interest.getText().toString().trim()));
        if (TextUtils.isEmpty(year.getText().toString())) {
            monthval = Integer.parseInt(month.getText().toString());
        } else {
            monthval = monthval + (Integer.parseInt(year.getText().toString()) * 12);
            if (!TextUtils.isEmpty(month.getText().toString().trim())) {
                monthval = monthval + Integer.parseInt(month.getText().toString().trim());
            }
        }
        if (monthval <= Double.MIN_VALUE || interestval <= Double.MIN_VALUE || loanval <= Double.MIN_VALUE) {
            Toast msg = Toast.makeText(getActivity(), getResources().getString(R.string.validdatatoast), Toast.LENGTH_SHORT);
            msg.setGravity(Gravity.CENTER, 0, 0);
            msg.show();
            valid = false;
        } else {
            double A = (Math.pow(interestval + 1, monthval));
            double B = (interestval * (A)) / (A - 1);
            emival = loanval * B;

            emi_2.setText("" + df.format(emival));
            result.setText("" + df.format(emival));

        }
    }

    /**
     * Clears every input, output and error and returns the numeric state to its unset values;
     * Details stays disabled until the next successful calculate.
     */
    public void reset(){

        loan.setText("");
        interest.setText("");
        year.setText("");
        month.setText("");
        tbmonthlyemi.setText("");
        tbtotalinterest.setText("");
        tbtotalpaymeny.setText("");
        emi_2.setText("");
        result.setText("");

        details.setEnabled(false);

        loan.setError(null);
        interest.setError(null);
        year.setError(null);
        month.setError(null);
        emi_2.setError(null);
        result.setError(null);

        monthval = Double.MIN_VALUE;
        loanval = Double.MIN_VALUE;
        p_loanval = Double.MIN_VALUE;
        emival = Double.MIN_VALUE;
        interestval = 0;

    }




    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * The history menu item opens History directly, with no ad, and every item is reported as
     * handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Log.e("zxczxc"," onOptionsItemSelected");

        if (item.getItemId() == R.id.history) {
            startActivity(new Intent(getActivity(), History.class));
        }
        return true;
    }

    /**
     * Total months as years × 12 plus months, with an empty part counted as 0; 2 years and 3
     * months give 27.
     */
    private void getmonth() {
        monthMain = 0;
        if (TextUtils.isEmpty(year.getText().toString())) {
            Log.e("zxczxc"," monthmain "+month.getText().toString());
            if (!TextUtils.isEmpty(month.getText().toString())) {
                monthMain = Integer.parseInt(month.getText().toString());
            }
        } else {
            monthMain = monthMain + ((Integer.parseInt(year.getText().toString())) * 12);
            if (!TextUtils.isEmpty(month.getText().toString())) {
                monthMain = monthMain + Integer.parseInt(month.getText().toString());
            }
        }
    }

    /**
     * Converts an annual percent to a monthly fraction: 12 gives 12 / 12 / 100 = 0.01.
     */
    public float calInt(float temp) {
        float calInterest = (temp / 12) / 100;
        return calInterest;
    }


}
