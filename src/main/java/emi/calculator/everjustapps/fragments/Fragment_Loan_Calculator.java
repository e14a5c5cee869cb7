/*
 * Solves one unknown of a fixed-payment loan from the other three and saves each successful result
 * as a history entry. onCreateView binds the views, loads an interstitial ad, and fixes the mode
 * to "0", which solves for the loan amount. calculate() checks the visible inputs, calls the
 * matching find method, then derives total payment and total interest from the fields and appends
 * a Calculations record to the Paper book under "data". The history and details buttons set
 * ad_code before showing an ad, and the ad listener reads ad_code to open the matching screen once
 * the ad closes or fails to load.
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

public class Fragment_Loan_Calculator extends Fragment implements AdapterView.OnItemSelectedListener {
    LinearLayout calculate, reset, details;
    TextView field, result;
    TextView tbmonthlyemi, tbtotalinterest, tbtotalpaymeny;
    private DecimalFormat df;
    EditText loan, interest, year, month, emi_2;
    LinearLayout history;
    Double emival;
    InterstitialAd mInterstitialAd;
    float interestval;
    Double loanval;
    double monthval;
    Double p_loanval;
    /**
     * History list loaded from and written back to the Paper book key "data" in calculate().
     */
    List<Calculations> data;
    /**
     * Total months from the year and month fields, filled by getmonth() and used for the total
     * payment check.
     */
    int monthMain;
    private TextView txt_privacyPolicy;
    SharedPreferences spref;
    /**
     * ad_code holds the screen to open after an ad: 1 for History, 2 for Details, 0 for none.
     * ads_const comes from shared preferences and picks the kind of ad request.
     */
    int ad_code, ads_const;
    /**
     * Solve mode: "0" loan, "1" interest, "2" period, "3" EMI. The input for the solved value is
     * hidden and is not required.
     */
    String selectedposition = "";
    /**
     * Cleared by any failed check in calculate() or in a find method, which stops the result from
     * being shown and saved.
     */
    Boolean valid ;
    LinearLayout lin_emi;
    /**
     * Period captured when Details is clicked, so the months extra can be rebuilt later inside the
     * ad listener.
     */
    int yr = 0, mn = 0;

    public Fragment_Loan_Calculator() {
        // Locale.US symbols make the formatted output always use '.' as the decimal mark, so
        // Double.parseDouble can read it back from tbtotalpaymeny in calculate().
        df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        // Double.MIN_VALUE is the smallest positive double. The checks written as
        // "<= Double.MIN_VALUE" therefore reject zero and negative values.
        emival = Double.MIN_VALUE;
        interestval = 0;
        loanval = Double.MIN_VALUE;
        monthval = Double.MIN_VALUE;
        p_loanval = Double.MIN_VALUE;

        selectedposition = "";
        valid = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loan_calculator, container, false);


        // Paper must be initialised before calculate() reads or writes the history book.
        Paper.init(getActivity());
        spref = getActivity().getSharedPreferences("pref_ads", Context.MODE_PRIVATE);
        // A stored value of 0 sends a plain ad request. Any other value asks for non-personalized
        // ads.
        ads_const = spref.getInt("ads_const", 0);


        mInterstitialAd = new InterstitialAd(getActivity());
        if (Everjustapps_const.isActive_adMob) {
            try {

            mInterstitialAd.setAdUnitId(Everjustapps_const.INTRESTITIAL_AD_PUB_ID);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Loads the next ad at once, so a later click can show an ad again, then opens
                    // any screen the click left pending.
                    requestNewInterstitial();

                    if (ad_code == 1) {

                        Intent i = new Intent(getActivity(), History.class);
                        startActivity(i);
                    }
                    if (ad_code == 2) {
                        // The extras are read from the fields as they are when the ad closes, not
                        // when the button was clicked.
                        startActivity(new Intent(getActivity(), Details.class)
                                .putExtra("loan", loan.getText().toString().trim())
                                .putExtra("interest", interest.getText().toString().trim())
                                .putExtra("months", "" + (mn + (yr * 12)))
                                .putExtra("emi", emi_2.getText().toString().trim())
                                .putExtra("totalinterest", tbtotalinterest.getText().toString().trim())
                                .putExtra("totalpayment", tbtotalpaymeny.getText().toString().trim()));

                    }
                    // Clearing the code keeps a later close or failed load from opening the screen
                    // a second time.
                    ad_code = 0;
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // This runs for any failed load, using the last ad_code. ad_code is 0 except
                    // while a shown ad is open, so a failed load opens nothing a second time.
                    super.onAdFailedToLoad(errorCode);
                    if (ad_code == 1) {

                        Intent i = new Intent(getActivity(), History.class);
                        startActivity(i);
                    }
                    if (ad_code == 2) {
                        startActivity(new Intent(getActivity(), Details.class)
                                .putExtra("loan", loan.getText().toString().trim())
                                .putExtra("interest", interest.getText().toString().trim())
                                .putExtra("months", "" + (mn + (yr * 12)))
                                .putExtra("emi", emi_2.getText().toString().trim())
                                .putExtra("totalinterest", tbtotalinterest.getText().toString().trim())
                                .putExtra("totalpayment", tbtotalpaymeny.getText().toString().trim()));

                    }
                }
            });
            // First load. The buttons show an ad only once isLoaded() reports true.
            requestNewInterstitial();
            } catch (Exception e) {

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
        // Details stays disabled until calculate() succeeds, and reset() disables it again.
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
            public void onClick(View view) {
                // The code is set before show() because navigation then happens in the listener.
                // If no ad is ready, the screen opens at once and the code is cleared.
                ad_code = 1;
                if (mInterstitialAd == null) {
                    Intent i = new Intent(getActivity(), History.class);
                    startActivity(i);
                } else {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        Intent i = new Intent(getActivity(), History.class);
                        startActivity(i);
                        ad_code = 0;
                    }
                }
            }
        });
        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calculate();
            }
        });
        details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // yr and mn are set here because the months extra, here and in the ad listener, is
                // computed from them as mn + yr*12. An empty field counts as 0.
                yr = mn = 0;
                if (!year.getText().toString().trim().equals("")){
                    yr=Integer.parseInt(year.getText().toString().trim());
                }
                if (!month.getText().toString().trim().equals("")){
                    mn=Integer.parseInt(month.getText().toString().trim());
                }

                // Same pattern as History: with a loaded ad, Details opens from onAdClosed.
                // Otherwise it opens here with the same extras.
                ad_code = 2;
                if (mInterstitialAd == null) {
                    startActivity(new Intent(getActivity(), Details.class)
                            .putExtra("loan", loan.getText().toString().trim())
                            .putExtra("interest", interest.getText().toString().trim())
                            .putExtra("months", "" + (mn + (yr * 12)))
                            .putExtra("emi", emi_2.getText().toString().trim())
                            .putExtra("totalinterest", tbtotalinterest.getText().toString().trim())
                            .putExtra("totalpayment", tbtotalpaymeny.getText().toString().trim()));
                } else {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        startActivity(new Intent(getActivity(), Details.class)
                                .putExtra("loan", loan.getText().toString().trim())
                                .putExtra("interest", interest.getText().toString().trim())
                                .putExtra("months", "" + (mn + (yr * 12)))
                                .putExtra("emi", emi_2.getText().toString().trim())
                                .putExtra("totalinterest", tbtotalinterest.getText().toString().trim())
                                .putExtra("totalpayment", tbtotalpaymeny.getText().toString().trim()));
                        ad_code = 0;
                    }
                }

            }
        });
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reset();
            }
        });


        // The mode is fixed to "0", so this screen hides the loan field and solves for the loan
        // amount.
        selectedposition = "0";
        initlayout(selectedposition);
        return view;
    }

    private void requestNewInterstitial() {
        // Both branches add the same test device. Only a nonzero ads_const adds the extras bundle.
        if (ads_const == 0) {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                    .build();
            mInterstitialAd.loadAd(adRequest);
        } else {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                    .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                    .build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * The "npa" = "1" extra for AdMobAdapter asks AdMob for non-personalized ads.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }
    public void calculate() {
        // valid starts true and each failed check clears it. Every check skips the field being
        // solved, e.g. in mode "0" an empty loan field is allowed.
        valid = true;
        details.setEnabled(false);

        if (!selectedposition.equals("0") && TextUtils.isEmpty(this.loan.getText().toString().trim())) {
            this.loan.setError("please enter loan amount");
            this.valid = false;
        }

        if (!selectedposition.equals("1") && TextUtils.isEmpty(this.interest.getText().toString().trim())) {
            this.interest.setError("please enter interest amount");
            this.valid = false;
        }
        // A period needs at least one of year or month. A single empty field counts as zero later
        // on.
        if (!selectedposition.equals("2") && TextUtils.isEmpty(this.month.getText().toString().trim()) && TextUtils.isEmpty(this.year.getText().toString().trim())) {

            Toast toast = Toast.makeText(getActivity(), getResources().getString(R.string.periodvalid), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            this.valid = false;

        }
        if (!selectedposition.equals("3") && TextUtils.isEmpty(this.emi_2.getText().toString().trim())) {
            this.emi_2.setError("please enter emi amount");
            this.valid = false;
        } else if (!selectedposition.equals("0") && !selectedposition.equals("3")) {

            if (!(Double.parseDouble(this.emi_2.getText().toString().trim()) <= Double.parseDouble(this.loan.getText().toString().trim()))) {
                this.emi_2.setError("please enter valid emi amount");
                this.valid = false;
            }
        }
        if(this.valid){
            details.setEnabled(true);


            Log.e("zxczxc","success");

            // Each find method writes its answer into the input field it solves for, so the steps
            // below can read all four fields. A find method may also clear valid.
            if (selectedposition.equals("0")) {
                findloan();
            }
            if (selectedposition.equals("1")) {
                findinterest();
            }
            if (selectedposition.equals("2")) {
                findperiod();
            }
            if (selectedposition.equals("3")) {
                findemi();
            }
            // Checked again because the find methods reject inputs such as zero rates or zero
            // periods.
            if (valid) {
                getmonth();
                Log.e("zxczxc","  loan "+loan.getText().toString()+"   -   "+monthMain);
                double emi = Double.parseDouble(emi_2.getText().toString());
                // The payments over the whole period must cover the loan. For example, EMI 2000
                // over 60 months gives 120000, which is at least 100000, so the check passes and
                // total interest is shown as 20000.00.
                if (!(monthMain * emi >= Double.parseDouble(loan.getText().toString()))) {
                    result.setText("");
                    details.setEnabled(false);
                    Toast toast = Toast.makeText(getActivity(), getResources().getString(R.string.validdatatoast),
                            Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    tbtotalpaymeny.setText("" + df.format(monthMain * emi));
                    tbmonthlyemi.setText("" + df.format(Double.parseDouble(emi_2.getText().toString())));
                    // Total interest is the formatted total payment, parsed back, minus the loan
                    // field.
                    tbtotalinterest.setText("" + df.format(Double.parseDouble(tbtotalpaymeny.getText().toString()) - Double.parseDouble(loan.getText().toString())));

                    long ts = System.currentTimeMillis();
                    Log.e("TImestamp", "" + System.currentTimeMillis());
                    Log.e("tsLong", "" + ts);


                    // Recomputed with empty fields taken as 0, so the stored period is in months,
                    // e.g. 1 year 3 months gives 15.
                    int yy=0,mm=0;
                    if (!year.getText().toString().trim().equals("")){
                        yy=Integer.parseInt(year.getText().toString().trim());
                    }
                    if (!month.getText().toString().trim().equals("")){
                        mm=Integer.parseInt(month.getText().toString().trim());
                    }

                    int total = mm + yy*12;
                    // The whole list is read, one entry is appended, and the list is written back.
                    // The date and time strings use the device's default locale.
                    if (Paper.book().contains("data")) {
                        data = Paper.book().read("data");

                    } else {
                        data = new ArrayList<>();

                    }
                    data.add(new Calculations(loan.getText().toString().trim(),interest.getText().toString().trim(),""+total,
                            emi_2.getText().toString().trim(),tbtotalinterest.getText().toString().trim(),tbtotalpaymeny.getText().toString().trim(),""+new SimpleDateFormat("dd/MM/yyyy").format(Calendar.getInstance().getTime()),
                            ""+new SimpleDateFormat("hh:mm a").format(Calendar.getInstance().getTime())));
                    Paper.book().write("data", data);
                }
            } else {
                result.setText("");
                details.setEnabled(false);
                Toast toast = Toast.makeText(getActivity(), getResources().getString(R.string.validdatatoast), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }

        }
    }

    public void findloan() {
                Log.e("zxczxc","in fun  loan "+loan.getText().toString());
                this.monthval = Double.MIN_VALUE;
                this.emival = Double.parseDouble(this.emi_2.getText().toString().trim());
                // calInt turns the annual percent into a monthly fraction: 12 gives 0.01.
                this.interestval = calInt(Float.parseFloat(this.interest.getText().toString().trim()));
                // With an empty year field, the month field must hold the period. Otherwise the
                // months are added to years*12.
                if (TextUtils.isEmpty(this.year.getText().toString().trim())) {
                    this.monthval = Integer.parseInt(this.month.getText().toString().trim());
                } else {
                    this.monthval += Integer.parseInt(this.year.getText().toString().trim()) * 12;
                    if (!TextUtils.isEmpty(this.month.getText().toString())) {
                        this.monthval += Integer.parseInt(this.month.getText().toString());
                    }
                }
                // Zero or negative period, rate or EMI shows the invalid-data toast, and valid is
                // cleared so calculate() stops.
                if (this.monthval <= Double.MIN_VALUE || this.interestval <= Double.MIN_VALUE || this.emival <= Double.MIN_VALUE) {


                    Toast toast = Toast.makeText(getActivity(), getResources().getString(R.string.validdatatoast), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    this.valid = false;
                    Log.e("zxczxc","in fun  loan2 "+loan.getText().toString());

                } else {
                    // The loan is found by inverting the EMI formula, loan = emi / (r*(1+r)^n /
                    // ((1+r)^n - 1)). With r = 0.01, n = 12 and EMI 8885, pmr is about 1.1268 and
                    // the factor about 0.08885, giving a loan of about 100000.
                    double pmr = Math.pow(this.interestval + 1.0f, this.monthval);
                    this.loanval = this.emival / (this.interestval * pmr / (pmr - 1.0d));
                    // intValue() drops the fraction, so the loan is shown as a whole number.
                    this.loan.setText("" + this.loanval.intValue());
                    this.result.setText("" + this.loanval.intValue());
                    Log.e("zxczxc","in fun  loan3 "+loan.getText().toString());
                }


    }

    public void findinterest() {
        this.monthval = Double.MIN_VALUE;
        // Loan and EMI are parsed without trim, unlike findloan. The period rules match the other
        // find methods.
        this.loanval = Double.parseDouble(this.loan.getText().toString());
        this.emival = Double.parseDouble(this.emi_2.getText().toString());
        if (TextUtils.isEmpty(this.year.getText().toString())) {
            this.monthval = Integer.parseInt(this.month.getText().toString());
        } else {
            this.monthval += Integer.parseInt(this.year.getText().toString()) * 12;
            if (!TextUtils.isEmpty(this.month.getText().toString())) {
                this.monthval += Integer.parseInt(this.month.getText().toString());
            }
        }
        // An EMI larger than the loan is also rejected here. This is the case where the payment
        // would exceed the principal.
        if (this.monthval <= Double.MIN_VALUE || this.loanval <= Double.MIN_VALUE || this.emival <= Double.MIN_VALUE || this.emival > this.loanval) {
            Toast toast = Toast.makeText(getActivity(), getResources().getString(R.string.validdatatoast), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            valid = false;
            return;
        }
        // bisect the yearly rate between 0 and 100 percent until the emi matches
        float low = 0.0f;
        float high = 100.0f;
        // The loop stops once low and high share an integer part, so the rate is only settled to
        // that precision. The last midpoint is what the fields show.
        while (((int) low) != ((int) high)) {
            float mid = (low + high) / 2.0f;
            double P_rate = mid / 1200.0f;
            double pmr = Math.pow(P_rate + 1.0d, this.monthval);
            // If the given EMI is below the EMI at the trial rate, the true rate is lower. For
            // loan 100000 and EMI 8885 over 12 months, trials of 50, 25 and 12.5 lower high, then
            // 6.25 raises low.
            if (this.emival < this.loanval * P_rate * pmr / (pmr - 1.0d)) {
                high = mid;
            } else {
                low = mid;
            }
            this.interest.setText("" + this.df.format(mid));
            this.result.setText("" + this.df.format(mid));
        }
    }

    public void findperiod() {
        this.loanval = Double.parseDouble(this.loan.getText().toString());
        // The rate here is a yearly fraction, e.g. 12 becomes 0.12. The loop below divides again
        // while the value is still 1 or more.
        this.interestval = Float.parseFloat(this.interest.getText().toString()) / 100.0f;
        this.emival = Double.parseDouble(this.emi_2.getText().toString());
        Log.e("zxczxc"," in fun emi1 "+emi_2.getText().toString());
        while (this.interestval >= 1.0f) {
            this.interestval /= 100.0f;
        }
        // p_loanval is the balance after the first month's interest and payment. If it is not
        // below the loan, the EMI does not cover that first month's interest, so the input is
        // rejected.
        this.p_loanval = (this.loanval * ((this.interestval / 12.0f) + 1.0f)) - this.emival;
        if (this.loanval <= Double.MIN_VALUE || this.interestval <= Double.MIN_VALUE || this.emival <= Double.MIN_VALUE || this.p_loanval >= this.loanval) {
            Log.e("zxczxc"," in fun before reset emi1 "+emi_2.getText().toString());
            Toast toast = Toast.makeText(getActivity(), getResources().getString(R.string.validdatatoast), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            valid = false;
            return;
        }
        // m counts the first month already paid. Each pass adds a month, and on reaching 12, y
        // gains a year and m restarts at 0.
        int m = 1;
        int y = 0;
        while (this.p_loanval > Double.MIN_VALUE) {
            // A balance smaller than one EMI is paid off in that month, and the balance drops to
            // zero to end the loop. For loan 1000 at 12% with EMI 500, the balance goes 510, then
            // 15.1, then 0, giving 3 months.
            if (this.p_loanval < this.emival) {
                this.p_loanval -= this.p_loanval;
            } else {
                this.p_loanval = (this.p_loanval * ((this.interestval / 12.0f) + 1.0f)) - this.emival;
            }
            m = m + 1;
            if (m == 12) {
                y = y + 1;
                this.year.setText("" + y);
                m = 0;
            }
            // A zero month count clears the month field, so a whole number of years shows no
            // months.
            if (m == 0) {
                this.month.setText("");
            } else {
                this.month.setText("" + m);
            }
        }
        String per = "";
        // The result reads like "2Y 3M". With no year, it starts with a space before the months.
        if (!this.year.getText().toString().trim().equals("")) {
            per = per + this.year.getText().toString().trim() + "Y";
        }
        if (!this.month.getText().toString().trim().equals("")) {
            per = per + " " + this.month.getText().toString().trim() + "M";
        }
        Log.e("zxczxc"," in fun emi2 "+emi_2.getText().toString());
        this.result.setText(per);
    }

    public void findemi() {
        this.monthval = Double.MIN_VALUE;
        this.loanval = Double.parseDouble(this.loan.getText().toString().trim());
        // Uses the same monthly rate and period rules as findloan, with the loan as the known
        // value instead of the EMI.
        this.interestval = calInt(Float.parseFloat(this.interest.getText().toString().trim()));
        if (TextUtils.isEmpty(this.year.getText().toString())) {
            this.monthval = Integer.parseInt(this.month.getText().toString());
        } else {
            this.monthval += Integer.parseInt(this.year.getText().toString()) * 12;
            if (!TextUtils.isEmpty(this.month.getText().toString().trim())) {
                this.monthval += Integer.parseInt(this.month.getText().toString().trim());
            }
        }
        if (this.monthval <= Double.MIN_VALUE || this.interestval <= Double.MIN_VALUE || this.loanval <= Double.MIN_VALUE) {
            Toast toast = Toast.makeText(getActivity(), getResources().getString(R.string.validdatatoast), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            valid=false;
        } else {
            // EMI = loan*r*(1+r)^n / ((1+r)^n - 1). For loan 100000 at 12% over 12 months, r =
            // 0.01 and pmr is about 1.126825, giving 8884.88.
            double pmr = Math.pow(this.interestval + 1.0f, this.monthval);
            this.emival = this.loanval * (this.interestval * pmr / (pmr - 1.0d));
            this.emi_2.setText("" + this.df.format(this.emival));
            this.result.setText("" + this.df.format(this.emival));
        }
    }


    /**
     * Clears all inputs, outputs and error marks, and puts the numeric state back to the
     * constructor's starting values, so the next calculate() starts fresh.
     */
    public void reset() {
        loan.setText("");
        interest.setText("");
        year.setText("");
        month.setText("");
        emi_2.setText("");
        result.setText("");
        tbmonthlyemi.setText("");
        tbtotalinterest.setText("");
        tbtotalpaymeny.setText("");
        details.setEnabled(false);
        this.loan.setError(null);
        this.interest.setError(null);
        this.year.setError(null);
        this.month.setError(null);
        this.emi_2.setError(null);
        this.result.setError(null);

        this.monthval = Double.MIN_VALUE;
        this.loanval = Double.MIN_VALUE;
        this.p_loanval = Double.MIN_VALUE;
        this.emival = Double.MIN_VALUE;
        this.interestval = 0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        Log.e("zxczxc"," onOptionsItemSelected");
        // Only the history item opens a screen, but every item reports true as handled.
        switch (item.getItemId()) {

            case R.id.history:
                Intent i=new Intent(getActivity(), History.class);
                startActivity(i);
                break;
        }
        return true;
    }

    /**
     * Converts the year and month fields into one month count. An empty field counts as 0, e.g.
     * year 2 and empty months give 24.
     */
    private void getmonth() {
        this.monthMain = 0;
        if (TextUtils.isEmpty(this.year.getText().toString())) {
            Log.e("zxczxc"," monthmain "+month.getText().toString());
            if (!TextUtils.isEmpty(this.month.getText().toString())) {
                this.monthMain = Integer.parseInt(this.month.getText().toString());
            }
            return;
        }
        this.monthMain += Integer.parseInt(this.year.getText().toString()) * 12;
        if (!TextUtils.isEmpty(this.month.getText().toString())) {
            this.monthMain += Integer.parseInt(this.month.getText().toString());
        }
    }


    /**
     * Annual percent to monthly fraction: 12 becomes 12/12/100 = 0.01.
     */
    public float calInt(float temp) {
        return ((temp / 12.0f) / 100.0f);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Hides the input being solved, shows the others, and sets the label for the solved value.
     * Only mode "3" also hides lin_emi. Mode "2" leaves the loan field's visibility as it is.
     */
    public void initlayout(String selectedposition) {
        if (selectedposition.equals("0")) {
                loan.setVisibility(View.GONE);
                interest.setVisibility(View.VISIBLE);
                year.setVisibility(View.VISIBLE);
                month.setVisibility(View.VISIBLE);
                emi_2.setVisibility(View.VISIBLE);
                field.setText(getResources().getString(R.string.field_loan));

        }
        if (selectedposition.equals("1")) {
                interest.setVisibility(View.GONE);
                loan.setVisibility(View.VISIBLE);
                year.setVisibility(View.VISIBLE);
                month.setVisibility(View.VISIBLE);
                emi_2.setVisibility(View.VISIBLE);
                field.setText(getResources().getString(R.string.field_interest));

        }
        if (selectedposition.equals("2")) {
                year.setVisibility(View.GONE);
                month.setVisibility(View.GONE);
                interest.setVisibility(View.VISIBLE);
                emi_2.setVisibility(View.VISIBLE);
                field.setText(getResources().getString(R.string.field_period));

        }
        if (selectedposition.equals("3")) {
                loan.setVisibility(View.VISIBLE);
                interest.setVisibility(View.VISIBLE);
                year.setVisibility(View.VISIBLE);
                month.setVisibility(View.VISIBLE);
                emi_2.setVisibility(View.GONE);
                lin_emi.setVisibility(View.GONE);
                field.setText(getResources().getString(R.string.field_emi));

        }
    }
}
