/*
 * Solves a fixed-payment loan for one unknown (principal, annual rate, period or monthly EMI),
 * chosen by selectedposition, which onCreateView sets to "2" so that the period is solved.
 * calculate() first checks that every other field is filled. It then runs the matching find
 * method, which writes its answer back into the input fields and result. Next, getmonth() turns
 * the period fields into a month count, from which calculate derives total payment and total
 * interest and appends a Calculations record to the Paper book under "data". The find methods
 * share the numeric fields and report bad input by clearing valid, which calculate reads
 * afterwards; History and Details open either directly or after an interstitial ad, with ad_code
 * telling the ad listener which screen to launch.
 */
package emi.calculator.everjustapps.fragments;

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

public class Fragment_Loan_Period extends Fragment implements AdapterView.OnItemSelectedListener {

    EditText loan, interest, year, month, emi_2;
    TextView result, field, tbmonthlyemi, tbtotalinterest, tbtotalpaymeny;
    private TextView txt_privacyPolicy;
    /**
     * Double.MIN_VALUE is the smallest positive double, not a negative number; it marks a value as
     * not yet computed, and the later checks written as <= Double.MIN_VALUE reject zero, negatives
     * and this unset value alike.
     */
    Double emival = Double.MIN_VALUE, loanval = Double.MIN_VALUE, p_loanval = Double.MIN_VALUE;
    double monthval = Double.MIN_VALUE;
    double interestval = 0;
    LinearLayout details, reset, calculate, history, lin_emi;
    /**
     * Which quantity is solved: "0" loan, "1" interest, "2" period, "3" EMI, as initlayout and
     * calculate read it.
     */
    String selectedposition = "";

    InterstitialAd mInterstitialAd;


    SharedPreferences spref;
    /**
     * 0 when pref_ads holds no ads_const entry; requestNewInterstitial sends a plain request for 0
     * and a non-personalized one for any other value.
     */
    int ads_const;
    /**
     * Period in months, rebuilt by getmonth from the year and month fields after a find method has
     * run.
     */
    int monthMain;

    private void requestNewInterstitial() {
        if (ads_const == 0) {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                    .build();

            mInterstitialAd.loadAd(adRequest);
        } else {
            // Any nonzero ads_const adds the AdMob extras bundle carrying npa=1, which asks for
            // non-personalized ads.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                    .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                    .build();
            mInterstitialAd.loadAd(adRequest);
        }

    }

    /**
     * Builds a new bundle on each call; npa set to "1" is the AdMob flag for non-personalized ads.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    int ad_code;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View views = inflater.inflate(R.layout.fragment_loan_period, container, false);
        // Paper must be initialised before calculate reads or writes the "data" book.
        Paper.init(getActivity());

        // Mode 0 is Context.MODE_PRIVATE.
        spref = getActivity().getSharedPreferences("pref_ads", 0);
        ads_const = spref.getInt("ads_const", 0);
        mInterstitialAd = new InterstitialAd(getActivity());


        // Ad setup happens only while the isActive_adMob switch is on; any exception inside is
        // caught and ignored, and the view lookup below still runs.
        if (Everjustapps_const.isActive_adMob) {
            try {
                mInterstitialAd.setAdUnitId(Everjustapps_const.INTRESTITIAL_AD_PUB_ID);
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // A new ad is requested right away so the next History or Details tap has
                        // one to show.
                        requestNewInterstitial();
                        if (ad_code == 1) {
                            Intent myIntent = new Intent(getActivity(), History.class);
                            startActivity(myIntent);
                        }
                        // The months extra uses the yr and mn fields stored by the Details click;
                        // the other extras are read from the views at the moment the ad closes.
                        if (ad_code == 2) {
                            startActivity(new Intent(getActivity(), Details.class)
                                    .putExtra("loan", "" + loan.getText().toString().trim())
                                    .putExtra("interest", "" + interest.getText().toString().trim())
                                    .putExtra("months", "" + (mn + (yr * 12)))
                                    .putExtra("emi", "" + emi_2.getText().toString().trim())
                                    .putExtra("totalinterest", "" + tbtotalinterest.getText().toString().trim())
                                    .putExtra("totalpayment", "" + tbtotalpaymeny.getText().toString().trim()));

                        }
                        // Cleared so a later ad close does not open the same screen again.
                        ad_code = 0;
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // When loading fails, a pending History or Details request still opens its
                        // screen, so the tap is not lost.
                        super.onAdFailedToLoad(errorCode);
                        if (ad_code == 1) {
                            Intent myIntent = new Intent(getActivity(), History.class);
                            startActivity(myIntent);
                        }
                        if (ad_code == 2) {
                            startActivity(new Intent(getActivity(), Details.class).putExtra("loan", "" + loan.getText().toString().trim())
                                    .putExtra("interest", "" + interest.getText().toString().trim())
                                    .putExtra("months", "" + (mn + (yr * 12)))
                                    .putExtra("emi", "" + emi_2.getText().toString().trim())
                                    .putExtra("totalinterest", "" + tbtotalinterest.getText().toString().trim())
                                    .putExtra("totalpayment", "" + tbtotalpaymeny.getText().toString().trim()));
                        }
                    }
                });
                // First load, made once the listener is in place.
                requestNewInterstitial();
            } catch (Exception e) {
            }
        }

        loan = views.findViewById(R.id.loan);
        interest = views.findViewById(R.id.interest);
        year = views.findViewById(R.id.year);
        month = views.findViewById(R.id.months);
        emi_2 = views.findViewById(R.id.emi);
        result = views.findViewById(R.id.result);
        field = views.findViewById(R.id.field);
        details = views.findViewById(R.id.details);
        // Details stays disabled until calculate gets through its checks.
        details.setEnabled(false);
        reset = views.findViewById(R.id.reset);
        calculate = views.findViewById(R.id.calculate);
        tbmonthlyemi = views.findViewById(R.id.monthlyemi);
        tbtotalinterest = views.findViewById(R.id.totalinterest);
        tbtotalpaymeny = views.findViewById(R.id.totalpayment);
        lin_emi = views.findViewById(R.id.lin_emi);
        history = views.findViewById(R.id.history);

        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ad_code tells the ad listener which screen to open once the ad closes: 1 is
                // History, 2 is Details. It is 0 again once that screen has opened.
                ad_code = 1;
                if (mInterstitialAd == null) {
                    Intent myIntent = new Intent(getActivity(), History.class);
                    startActivity(myIntent);

                } else {
                    // Only a loaded ad is shown; the History screen then opens from onAdClosed.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        Intent myIntent = new Intent(getActivity(), History.class);
                        startActivity(myIntent);
                        // Reset here because no ad will close to consume the code.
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
                // An empty field counts as 0. The months extra is mn + yr·12.
                yr = mn = 0;
                if (!year.getText().toString().trim().equals("")) {
                    yr = Integer.parseInt(year.getText().toString().trim());
                }
                if (!month.getText().toString().trim().equals("")) {
                    mn = Integer.parseInt(month.getText().toString().trim());
                }
                ad_code = 2;
                if (mInterstitialAd == null) {

                    startActivity(new Intent(getActivity(), Details.class)
                            .putExtra("loan", "" + loan.getText().toString().trim())
                            .putExtra("interest", "" + interest.getText().toString().trim())
                            .putExtra("months", "" + (mn + (yr * 12)))
                            .putExtra("emi", "" + emi_2.getText().toString().trim())
                            .putExtra("totalinterest", "" + tbtotalinterest.getText().toString().trim())
                            .putExtra("totalpayment", "" + tbtotalpaymeny.getText().toString().trim()));
                } else {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        startActivity(new Intent(getActivity(), Details.class)
                                .putExtra("loan", "" + loan.getText().toString().trim())
                                .putExtra("interest", "" + interest.getText().toString().trim())
                                .putExtra("months", "" + (mn + (yr * 12)))
                                .putExtra("emi", "" + emi_2.getText().toString().trim())
                                .putExtra("totalinterest", "" + tbtotalinterest.getText().toString().trim())
                                .putExtra("totalpayment", "" + tbtotalpaymeny.getText().toString().trim()));
                        // As in the History click, no ad will close, so the code is cleared here.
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
        // Fixes the mode to solving the period; nothing else in this class assigns
        // selectedposition.
        selectedposition = "2";
        initlayout(selectedposition);


        return views;
    }

    Boolean valid = false;
    /**
     * US symbols keep '.' as the decimal separator; calculate later parses the formatted total
     * payment text back with Double.parseDouble, which needs it.
     */
    private DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

    public void calculate() {

        // valid starts true and a find method clears it on bad input; status below covers only
        // empty or inconsistent fields.
        valid = true;
        details.setEnabled(false);
        Boolean status = true;

        String loan1 = loan.getText().toString().trim();


        // Each mode requires every field except the one it solves, so in mode 2 loan, interest and
        // EMI are needed and the period check is skipped.
        if (!selectedposition.equals("0") && TextUtils.isEmpty(loan1)) {
            status = false;
            loan.setError("please enter loan amount");
        }
        if (!selectedposition.equals("1") && TextUtils.isEmpty(interest.getText().toString().trim())) {
            status = false;
            interest.setError("please enter interest amount");
        }
        // The period counts as given when either month or year is non-empty.
        if (!selectedposition.equals("2") && TextUtils.isEmpty(month.getText().toString().trim()) && TextUtils.isEmpty(year.getText().toString().trim())) {
            status = false;
            Toast toast = Toast.makeText(getActivity(), getResources().getString(R.string.periodvalid), Toast.LENGTH_SHORT);
            toast.show();
        }


        // EMI is required unless it is the answer; otherwise, outside modes 0 and 3, an EMI above
        // the loan is rejected, e.g. loan 1000 with EMI 1200.
        if (!selectedposition.equals("3")&&TextUtils.isEmpty(emi_2.getText().toString().trim())) {
            status = false;
            emi_2.setError("please enter emi amount");
        } else if (!(selectedposition.equals("0") || selectedposition.equals("3")) && !TextUtils.isEmpty(loan1)
                && !(Double.parseDouble(emi_2.getText().toString().trim()) <= Double.parseDouble(loan.getText().toString().trim()))) {
            status = false;
            emi_2.setError("please enter valid emi amount");
        }


        if (status) {
            details.setEnabled(true);
            Log.e("zxczxc", "success");

            // One finder runs for the mode and writes its answer into the field it solves, so the
            // parsing below sees all four quantities.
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

            if (valid) {


                // Reads the period back from the year and month fields, which findperiod has just
                // filled in mode 2.
                getmonth();


                Double month_d = Double.parseDouble("" + monthMain);
                Log.e("zxczxc", "  loan " + loan.getText().toString() + "   -   " + monthMain);

                Double emi_d = Double.parseDouble((emi_2).getText().toString());
                // Total paid is months × EMI; in the findperiod example, 11 × 100 = 1100.
                Double mXe = (month_d * emi_d);

                Double loan_d = Double.parseDouble(loan.getText().toString());


                // A total below the principal means the inputs do not describe a repaid loan, so
                // no totals are shown and nothing is saved.
                if (mXe >= loan_d) {

                    tbtotalpaymeny.setText("" + df.format((month_d * emi_d)));
                    tbmonthlyemi.setText("" + df.format(Double.parseDouble(emi_2.getText().toString())));


                    // Total interest is the formatted total payment minus the loan: 1100.00 − 1000
                    // = 100.00.
                    tbtotalinterest.setText("" + df.format((Double.parseDouble(tbtotalpaymeny.getText().toString()) - Double.parseDouble(loan.getText().toString()))));

                    // The timestamp is only logged; the saved record uses the formatted date and
                    // time below.
                    Long tsLong = System.currentTimeMillis();
                    Log.e("TImestamp", "" + System.currentTimeMillis());
                    Log.e("tsLong", "" + tsLong);

                    int yr = 0;
                    int mn = 0;
                    if (!year.getText().toString().trim().equals("")) {
                        yr = Integer.parseInt(year.getText().toString().trim());
                    }
                    if (!month.getText().toString().trim().equals("")) {
                        mn = Integer.parseInt(month.getText().toString().trim());
                    }


                    // Period stored in months, e.g. year 1 and month 3 give 15.
                    String period_final = "" + (mn + (yr * 12));

                    // The whole list is read, extended by one record and written back under the
                    // same key, so earlier calculations are kept.
                    if (Paper.book().contains("data")) {
                        data = Paper.book().read("data");
                    } else {
                        data = new ArrayList<>();
                    }
                    data.add(new Calculations(loan.getText().toString().trim(), interest.getText().toString().trim(), period_final + "", emi_2.getText().toString().trim(),
                            tbtotalinterest.getText().toString().trim(), tbtotalpaymeny.getText().toString().trim(), "" + new SimpleDateFormat("dd/MM/yyyy").format(Calendar.getInstance().getTime()),
                            "" + new SimpleDateFormat("hh:mm a").format(Calendar.getInstance().getTime())));
                    Paper.book().write("data", data);
                } else {
                    result.setText("");
                    details.setEnabled(false);
                    Toast toast = Toast.makeText(getActivity(), getResources().getString(R.string.validdatatoast), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            } else {
                // Reached when a find method cleared valid; details is disabled again although the
                // status check had enabled it.
                result.setText("");
                details.setEnabled(false);
                Toast toast = Toast.makeText(getActivity(), getResources().getString(R.string.validdatatoast), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }

        }

    }

    /**
     * Replaced by the stored list on each save.
     */
    List<Calculations> data;
    /**
     * Set by the Details click and read by the ad listener for the months extra; calculate uses
     * its own locals of the same names.
     */
    int yr = 0;
    int mn = 0;

    /**
     * Inverts the annuity formula: loan = EMI / (r(1+r)^n / ((1+r)^n − 1)) with r the monthly rate
     * from calInt and n months. For EMI 100, 12 % and 12 months, r = 0.01, 1.01^12 ≈ 1.126825, the
     * factor ≈ 0.088849 and the loan ≈ 1125.51.
     */
    public void findloan() {

        Log.e("zxczxc", "in fun  loan " + loan.getText().toString());

        // Starting from Double.MIN_VALUE does not disturb the sum: added to a whole number of
        // months it rounds away, so 12 stays 12.
        monthval = Double.MIN_VALUE;
        emival = Double.parseDouble((emi_2).getText().toString().trim());
        interestval = calInt(Float.parseFloat((interest).getText().toString().trim()));
        // With the year empty the month field is parsed directly; calculate's period check ensures
        // one of the two is filled.
        if (TextUtils.isEmpty(year.getText().toString().trim())) {
            monthval = Integer.parseInt((month).getText().toString().trim());
        } else {

            monthval += Integer.parseInt((year).getText().toString().trim()) * 12;
            if (!TextUtils.isEmpty(month.getText().toString())) {
                monthval += Integer.parseInt((month).getText().toString());
            }

        }

        // Zero or negative months, rate or EMI fail this test; valid is cleared and calculate
        // shows no totals.
        if (monthval <= Double.MIN_VALUE || interestval <= Double.MIN_VALUE || emival <= Double.MIN_VALUE) {
            Toast toast = Toast.makeText(getActivity(), getResources().getString(R.string.validdatatoast), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

            valid = false;
            Log.e("zxczxc", "in fun  loan2 " + loan.getText().toString());

        } else {
            Double temp = Math.pow(interestval + 1, monthval);
            loanval = emival / ((interestval * temp) / (temp - 1));

            // intValue truncates, so 1125.51 becomes 1125, and the later totals use this truncated
            // loan.
            loan.setText("" + loanval.intValue());
            result.setText("" + loanval.intValue());
            Log.e("zxczxc", "in fun  loan3 " + loan.getText().toString());

        }

    }

    /**
     * Finds the annual rate by bisection, since the annuity formula has no closed form for the
     * rate; non-positive inputs and an EMI above the loan are rejected first.
     */
    public void findinterest() {

        monthval = Double.MIN_VALUE;
        loanval = Double.parseDouble((loan).getText().toString());
        emival = Double.parseDouble((emi_2).getText().toString());


        if (TextUtils.isEmpty(year.getText().toString())) {
            monthval = Integer.parseInt((month).getText().toString());
        } else {
            monthval += Integer.parseInt((year).getText().toString()) * 12;
            if (!TextUtils.isEmpty(month.getText().toString())) {
                monthval += Integer.parseInt((month).getText().toString());
            }
        }

        if (monthval <= Double.MIN_VALUE || loanval <= Double.MIN_VALUE || emival <= Double.MIN_VALUE || emival > loanval) {
            Toast toast = Toast.makeText(getActivity(), getResources().getString(R.string.validdatatoast), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            valid = false;
        } else {
            // Bisect the annual rate (0-100 %) until the EMI it gives matches the entered EMI
            float min = 0;
            float max = 100;
            // Stops once min and max share their integer part, e.g. 12.3 and 12.9, so the answer
            // is close only to within about one percentage point.
            while ((int) min != (int) max) {
                float mid = (max + min) / 2;
                // mid is an annual percentage; dividing by 1200 gives the monthly fraction, 12 % →
                // 0.01.
                double interestRate = (mid) / 1200;

                double temp = Math.pow(interestRate + 1, monthval);
                double emiResult = (loanval * interestRate * temp);
                temp -= 1;
                emiResult = emiResult / temp;

                // An entered EMI below the one mid yields means mid is too high; for a 12 % loan
                // the first probes are 50, 25 and 12.5, each moving max down.
                if (emival < emiResult) {
                    max = mid;
                } else {
                    min = mid;
                }
                // Written on every step, so the last mid tried is what remains in the fields.
                interest.setText("" + df.format(mid));
                result.setText("" + df.format(mid));

            }
        }
    }

    /**
     * Hides the input for the solved quantity and sets the field label; mode 2 leaves loan as it
     * is, and mode 3 also hides lin_emi.
     */
    public void initlayout(String position) {
        if (position.equals("0")) {
            loan.setVisibility(View.GONE);
            interest.setVisibility(View.VISIBLE);
            year.setVisibility(View.VISIBLE);
            month.setVisibility(View.VISIBLE);
            emi_2.setVisibility(View.VISIBLE);

            field.setText(getResources().getString(R.string.field_loan));

        }
        if (position.equals("1")) {
            interest.setVisibility(View.GONE);
            loan.setVisibility(View.VISIBLE);
            year.setVisibility(View.VISIBLE);
            month.setVisibility(View.VISIBLE);
            emi_2.setVisibility(View.VISIBLE);
            field.setText(getResources().getString(R.string.field_interest));
        }
        if (position.equals("2")) {
            year.setVisibility(View.GONE);
            month.setVisibility(View.GONE);
            interest.setVisibility(View.VISIBLE);
            emi_2.setVisibility(View.VISIBLE);
            field.setText(getResources().getString(R.string.field_period));

        }
        if (position.equals("3")) {
            loan.setVisibility(View.VISIBLE);
            interest.setVisibility(View.VISIBLE);
            year.setVisibility(View.VISIBLE);
            month.setVisibility(View.VISIBLE);
            emi_2.setVisibility(View.GONE);
            lin_emi.setVisibility(View.GONE);
            field.setText(getResources().getString(R.string.field_emi));

        }

    }

    /**
     * Selection events change nothing; the mode stays as set in onCreateView.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Simulates repayment month by month. Each month the balance grows by a twelfth of the annual
     * rate and the EMI is subtracted. The number of payments until the balance reaches zero goes
     * into the year and month fields and into result as years and months.
     */
    public void findperiod() {

        int tempCount = 1;
        int yearCount = 0;
        loanval = Double.parseDouble((loan).getText().toString());
        interestval = (Double.parseDouble((interest).getText().toString())) / 100;
        emival = Double.parseDouble((emi_2).getText().toString());

        Log.e("zxczxc", " in fun emi1 " + emi_2.getText().toString());


        // Shrinks the fraction below 1 by repeated division by 100, so a rate entered as 150
        // becomes 1.5 and then 0.015.
        while (interestval >= 1) {
            interestval = interestval / 100;
        }

        // Balance after the first payment, which is why tempCount starts at 1. Loan 1000, 12 % and
        // EMI 100 give 1000 × 1.01 − 100 = 910.
        p_loanval = loanval * ((interestval / 12.0F) + 1) - emival;

        // A first-month balance not below the loan means the EMI does not exceed a month's
        // interest, so the balance would never fall.
        if (loanval <= Double.MIN_VALUE || interestval <= Double.MIN_VALUE || emival <= Double.MIN_VALUE || p_loanval >= loanval) {
            Log.e("zxczxc", " in fun before reset emi1 " + emi_2.getText().toString());
            Toast toast = Toast.makeText(getActivity(), getResources().getString(R.string.validdatatoast), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            valid = false;


        } else {

            // year is cleared because the loop sets it only at each twelfth payment; month is
            // overwritten on every pass.
            year.setText("");

            // Pay off the balance month by month, counting years and remaining months
            while (p_loanval > Double.MIN_VALUE) {
                // A balance below one EMI is the final, partial payment and drops to 0, which ends
                // the loop. Continuing the example: 910, 819.10, 727.29 … 58.40, then 0, giving 11
                // months.
                if (p_loanval < emival) {
                    p_loanval = p_loanval - p_loanval;
                } else {
                    p_loanval = p_loanval * ((interestval / 12.0F) + 1) - (emival);
                }
                tempCount++;
                // After the twelfth payment the year count rises and the month count restarts at
                // 0, so 14 payments end as year 1, month 2.
                if (tempCount == 12) {
                    yearCount++;
                    year.setText("" + yearCount);
                    tempCount = 0;
                }
                // A count of 0 (whole years) leaves the month field empty.
                if (tempCount == 0) {
                    month.setText("");
                } else {
                    month.setText("" + tempCount);
                }

            }

            // Year part first, then month: 1 year 3 months give "1Y 3M", while with no year the
            // text starts with the space, as in " 11M".
            String resultstring = "";

            if (!year.getText().toString().trim().equals("")) {
                resultstring = year.getText().toString().trim() + "Y";
            }
            if (!month.getText().toString().trim().equals("")) {
                resultstring = resultstring + " " + month.getText().toString().trim() + "M";
            }

            Log.e("zxczxc", " in fun emi2 " + emi_2.getText().toString());

            result.setText(resultstring);

        }


    }

    /**
     * Annuity payment EMI = loan × r(1+r)^n / ((1+r)^n − 1), with r from calInt; loan 1000 at 12 %
     * over 12 months gives about 88.85.
     */
    public void findemi() {
        monthval = Double.MIN_VALUE;
        loanval = Double.parseDouble(loan.getText().toString().trim());
        interestval = calInt(Float.parseFloat((interest).getText().toString().trim()));

        if (TextUtils.isEmpty(year.getText().toString())) {
            monthval = Integer.parseInt((month).getText().toString());
        } else {

            monthval += Integer.parseInt((year).getText().toString()) * 12;
            if (!TextUtils.isEmpty(month.getText().toString().trim())) {
                monthval += Integer.parseInt((month).getText().toString().trim());
            }
        }

        // Non-positive months, rate or loan clear valid and leave the EMI field unchanged.
        if (monthval <= Double.MIN_VALUE || interestval <= Double.MIN_VALUE || loanval <= Double.MIN_VALUE) {
            Toast toast = Toast.makeText(getActivity(), getResources().getString(R.string.validdatatoast), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            valid = false;
        } else {


            double temp = Math.pow(interestval + 1, monthval);
            emival = loanval * ((interestval * temp) / (temp - 1));


            emi_2.setText("" + df.format(emival));
            result.setText("" + df.format(emival));

        }
    }

    /**
     * Used by findloan and findemi; findinterest and findperiod convert the rate themselves.
     */
    public float calInt(float interestval) {

        // Annual percentage to monthly fraction
        interestval = interestval / 12;
        interestval = interestval / 100;

        return interestval;

    }

    /**
     * Clears every input, output and error mark and restores the numeric fields to their unset
     * values, so the next calculation starts from that state.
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

    /**
     * Opens History directly, with no ad, and returns true for every item, marking every menu
     * selection as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Log.e("zxczxc", " onOptionsItemSelected");
        if (item.getItemId() == R.id.history) {
            Intent myIntent = new Intent(getActivity(), History.class);
            startActivity(myIntent);
        }

        return true;
    }

    /**
     * Sets monthMain to years × 12 plus months, with an empty field counting as 0 and both empty
     * giving 0; year 1 and month 3 give 15.
     */
    private void getmonth() {
        monthMain = 0;
        if (TextUtils.isEmpty(year.getText().toString())) {
            Log.e("zxczxc", " monthmain " + month.getText().toString());
            if (!TextUtils.isEmpty(month.getText().toString())) {
                monthMain = Integer.parseInt((month).getText().toString());
            }
        } else {

            monthMain += Integer.parseInt((year).getText().toString()) * 12;
            if (!TextUtils.isEmpty(month.getText().toString())) {
                monthMain += Integer.parseInt((month).getText().toString());
            }

        }
    }

}
