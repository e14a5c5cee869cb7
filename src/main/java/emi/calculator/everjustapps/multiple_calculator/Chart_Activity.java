package emi.calculator.everjustapps.multiple_calculator;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.Utils;

import emi.calculator.everjustapps.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Draws one pie chart from intent extras. "loan", "totalinterest" and "totalpayment" must all be
 * present and numeric, or parsing throws and the activity fails to start.
 */
public class Chart_Activity extends AppCompatActivity {

    PieChart pieChart;
    RelativeLayout chart_lay;
    TextView tb_loan,tb_totalint,pie_total_loan;
    private DecimalFormat df = new DecimalFormat("0.00");
    Double pie_int,pie_loan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chart);

        pieChart = findViewById(R.id.idPieChart);
        chart_lay = findViewById(R.id.chart_lay);

        tb_loan = findViewById(R.id.loanamt);
        tb_totalint = findViewById(R.id.totalinterest);
        pie_total_loan = findViewById(R.id.tt_pay);

        Intent intent = getIntent();
        // The two slices are the loan and its total interest, for example 11255 and 745.
        pie_loan = Double.parseDouble(intent.getStringExtra("loan"));
        pie_int = Double.parseDouble(intent.getStringExtra("totalinterest"));
        // The slice labels in addpiechart read these TextViews, so their text must be set before
        // that call.
        tb_loan.setText(df.format(Double.parseDouble(intent.getStringExtra("loan"))));
        tb_totalint.setText(df.format(Double.parseDouble(intent.getStringExtra("totalinterest"))));
        pie_total_loan.setText(df.format(Double.parseDouble(intent.getStringExtra("totalpayment"))));
        // The chart needs the values read above
        addpiechart();
    }

    public void addpiechart(){
        pieChart.setUsePercentValues(true);
        pieChart.setRotationEnabled(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setHoleRadius(25f);
        pieChart.setTransparentCircleAlpha(0);
        pieChart.setCenterText("Chart");
        pieChart.setCenterTextSize(10);

        ArrayList<PieEntry> entries = new ArrayList<>();

        // A loan of 0 or less leaves no room for the loan slice, so a fixed 1 to 99 split is
        // drawn instead.
        if(pie_loan < Utils.DOUBLE_EPSILON) {
            entries.add(new PieEntry(1, "Loan\n(" + tb_loan.getText().toString() + ")"));
            entries.add(new PieEntry(99, "Interest\n" + "(" + tb_totalint.getText().toString() + ")"));
        }else {
            // With percent values on, these show as shares of their sum, 93.8% and 6.2%.
            entries.add(new PieEntry(pie_loan.floatValue(), "Loan  (" + tb_loan.getText().toString() + ")"));
            entries.add(new PieEntry(pie_int.floatValue(), "Interest" + "(" + tb_totalint.getText().toString() + ")"));
        }
        PieDataSet pieDataSet = new PieDataSet(entries, "");
        pieDataSet.setSliceSpace(2);
        pieDataSet.setValueTextSize(12);

        ArrayList<Integer> colors = new ArrayList<>();
        // Colours follow entry order: loan first, interest second.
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
}
