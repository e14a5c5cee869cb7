/*
 * Shows a month-by-month repayment schedule and a pie chart for one loan whose figures arrive as
 * string intent extras. onCreate may add a banner ad, then binds views through findViews and
 * parses the extras into fields. It then calls getData to fill the data list and addpiechart to
 * draw the loan/interest split, and finally attaches RecyclerAdapter to render the list. The order
 * matters: views must be bound before any text is set, addpiechart reads the already formatted
 * texts of tb_loan and tb_totalint for its slice labels, and data must be filled before the
 * adapter reads it.
 */
package emi.calculator.everjustapps.multiple_calculator;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.Utils;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import emi.calculator.everjustapps.Everjustapps_const;
import emi.calculator.everjustapps.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Details extends AppCompatActivity {

    RecyclerView recyclerView;
    TextView tb_loan,tb_interest,tb_months,tb_monthlyemi,tb_totalint,tb_totalpay,pie_total_loan;
    RelativeLayout chart_lay;
    LinearLayout details_btn, details_lay;
    Toolbar toolbar;
    Context context;
    /**
     * Set once in onCreate from the extras. Interest is the annual percentage rate, which getData
     * turns into a monthly fraction.
     */
    Double Interest, loan, Emi, amount, pie_int,pie_loan;
    int month;
    /**
     * Filled only by getData. The adapter reads this list directly and keeps no copy of its own.
     */
    List<DetailData> data = new ArrayList<>();
    /**
     * Formats with exactly two decimals, so 11255 is shown as 11255.00.
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    PieChart pieChart;

    /**
     * Read from the pref_ads preferences, where an unset value reads as 0. A value of 0 requests a
     * plain ad, and any other value adds the non-personalised extras.
     */
    int ads_const;
    SharedPreferences spref;
    RelativeLayout layout;

    /**
     * Marks the ad request as non-personalised by setting npa to "1". It is used only when
     * ads_const is not 0.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the width from pixels to dp. For example, 1080 px at density 2.75 gives 392.7,
        // which the cast truncates to 392.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this, adWidth);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.emi_details_activity);

        spref =getSharedPreferences("pref_ads", MODE_PRIVATE);
        ads_const = spref.getInt("ads_const", 0);

        layout = findViewById(R.id.adView);
        // Ads are added only when this flag is on, and the two branches differ only in the extras
        // bundle. Any exception while building or loading the ad is swallowed, so the screen still
        // opens without an ad.
        if (Everjustapps_const.isActive_adMob) {
            try {
                if(ads_const == 0) {
                    AdView mAdView = new AdView(this);
                    mAdView.setAdSize(getAdSize());
                    mAdView.setAdUnitId(Everjustapps_const.BANNER_AD_PUB_ID);
                    layout.addView(mAdView);
                    AdRequest adRequest = new AdRequest.Builder().build();

                    // Start loading the ad in the background.
                    mAdView.loadAd(adRequest);
                }else{

                    AdView mAdView = new AdView(this);
                    mAdView.setAdSize(getAdSize());
                    mAdView.setAdUnitId(Everjustapps_const.BANNER_AD_PUB_ID);
                    layout.addView(mAdView);

                    AdRequest adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                            .build();

                    // Start loading the ad in the background.
                    mAdView.loadAd(adRequest);
                }
            }catch (Exception e)
            {

            }
        }

        // Window.setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.status_color));
        }
        toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        // Shows the Up arrow, whose press is routed to onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        context = this;
        // Must run before the setText calls below, which would otherwise hit unbound fields.
        findViews();

        Intent intent = getIntent();
        // Each parse throws if its extra is missing or not numeric, and then the activity fails to
        // start. "months" must be an integer string: "12" parses, but "12.0" makes parseInt throw.
        amount = Double.parseDouble(intent.getStringExtra("totalpayment"));
        Emi = Double.parseDouble(intent.getStringExtra("emi"));
        loan = Double.parseDouble(intent.getStringExtra("loan"));
        month = Integer.parseInt(intent.getStringExtra("months"));
        Interest = Double.parseDouble(intent.getStringExtra("interest"));

        tb_loan.setText(df.format(Double.parseDouble(intent.getStringExtra("loan"))));
        tb_interest.setText(df.format(Double.parseDouble(intent.getStringExtra("interest"))));
        // The month count is shown as the raw extra text, not run through df.
        tb_months.setText(intent.getStringExtra("months"));
        tb_monthlyemi.setText(df.format(Double.parseDouble(intent.getStringExtra("emi"))));
        tb_totalint.setText(df.format(Double.parseDouble(intent.getStringExtra("totalinterest"))));
        tb_totalpay.setText(df.format(Double.parseDouble(intent.getStringExtra("totalpayment"))));

        pie_total_loan.setText(df.format(Double.parseDouble(intent.getStringExtra("totalpayment"))));
        // The pie slices are the loan and the total interest, the same as in Chart_Activity.
        pie_loan = loan;
        pie_int = Double.parseDouble(intent.getStringExtra("totalinterest"));

        Log.e("zxczxc", "check1  month "+intent.getStringExtra("months")+
                " loanamount "+ intent.getStringExtra("loan")+
                "  loanemi"+ intent.getStringExtra("emi")+
                " Interest Rate"+ intent.getStringExtra("interest"));
        // getData must finish before the adapter is created, and addpiechart must come after the
        // setText calls because it uses those texts as labels.
        getData();
        addpiechart();
        RecyclerAdapter recyclerAdapter = new RecyclerAdapter();
        recyclerView.setAdapter(recyclerAdapter);
    }
    /**
     * With percent values on, each slice shows its share of loan plus interest. When the loan is
     * below the library's tiny positive epsilon, meaning zero or negative, a fixed 1:99 split with
     * two-line labels is drawn instead of the real values.
     */
    public void addpiechart(){
        pieChart.setUsePercentValues(true);
        pieChart.setRotationEnabled(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setHoleRadius(25f);
        pieChart.setTransparentCircleAlpha(0);
        pieChart.setCenterText("Chart");
        pieChart.setCenterTextSize(10);

        ArrayList<PieEntry> entries = new ArrayList<>();

        if(pie_loan < Utils.DOUBLE_EPSILON) {
        entries.add(new PieEntry(1, "Loan\n(" + tb_loan.getText().toString() + ")"));
        entries.add(new PieEntry(99, "Interest\n" + "(" + tb_totalint.getText().toString() + ")"));
        }else {
            entries.add(new PieEntry(pie_loan.floatValue(), "Loan  (" + tb_loan.getText().toString() + ")"));
            entries.add(new PieEntry(pie_int.floatValue(), "Interest" + "(" + tb_totalint.getText().toString() + ")"));
        }
        // The empty label leaves the legend without a dataset title.
        PieDataSet pieDataSet = new PieDataSet(entries, "");
        pieDataSet.setSliceSpace(2);
        pieDataSet.setValueTextSize(12);

        // Colours are applied in entry order, so the first one fills the loan slice and the second
        // the interest slice.
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#ffeb9622"));
        colors.add(Color.parseColor("#ff36a0ed"));
        pieDataSet.setColors(colors);

        Legend legend = pieChart.getLegend();
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setPosition(Legend.LegendPosition.LEFT_OF_CHART);

        pieChart.animateY(1000, Easing.EasingOption.EaseInCubic);
        PieData pieData = new PieData(pieDataSet);
        pieChart.setData(pieData);
        pieChart.invalidate();
    }

    /**
     * Binds every view used elsewhere. The LinearLayoutManager gives the schedule a vertical list
     * layout before any adapter is attached.
     */
    public void findViews(){
        pieChart = findViewById(R.id.idPieChart);
        pie_total_loan = findViewById(R.id.tt_pay);

        details_btn = findViewById(R.id.details);
        details_lay = findViewById(R.id.details_lay);
        chart_lay = findViewById(R.id.chart_lay);

        tb_loan = findViewById(R.id.loanamt);
        tb_interest = findViewById(R.id.interest);
        tb_months = findViewById(R.id.months);
        tb_monthlyemi = findViewById(R.id.monthlyemi);
        tb_totalint = findViewById(R.id.totalinterest);
        tb_totalpay = findViewById(R.id.totalpayment);

        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Builds one row per month on a reducing balance. The monthly rate is the annual rate divided
     * by 12 and by 100, so 12 becomes 0.01. Each month the interest is the balance times the rate,
     * the principal is the EMI minus that interest, and the balance drops by the principal. The
     * EMI is taken as passed in and is not recomputed. A month count of 0 or less yields no rows,
     * and if an exception stops the loop, the rows already added stay in data.
     */
    private void getData() {
        try {
            int tempmonth=month;
            double tempbal=loan, EMI=Emi, prin,ineerst;
            double tempintr=Interest/12/100;
            for (int i =1; i <= tempmonth; i++) {
                DetailData detailData = new DetailData();
                ineerst= tempbal*tempintr;
                // Principal is the rest of the EMI. For example, a balance of 92115.12 at 0.01
                // gives interest 921.1512 and principal 8884.88 − 921.1512 = 7963.7288.
                prin=EMI-ineerst;
                // At 0% interest, or once the balance is small or negative, the month's interest
                // is at most 1. It is then recorded as the tiny epsilon, which the row shows as 0,
                // and the whole EMI counts as principal.
                if(ineerst <= 1){
                    ineerst = Utils.DOUBLE_EPSILON;
                    prin=EMI;
                }
                // EMI rounding can push the balance below zero near the end. Interest computed on
                // a negative balance is below 1, so later months take the branch above and the
                // balance keeps falling by the full EMI.
                tempbal=tempbal-prin;
                // Only the shown balance is clamped; the running balance keeps its value
                double shownbal;
                if(tempbal < Utils.DOUBLE_EPSILON)
                    shownbal = Utils.DOUBLE_EPSILON;
                else
                    shownbal = tempbal;
                detailData.setMonth(String.valueOf(i));
                // Stored as full double text, which the adapter parses back and truncates.
                detailData.setBalance(String.valueOf(shownbal));
                detailData.setInterest(String.valueOf(ineerst));
                detailData.setPrinciple(String.valueOf(prin));

                Log.e("zxczxc", ""+new Double(detailData.getMonth()).intValue()+new Double(detailData.getPrinciple()).intValue()+new Double(detailData.getPrinciple()).intValue()+new Double(detailData.getInterest()).intValue());
                data.add(detailData);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Delegates to onBackPressed, which closes this activity, and returns true to report that
        // the Up press was handled.
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Only the chart item is handled here: it shows the chart layout and hides the
            // schedule. Any other id goes to the superclass.
            case R.id.chart_btn:
                chart_lay.setVisibility(View.VISIBLE);
                details_lay.setVisibility(View.GONE);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(Details.this).inflate(R.layout.row, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

           // intValue truncates toward zero, so a principal of 7963.7288 is shown as 7963 and the
           // epsilon interest or clamped balance as 0.
           holder.month.setText(""+new Double(data.get(position).getMonth()).intValue());
           holder.prin.setText(""+new Double(data.get(position).getPrinciple()).intValue());
           holder.intr.setText(""+new Double(data.get(position).getInterest()).intValue());
           holder.bal.setText(""+new Double(data.get(position).getBalance()).intValue());
        }

        @Override
        public int getItemCount() {
            // Matches the number of rows getData added, which is 0 if it added none.
            return data.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView month, prin, intr, bal;

            /**
             * Looks up the four TextViews once per inflated row, so binding only sets text.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                month = itemView.findViewById(R.id.month);
                prin = itemView.findViewById(R.id.principle);
                intr = itemView.findViewById(R.id.interest);
                bal = itemView.findViewById(R.id.balance);
            }
        }
    }
}
