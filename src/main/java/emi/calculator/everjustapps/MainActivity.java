/*
 * Hosts the calculator picker: onCreate records the device country, installs the toolbar and hooks
 * up the spinner, and each selection swaps the matching calculator fragment into R.id.container.
 * The spinner position is used directly as an index into CALCULATORS, so the spinner entries and
 * that list must keep the same length and order.
 */
package emi.calculator.everjustapps;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import emi.calculator.everjustapps.fragments.Fragment_Compare_Loan;
import emi.calculator.everjustapps.fragments.Fragment_Currency_Convertor;
import emi.calculator.everjustapps.fragments.Fragment_Emi_Calculator;
import emi.calculator.everjustapps.fragments.Fragment_Gst_Calculator;
import emi.calculator.everjustapps.fragments.Fragment_Interest_Rate;
import emi.calculator.everjustapps.fragments.Fragment_Loan_Calculator;
import emi.calculator.everjustapps.fragments.Fragment_Loan_Period;
import emi.calculator.everjustapps.fragments.Fragment_Sip_Calculator;

import java.util.Arrays;
import java.util.List;

/**
 * The start: a list of the calculators, in the order of R.array.calculators, above the one that
 * is chosen.
 */
public class MainActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Indexed by spinner position, so position 0 is the EMI calculator and position 7 the currency
     * converter; a spinner entry beyond index 7 would throw IndexOutOfBoundsException when chosen.
     */
    private static final List<Class<? extends Fragment>> CALCULATORS = Arrays.asList(
            Fragment_Emi_Calculator.class, Fragment_Loan_Calculator.class, Fragment_Interest_Rate.class,
            Fragment_Loan_Period.class, Fragment_Compare_Loan.class, Fragment_Gst_Calculator.class,
            Fragment_Sip_Calculator.class, Fragment_Currency_Convertor.class);

    /** The device's country code, such as "IN"; empty where the device names none. */
    public static String countryCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        countryCode = getResources().getConfiguration().getLocales().get(0).getCountry();
        Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        Spinner calculators = findViewById(R.id.calculator_list);
        // A Spinner reports its initial selection to its listener after layout, so position 0 is
        // shown with no user action; the test relies on this to find the EMI calculator first.
        calculators.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // replace drops the fragment in the container and the fragment manager builds a new
        // instance from the class, so going back to a calculator starts it afresh; commit only
        // schedules the change on the main thread.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, CALCULATORS.get(position), null).commit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
