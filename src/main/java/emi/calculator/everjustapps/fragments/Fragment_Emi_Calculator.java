/*
 * Solves the fixed-payment loan formula for one unknown among loan amount, yearly interest rate,
 * period and monthly EMI, then shows the total payment and total interest and appends each
 * successful result to a history list stored with Paper under the key "data". The string
 * selectedposition picks the unknown; onCreateView fixes it to "3" (solve for EMI), and initlayout
 * hides that input. Calculate runs calculate, which checks the known fields and calls findloan,
 * findinterest, findperiod or findemi. That solver writes its answer back into the hidden field,
 * and calculate reads it back as text to build the totals. The History and Details buttons go
 * through an interstitial ad: ad_code records which screen to open, and the ad listener opens it
 * once the ad closes or fails to load.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class Fragment_Emi_Calculator extends Fragment implements AdapterView.OnItemSelectedListener {
  /**
   * Two decimals with US symbols, so formatted results always use a dot separator and can be read
   * back by Double.parseDouble, which calculate does with the EMI and total-payment text.
   */
  private DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    EditText year, month, emi_2, loan, interest;
    /**
     * History list read from and written back to the Paper key "data" in calculate; each
     * successful calculation appends one Calculations entry.
     */
    List<Calculations> data;
    /**
     * Double.MIN_VALUE is the smallest positive double. The "<= Double.MIN_VALUE" checks below
     * use it as a floor, so they reject zero and negatives.
     */
    Double emival = Double.MIN_VALUE;
    /**
     * A monthly rate as a fraction in findloan and findemi (from calInt), but a yearly rate as a
     * fraction in findperiod; it starts at 0 rather than the MIN_VALUE floor.
     */
    float interestval = 0;
    Double loanval = Double.MIN_VALUE;
    /**
     * Adding whole months to Double.MIN_VALUE leaves exactly the month count, because the tiny
     * start is lost to rounding. Entering "0" years with no months leaves it at the floor, so the
     * solver check rejects it.
     */
    double monthval = Double.MIN_VALUE;
    /**
     * Whole months from getmonth, which calculate multiplies by the EMI to get the total payment.
     */
    int monthMain;
    TextView details;
    LinearLayout reset, calculate;
    private TextView monthlyemi;
    private TextView totalinterest;
    private TextView totalpayment;
    private TextView txt_privacyPolicy;
    TextView tbmonthlyemi;
    TextView tbtotalinterest;
    TextView tbtotalpaymeny;
    /**
     * Remaining balance while findperiod simulates repayment month by month.
     */
    Double p_loanval = Double.MIN_VALUE;
    /**
     * Which value is solved for: "0" loan, "1" interest, "2" period, "3" EMI. The field for that
     * value is hidden by initlayout and is not required by calculate.
     */
    String selectedposition = "";
    /**
     * Cleared by calculate's field checks or by a solver that rejects its numbers; calculate shows
     * and saves totals only while it stays true.
     */
    Boolean valid = false;
    LinearLayout lin_emi,history;
    /**
     * Years and months parsed by the Details click. They are kept as fields because the ad
     * listener builds the Details "months" extra from them after the ad closes.
     */
    int yr = 0, mn = 0;
    /**
     * Created in onCreateView. When it has loaded, a History or Details click shows it, and the
     * listener does the navigation afterwards.
     */
    InterstitialAd mInterstitialAd;
    SharedPreferences spref;
    /**
     * Loads the next interstitial. When the stored ads_const is 0 a plain request is sent; any
     * other value adds the "npa" extras bundle, which the AdMob adapter reads as a request for
     * non-personalized ads.
     */
    private void requestNewInterstitial() {
        if (ads_const == 0) {
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(
                    "SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
            mInterstitialAd.loadAd(adRequest);
        } else {
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(
                    "SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle()).build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }
    /**
     * Navigation waiting on the interstitial: 0 none, 1 open History, 2 open Details. The click
     * listeners set it and the ad listener reads it.
     */
    int ad_code;
    /**
     * Ad personalization choice read from the "pref_ads" preferences in onCreateView; it is 0 when
     * nothing was stored.
     */
    int ads_const;
    /**
     * Inflates the layout, sets up Paper storage and the interstitial, binds views and click
     * handlers, then fixes the mode to "3" so the screen solves for EMI.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_emi_calculator, container, false);
        // Paper needs this context before calculate reads or writes the history book.
        Paper.init(getActivity());
        spref = getActivity().getSharedPreferences("pref_ads", Context.MODE_PRIVATE);
        ads_const = spref.getInt("ads_const", 0);
        mInterstitialAd = new InterstitialAd(getActivity());
        // The interstitial object exists even with ads switched off. It then never gets an ad unit
        // or a load request, so isLoaded stays false and clicks navigate directly.
        if (Everjustapps_const.isActive_adMob) {
            try {
                // set the ad unit ID
                mInterstitialAd.setAdUnitId(Everjustapps_const.INTRESTITIAL_AD_PUB_ID);

                AdListener adListener = new AdListener() {
                    // Queues the next ad first, then opens the screen the click deferred.
                    // Resetting ad_code afterwards stops a later close from navigating again.
                    @Override
                    public void onAdClosed() {
                        requestNewInterstitial();
                        if (ad_code == 1) {
                            Intent intent = new Intent(getActivity(), History.class);
                            startActivity(intent);
                        }
                        if (ad_code == 2) {
                            startActivity(new Intent(getActivity(), Details.class)
                                    .putExtra("loan", loan.getText().toString().trim())
                                    .putExtra("interest", interest.getText().toString().trim())
                                    .putExtra("months", (mn + yr * 12) + "")
                                    .putExtra("emi", emi_2.getText().toString().trim())
                                    .putExtra("totalinterest", tbtotalinterest.getText().toString().trim())
                                    .putExtra("totalpayment", tbtotalpaymeny.getText().toString().trim()));
                        }
                        ad_code = 0;
                    }

                    // If a click's navigation is still pending in ad_code, a failed load performs
                    // it as well, so the click still reaches its screen.
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        if (ad_code == 1) {
                            Intent intent = new Intent(getActivity(), History.class);
                            startActivity(intent);
                        }
                        if (ad_code == 2) {
                            startActivity(new Intent(getActivity(), Details.class)
                                    .putExtra("loan", loan.getText().toString().trim())
                                    .putExtra("interest", interest.getText().toString().trim())
                                    .putExtra("months", (mn + yr * 12) + "")
                                    .putExtra("emi", emi_2.getText().toString().trim())
                                    .putExtra("totalinterest", tbtotalinterest.getText().toString().trim())
                                    .putExtra("totalpayment", tbtotalpaymeny.getText().toString().trim()));
                        }
                    }
                };
                mInterstitialAd.setAdListener(adListener);
                requestNewInterstitial();

            } catch (Exception e) {

            }
        }
        year = root.findViewById(R.id.year);
        month = root.findViewById(R.id.months);
        emi_2 = root.findViewById(R.id.emi);
        details = root.findViewById(R.id.details);
        reset = root.findViewById(R.id.reset);
        calculate = root.findViewById(R.id.calculate);
        tbmonthlyemi = root.findViewById(R.id.monthlyemi);
        tbtotalinterest = root.findViewById(R.id.totalinterest);
        tbtotalpaymeny = root.findViewById(R.id.totalpayment);
        lin_emi = root.findViewById(R.id.lin_emi);
        loan = root.findViewById(R.id.loan);
        interest = root.findViewById(R.id.interest);
        history=root.findViewById(R.id.history);
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks History as pending. If an ad is ready it is shown and onAdClosed opens
                // History; otherwise History opens at once and the marker is cleared.
                ad_code=1;
                if (mInterstitialAd == null) {

                    Intent intent = new Intent(getActivity(), History.class);
                    startActivity(intent);
                } else {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        Intent intent = new Intent(getActivity(), History.class);
                        startActivity(intent);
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
                // Empty fields count as 0. The Details "months" extra is mn + yr * 12, e.g. 2
                // years 3 months gives "27".
                yr = mn = 0;
                if (!year.getText().toString().trim().equals(""))
                    yr = Integer.parseInt(year.getText().toString().trim());
                if (!month.getText().toString().trim().equals(""))
                    mn = Integer.parseInt(month.getText().toString().trim());
                // Same deferral as the History button, with Details as the target. The extras
                // carry the field text as strings, including the result rows.
                ad_code=2;
                if (mInterstitialAd == null) {

                    startActivity(new Intent(getActivity(), Details.class)
                            .putExtra("loan", loan.getText().toString().trim())
                            .putExtra("interest", interest.getText().toString().trim())
                            .putExtra("months", (mn + yr * 12) + "")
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
                                .putExtra("months", (mn + yr * 12) + "")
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
            public void onClick(View v) {
                reset();
            }
        });
        // The mode is fixed here: with "3" the EMI is computed and its input row is hidden.
        selectedposition = "3";
        initlayout(selectedposition);
        return root;
    }


    /**
     * Runs one calculation. Each input is required unless it is the one being solved, and the
     * period needs years or months but not both. Once the checks pass, the matching solver fills
     * in the unknown, and the totals are derived from the field text.
     */
    public void calculate() {
        valid = true;
        // Details is enabled only after the checks below pass and stays disabled on any failure.
        details.setEnabled(false);
        if (!selectedposition.equals("0")) {
            if (TextUtils.isEmpty(loan.getText().toString().trim())) {
                valid = false;
                loan.setError("please enter loan amount");
            }
        }
        if (!selectedposition.equals("1")) {
            if (TextUtils.isEmpty(interest.getText().toString().trim())) {
                valid = false;
                interest.setError("please enter interest amount");
            }
        }
        if (!selectedposition.equals("2")) {
            if (TextUtils.isEmpty(month.getText().toString().trim())
                    && TextUtils.isEmpty(year.getText().toString().trim())) {
                Toast toast = Toast.makeText(getActivity(), getResources().getString(R.string.periodvalid), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                valid = false;
            }
        }
        if (!selectedposition.equals("3")) {
            if (TextUtils.isEmpty(emi_2.getText().toString().trim())) {
                emi_2.setError("please enter emi amount");
                valid = false;
            } else {
                // Reached only in modes "1" and "2": mode "3" skips the outer block and mode "0"
                // is excluded here. Both fields are required in those modes, and an EMI above the
                // loan is rejected.
                if (!selectedposition.equals("0") &&
                        !selectedposition.equals("3") &&
                        !(Double.parseDouble(emi_2.getText().toString().trim()) <= Double.parseDouble(loan.getText().toString().trim()))) {
                    valid = false;
                    emi_2.setError("please enter valid emi amount");
                }


            }
        }


        if (valid) {
          details.setEnabled(true);
            Log.e("zxczxc", "success");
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
            // Checked again because a solver clears valid when its numbers fail its own floor
            // checks.
            if (valid) {
                getmonth();
                Log.e("zxczxc", "  loan " + loan.getText().toString() + "   -   " + monthMain);
                double myemi = Double.parseDouble(emi_2.getText().toString());
                // Rejects an EMI too small to repay the loan over the period; for example, 100000
                // over 12 months needs at least 100000 / 12 ≈ 8333.33. With findemi's 8884.88 at
                // 12%, the total payment is 12 × 8884.88 = 106618.56 and the interest is 6618.56.
                if ((monthMain * myemi) >= Double.parseDouble(loan.getText().toString())) {
                    tbtotalpaymeny.setText("" + df.format((monthMain * myemi)));
                    tbmonthlyemi.setText("" + df.format(Double.parseDouble(emi_2.getText().toString())));
                    // Total interest is taken from the formatted total-payment text, so it is
                    // computed from the two-decimal value.
                    tbtotalinterest.setText("" + df.format(Double.parseDouble(tbtotalpaymeny.getText().toString()) - Double.parseDouble(loan.getText().toString())));
                    long tsLong = System.currentTimeMillis();
                    Log.e("TImestamp", "" + System.currentTimeMillis());
                    Log.e("tsLong", "" + tsLong);
                    // These locals shadow the yr and mn fields, so saving a record leaves the
                    // Details extras untouched.
                    int yr = 0, mn = 0;
                    if (!year.getText().toString().trim().equals(""))
                        yr = Integer.parseInt(year.getText().toString().trim());
                    if (!month.getText().toString().trim().equals(""))
                        mn = Integer.parseInt(month.getText().toString().trim());
                    int total_month = mn + yr * 12;
                    // Reads the whole stored list, appends to it and writes all of it back; the
                    // first save starts from an empty list.
                    if (Paper.book().contains("data")) {
                        data = Paper.book().read("data");
                    } else {
                        data = new ArrayList<>();
                    }
                    // The date is stored as day/month/year and the time in 12-hour form with
                    // AM/PM, both formatted with the device's default locale.
                    data.add(new Calculations(loan.getText().toString().trim(), interest.getText().toString().trim(), total_month + "", emi_2.getText().toString().trim(), tbtotalinterest.getText().toString().trim(), tbtotalpaymeny.getText().toString().trim(), "" + new SimpleDateFormat("dd/MM/yyyy").format(Calendar.getInstance().getTime()), "" + new SimpleDateFormat("hh:mm a").format(Calendar.getInstance().getTime())));
                    Paper.book().write("data", data);
                } else {
                  details.setEnabled(false);
                    Toast toast = Toast.makeText(getActivity(), getResources().getString(R.string.validdatatoast), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            } else {
               // Reached when a solver rejected its inputs; Details stays disabled.
               details.setEnabled(false);
                Toast toast = Toast.makeText(getActivity(), getResources().getString(R.string.validdatatoast), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }


    }

    /**
     * Solves for the loan as EMI / factor, where factor = r(1+r)^n / ((1+r)^n − 1), r is the
     * monthly rate and n the months. For EMI 8884.88 at 12% over 12 months, r = 0.01, (1.01)^12 ≈
     * 1.126825 and factor ≈ 0.0888488, which gives about 100000. intValue drops any fraction.
     */
    public void findloan() {
        Log.e("zxczxc", "in fun  loan " + loan.getText().toString());
        monthval = Double.MIN_VALUE;
        emival = Double.parseDouble(emi_2.getText().toString().trim());
        interestval = calInt(Float.parseFloat(interest.getText().toString().trim()));
        // calculate makes sure years or months is filled, so months can be parsed whenever years
        // is empty.
        if (TextUtils.isEmpty(year.getText().toString().trim())) {
            monthval = Integer.parseInt(month.getText().toString().trim());
        } else {
            monthval += Integer.parseInt(year.getText().toString().trim()) * 12;
            if (!TextUtils.isEmpty(month.getText().toString())) {
                monthval += Integer.parseInt(month.getText().toString());
            }
        }
        // Rejects a zero or negative period, rate or EMI; a zero rate would also make the factor 0
        // / 0.
        if (monthval <= Double.MIN_VALUE || interestval <= Double.MIN_VALUE || emival <= Double.MIN_VALUE) {
            Toast toast = Toast.makeText(getActivity(), getResources().getString(R.string.validdatatoast), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            valid = false;
            Log.e("zxczxc", "in fun  loan2 " + loan.getText().toString());
            return;
        }
        double mainInterestCut = Math.pow(1 + interestval, monthval);
        double x = (interestval * mainInterestCut) / (mainInterestCut - 1);
        loanval = emival / x;
        loan.setText("" + loanval.intValue());
        Log.e("zxczxc", "in fun  loan3 " + loan.getText().toString());
    }

    /**
     * Finds the yearly interest percent by bisection between 0 and 100. Each trial percent becomes
     * a monthly rate of percent / 1200, from which the EMI that rate would need is computed. A
     * given EMI below that means the trial rate is too high. The last midpoint written to the
     * field is the answer.
     */
    public void findinterest() {

        monthval = Double.MIN_VALUE;
        loanval = Double.parseDouble(loan.getText().toString());
        emival = Double.parseDouble(emi_2.getText().toString());
        if (TextUtils.isEmpty(year.getText().toString())) {
            monthval = Integer.parseInt(month.getText().toString());
        } else {
            monthval += Integer.parseInt(year.getText().toString()) * 12;
            if (!TextUtils.isEmpty(month.getText().toString()))
                monthval += Integer.parseInt(month.getText().toString());
        }
        // Rejects non-positive inputs and an EMI above the loan.
        if (monthval <= Double.MIN_VALUE || loanval <= Double.MIN_VALUE || emival <= Double.MIN_VALUE || emival > loanval) {
            Toast toast = Toast.makeText(getActivity(), getResources().getString(R.string.validdatatoast), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            valid = false;
            return;
        }
        float interest_constant = 0f;
        float start = 0f;
        float end = 100;
        // bisect the yearly rate until both bounds share the same whole percent
        while ((int) start != (int) end) {
            interest_constant = (start + end) / 2;
            double ic_2 = interest_constant / (12 * 100);
            double ic_1 = Math.pow(1 + ic_2, monthval);
            double x = (ic_2 * ic_1) / (ic_1 - 1);
            // For 100000 over 12 months, the first trial of 50% needs an EMI of about 10758. A
            // given 8884.88 is lower, so end drops to 50 and the next trial is 25.
            if (emival < ((loanval) * x)) {
                end = interest_constant;
            } else {
                start = interest_constant;
            }
            // Written on every pass, so the field ends holding the last midpoint to two decimals.
            interest.setText("" + df.format(interest_constant));
        }
    }

    /**
     * Converts a yearly percent to a monthly fraction: 12 becomes 12 / 12 / 100 = 0.01.
     */
    public float calInt(float anInt) {
        return anInt / 12 / 100;
    }

    /**
     * Hides the input for the value being solved and shows the others; in mode "3" the lin_emi row
     * around the EMI is hidden too.
     */
    public void initlayout(String pos) {

        if (pos.equals("0")) {
            loan.setVisibility(View.GONE);
            interest.setVisibility(View.VISIBLE);
            year.setVisibility(View.VISIBLE);
            month.setVisibility(View.VISIBLE);
            emi_2.setVisibility(View.VISIBLE);
        }
        if (pos.equals("1")) {
            interest.setVisibility(View.GONE);
            loan.setVisibility(View.VISIBLE);
            year.setVisibility(View.VISIBLE);
            month.setVisibility(View.VISIBLE);
            emi_2.setVisibility(View.VISIBLE);
        }
        if (pos.equals("2")) {
            year.setVisibility(View.GONE);
            month.setVisibility(View.GONE);
            interest.setVisibility(View.VISIBLE);
            emi_2.setVisibility(View.VISIBLE);
        }
        if (pos.equals("3")) {
            loan.setVisibility(View.VISIBLE);
            interest.setVisibility(View.VISIBLE);
            year.setVisibility(View.VISIBLE);
            month.setVisibility(View.VISIBLE);
            emi_2.setVisibility(View.GONE);
            lin_emi.setVisibility(View.GONE);
        }
    }


    /**
     * Finds the period by simulating repayment: each month the balance grows by one twelfth of the
     * yearly rate, and then the EMI is subtracted. The first month is applied before the check,
     * which is why month_count starts at 1. The result goes straight into the year and month
     * fields.
     */
    public void findperiod() {
        loanval = Double.parseDouble(loan.getText().toString());
        interestval = Float.parseFloat(interest.getText().toString()) / 100;
        emival = Double.parseDouble(emi_2.getText().toString());
        Log.e("zxczxc", " in fun emi1 " + emi_2.getText().toString());
        // Treats the entry as a percent and keeps dividing by 100 until it is below 1, for example
        // 12 → 0.12 and 150 → 1.5 → 0.015.
        while (interestval >= 1)
            interestval = interestval / 100;
        p_loanval = (loanval * (1 + (interestval / 12))) - emival;
        // p_loanval >= loanval means the EMI does not exceed one month's interest, so the balance
        // would never fall. For example, 100000 at 12% accrues 1000 in the first month, so the EMI
        // must be above that.
        if (loanval <= Double.MIN_VALUE || interestval <= Double.MIN_VALUE || emival <= Double.MIN_VALUE || p_loanval >= loanval) {
            Log.e("zxczxc", " in fun before reset emi1 " + emi_2.getText().toString());
            Toast toast = Toast.makeText(getActivity(), getResources().getString(R.string.validdatatoast), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            valid = false;
            return;
        }
        int month_count = 1;
        int year_count = 0;
        while (p_loanval > Double.MIN_VALUE) {
            // A balance smaller than the EMI is cleared as the final, partial payment and counted
            // as one more month.
            if (p_loanval < emival) {
                p_loanval = p_loanval - p_loanval;
            } else
                p_loanval = (p_loanval * (1 + (interestval / 12))) - emival;
            // Every 12 counted months add one year and reset the count, leaving the month field
            // blank for a whole number of years. Example: 100000 at 12% with EMI 8884.88 leaves
            // 92115.12 after month one. The balance after month 11 is below the EMI, so month 12
            // clears it, giving year 1 and no months.
            month_count++;
            if (month_count == 12)
                year_count++;
            if (month_count == 12) {
                year.setText("" + year_count);
                month_count = 0;
            }
            if (month_count == 0) {
                month.setText("");
            } else
                month.setText("" + month_count);
        }
        String period = "";
        if (!year.getText().toString().trim().equals("")) {
            period = year.getText().toString().trim() + "Y";
        }
        if (!month.getText().toString().trim().equals(""))
            period = period + " " + month.getText().toString().trim() + "M";
        Log.e("zxczxc", " in fun emi2 " + emi_2.getText().toString());
    }

    /**
     * Computes the EMI as loan × r(1+r)^n / ((1+r)^n − 1), with r the monthly rate from calInt and
     * n the months. It writes the value with two decimals into the hidden EMI field, which
     * calculate then reads back. For example, 100000 at 12% over 12 months gives 8884.88.
     */
    public void findemi() {
        monthval = Double.MIN_VALUE;
        loanval = Double.parseDouble(loan.getText().toString().trim());
        interestval = calInt(Float.parseFloat(interest.getText().toString().trim()));
        if (TextUtils.isEmpty(year.getText().toString())) {
            monthval = Integer.parseInt(month.getText().toString());

        } else {
            monthval += Integer.parseInt(year.getText().toString()) * 12;
            if (!TextUtils.isEmpty(month.getText().toString().trim()))
                monthval += Integer.parseInt(month.getText().toString().trim());
        }
        // Rejects a zero or negative period, rate or loan; a zero rate would make the factor 0 /
        // 0.
        if (monthval <= Double.MIN_VALUE || interestval <= Double.MIN_VALUE || loanval <= Double.MIN_VALUE) {
            Toast toast = Toast.makeText(getActivity(), getResources().getString(R.string.validdatatoast), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            valid = false;
            return;
        }
        double ic_1 = Math.pow(1.0f + interestval, monthval);
        double newic_2 = (interestval * ic_1) / (ic_1 - 1);
        emival = loanval * newic_2;
        emi_2.setText("" + df.format(emival));

    }

    /**
     * Clears inputs, results and error marks, disables Details, and returns the solver state to
     * the floor values that the checks reject.
     */
    public void reset() {
        loan.setText("");
        interest.setText("");
        tbmonthlyemi.setText("");
        tbtotalinterest.setText("");
        tbtotalpaymeny.setText("");
        year.setText("");
        month.setText("");
        emi_2.setText("");
       details.setEnabled(false);
        loan.setError(null);
        interest.setError(null);
        year.setError(null);
        month.setError(null);
        emi_2.setError(null);
        monthval = Double.MIN_VALUE;
        loanval = Double.MIN_VALUE;
        p_loanval = Double.MIN_VALUE;
        emival = Double.MIN_VALUE;
        interestval = 0;
    }


    /**
     * Returns true for every menu item, marking it handled; only the history item opens a screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.e("zxczxc", " onOptionsItemSelected");
        if (item.getItemId() == R.id.history) {
            startActivity(new Intent(getActivity(), History.class));
        }
        return true;
    }


    /**
     * Total months as years × 12 + months, with an empty field counting as 0; for example, 1 year
     * and 6 months give 18.
     */
    private void getmonth() {
        monthMain = 0;
        if (TextUtils.isEmpty(year.getText().toString())) {
            Log.e("zxczxc", " monthmain " + month.getText().toString());
            if (!TextUtils.isEmpty(month.getText().toString()))
                monthMain = Integer.parseInt(month.getText().toString());
        } else {
            monthMain += Integer.parseInt(year.getText().toString()) * 12;
            if (!TextUtils.isEmpty(month.getText().toString()))
                monthMain += Integer.parseInt(month.getText().toString());
        }

    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
