/*
 * Compares two loans side by side with a flat-interest installment formula. The click handler on
 * calculate checks the inputs first: both amounts, both rates, and at least one tenure field per
 * loan. Only when every check passes does it run calculate(), which fills the installment,
 * interest and total-payment text views for each loan plus their absolute differences, and then
 * reveals the result panel. reset() blanks all inputs, results and error markers.
 */
package emi.calculator.everjustapps.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import emi.calculator.everjustapps.R;

public class Fragment_Compare_Loan extends Fragment {

    /**
     * These views are bound once in onCreateView, and calculate() and reset() read and write them,
     * so both methods must only run after the view has been inflated.
     */
    LinearLayout calculate, reset;
    LinearLayout resul_data;
    EditText edt_loan1, edt_int1, edt_ten1_month;
    EditText edt_loan2, edt_int2, edt_ten2_month, edt_ten1, edt_ten2;
    TextView txt_emi1, txt_emi2, txt_int1, txt_int2, txt_pay1, txt_pay2;
    TextView diff_emi, diff_int, diff_total;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_compare_loan, container,
                false);
        resul_data = view.findViewById(R.id.result_data);
        edt_loan1 = view.findViewById(R.id.ln1_loan);
        edt_loan2 = view.findViewById(R.id.ln2_loan);
        edt_int1 = view.findViewById(R.id.ln1_interest);
        edt_int2 = view.findViewById(R.id.ln2_interest);
        edt_ten1 = view.findViewById(R.id.ln1_tenure);
        edt_ten2 = view.findViewById(R.id.ln2_tenure);
        edt_ten2_month = view.findViewById(R.id.ln2_tenure_mnth);
        edt_ten1_month = view.findViewById(R.id.ln1_tenure_mnth);
        txt_emi1 = view.findViewById(R.id.res_emi1);
        txt_emi2 = view.findViewById(R.id.res_emi2);
        txt_int1 = view.findViewById(R.id.res_int1);
        txt_int2 = view.findViewById(R.id.res_int2);
        txt_pay1 = view.findViewById(R.id.res_pay1);
        txt_pay2 = view.findViewById(R.id.res_pay2);
        diff_emi = view.findViewById(R.id.diff_emi);
        diff_int = view.findViewById(R.id.diff_int);
        diff_total = view.findViewById(R.id.diff_total_pay);
        calculate = view.findViewById(R.id.calculate);
        reset = view.findViewById(R.id.reset);
        reset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reset();
            }
        });
        calculate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Every check runs even after one fails, so all empty fields show their errors
                // together instead of one at a time.
                boolean valid = true;

                if (TextUtils.isEmpty(edt_loan1.getText().toString().trim())) {
                    edt_loan1.setError("enter amount");
                    valid = false;
                }
                if (TextUtils.isEmpty(edt_loan2.getText().toString().trim())) {
                    edt_loan2.setError("enter amount");
                    valid = false;
                }
                if (TextUtils.isEmpty(edt_int1.getText().toString().trim())) {
                    edt_int1.setError("enter amount");
                    valid = false;
                }
                if (TextUtils.isEmpty(edt_int2.getText().toString().trim())) {
                    edt_int2.setError("enter amount");
                    valid = false;
                }

                // A loan's tenure counts as given when either the years or the months field has
                // text. Only both empty blocks the calculation, and that case is reported with a
                // centered toast because there is no single field to mark.
                if (TextUtils.isEmpty(edt_ten1.getText().toString().trim())
                        && TextUtils.isEmpty(edt_ten1_month.getText().toString().trim())) {

                    Toast toast = Toast.makeText(getActivity(), getResources().getString(R.string.periodvalidloan1), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    valid = false;
                }
                if (TextUtils.isEmpty(edt_ten2.getText().toString().trim())
                        && TextUtils.isEmpty(edt_ten2_month.getText().toString().trim())) {

                    Toast toast = Toast.makeText(getActivity(), getResources().getString(R.string.periodvalidloan2), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    valid = false;
                }

                // The result panel is made visible only after calculate() has filled its text
                // views.
                if (valid) {
                    calculate();
                    resul_data.setVisibility(View.VISIBLE);
                }
            }
        });
        return view;
    }

    /**
     * Blanks every result and input field and clears each error marker, but never changes the
     * result panel's visibility, so after a calculation the panel stays shown with empty values.
     */
    public void reset() {

        txt_emi1.setText("");
        txt_emi2.setText("");
        txt_int1.setText("");
        txt_int2.setText("");
        txt_pay1.setText("");
        txt_pay2.setText("");
        diff_emi.setText("");
        diff_int.setText("");
        diff_total.setText("");
        edt_loan1.setText("");
        edt_loan2.setText("");
        edt_int1.setText("");
        edt_int2.setText("");
        edt_ten1_month.setText("");
        edt_ten2_month.setText("");
        edt_ten1.setText("");
        edt_ten2.setText("");

        edt_loan1.setError(null);
        edt_loan2.setError(null);
        edt_int1.setError(null);
        edt_int2.setError(null);
        edt_ten1_month.setError(null);
        edt_ten2_month.setError(null);
        edt_ten1.setError(null);
        edt_ten2.setError(null);

    }

    /**
     * Relies on the click handler's checks having passed: both amounts and rates are non-empty,
     * and each loan has at least one tenure field, so every parseDouble here has text to read.
     */
    public void calculate() {
        Double result;
        Double loan1 = Double.parseDouble(edt_loan1.getText().toString().trim());
        Double interest1 = Double.parseDouble(edt_int1.getText().toString().trim());
        // Double.MIN_VALUE is the smallest positive double, so an empty tenure part adds almost
        // nothing. For example, 2 years with the months field empty gives MIN_VALUE + 2 * 12,
        // which rounds to exactly 24.0.
        Double ten_month1 = Double.MIN_VALUE;
        Double ten_year1 = Double.MIN_VALUE;
        Double ten_month2 = Double.MIN_VALUE;
        Double ten_year2 = Double.MIN_VALUE;

        if (!TextUtils.isEmpty(edt_ten1_month.getText().toString().trim()))
            ten_month1 = Double.parseDouble(edt_ten1_month.getText().toString().trim());

        if (!TextUtils.isEmpty(edt_ten1.getText().toString().trim()))
            ten_year1 = Double.parseDouble(edt_ten1.getText().toString().trim());

        // total tenure in months, then flat-interest monthly installment
        ten_month1 = ten_month1 + ten_year1 * 12;
        // The rate is applied once to the principal, not per year. For example, 100000 at 10 over
        // 12 months gives (100000 + 100000 * 10 / 100) / 12 = 110000 / 12 = 9166.666666666666.
        result = (loan1 + (loan1 * interest1) / (100)) / ten_month1;

        Double loan2 = Double.parseDouble(edt_loan2.getText().toString().trim());
        Double interest2 = Double.parseDouble(edt_int2.getText().toString().trim());

        if (!TextUtils.isEmpty(edt_ten2_month.getText().toString().trim()))
            ten_month2 = Double.parseDouble(edt_ten2_month.getText().toString().trim());

        if (!TextUtils.isEmpty(edt_ten2.getText().toString().trim()))
            ten_year2 = Double.parseDouble(edt_ten2.getText().toString().trim());

        Double result1;
        // Loan 2 goes through the same tenure sum and flat-interest formula as loan 1.
        ten_month2 = ten_month2 + ten_year2 * 12;
        result1 = (loan2 + (loan2 * interest2) / (100)) / ten_month2;

        // The Double is turned into text by concatenation, so values appear unrounded, such as
        // 9166.666666666666.
        txt_emi1.setText(result + "");
        txt_emi2.setText(result1 + "");

        // The differences are absolute, so they show the size of the gap but not which loan costs
        // more.
        diff_emi.setText(Math.abs(result - result1) + "");

        Double rst_int1, rst_int2;

        // Interest is the same flat amount that goes into the installment and does not depend on
        // tenure: 100000 at 10 gives 10000.0 whether the loan runs 12 or 60 months.
        rst_int1 = loan1 * interest1 / 100;
        rst_int2 = loan2 * interest2 / 100;

        txt_int1.setText(rst_int1 + "");
        txt_int2.setText(rst_int2 + "");
        diff_int.setText(Math.abs(rst_int1 - rst_int2) + "");

        Double rst_pay1, rst_pay2;
        // Installment times months gives back principal plus flat interest, for example
        // 9166.666666666666 * 12 ≈ 110000, possibly with floating-point error in the last digits.
        rst_pay1 = result * ten_month1;
        rst_pay2 = result1 * ten_month2;
        txt_pay1.setText(rst_pay1 + "");
        txt_pay2.setText(rst_pay2 + "");
        diff_total.setText(Math.abs(rst_pay1 - rst_pay2) + "");
    }
}
