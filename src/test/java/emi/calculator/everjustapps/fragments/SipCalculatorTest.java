/*
 * Checks the SIP screen, the detail, history and plan activities it opens, and the Global number
 * helpers. calculate types the monthly amount, the yearly rate and the years and clicks calculate;
 * results are read as text with grouping commas, short forms in parentheses. Field errors are
 * expected one at a time, and each successful calculation adds a history row.
 */
package emi.calculator.everjustapps.fragments;

import static emi.calculator.everjustapps.Screens.choose;
import static emi.calculator.everjustapps.Screens.click;
import static emi.calculator.everjustapps.Screens.error;
import static emi.calculator.everjustapps.Screens.follow;
import static emi.calculator.everjustapps.Screens.text;
import static emi.calculator.everjustapps.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import emi.calculator.everjustapps.MainActivity;
import emi.calculator.everjustapps.R;
import emi.calculator.everjustapps.Screens;
import emi.calculator.everjustapps.sip_calculator.DetailActivity;
import emi.calculator.everjustapps.sip_calculator.Global;
import emi.calculator.everjustapps.sip_calculator.HistoryActivity;
import emi.calculator.everjustapps.sip_calculator.PlanSIP_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SipCalculatorTest {

    static final int SIP = 6;

    MainActivity activity;
    View screen;

    @Before
    public void start() {
        activity = Screens.start();
        screen = choose(activity, SIP);
    }

    void calculate(String monthly, String interest, String years) {
        type(screen, R.id.etMonthlyAmount, monthly);
        type(screen, R.id.etInterest, interest);
        type(screen, R.id.etYears, years);
        click(screen, R.id.btnCalculate);
    }

    ListAdapter history() {
        click(screen, R.id.history);
        HistoryActivity history = follow(activity, HistoryActivity.class);
        return ((ListView) Screens.content(history)).getAdapter();
    }

    @Test
    public void aMonthlyInvestmentGrowsAndIsSaved() {
        calculate("1000", "12", "1");
        // The amount field is rewritten with grouping after calculating.
        assertEquals("1,000", text(screen, R.id.etMonthlyAmount));
        // Payments at each month's start at 1%: 1000 × (1.01^12 − 1) / 0.01 × 1.01 ≈ 12809;
        // invested 12 × 1000, gain 809; short forms 12.8K and 12K, and below a thousand the number
        // itself.
        assertEquals("12,809", text(screen, R.id.result_expected_amount));
        assertEquals("(12.8K)", text(screen, R.id.result_expected_amount2));
        assertEquals("12,000", text(screen, R.id.result_invested_amount));
        assertEquals("(12K)", text(screen, R.id.result_invested_amount2));
        assertEquals("809", text(screen, R.id.result_wealth_gain));
        assertEquals("(809)", text(screen, R.id.result_wealth_gain2));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layoutTable).getVisibility());
        ListAdapter rows = history();
        assertEquals(1, rows.getCount());
        assertTrue(rows.getItem(0).toString().startsWith("Monthly 1,000   Interest 12.0 %   Years 1\nInvested 12,000   Expected 12,809   Gain 809\n"));
    }

    @Test
    public void atARateOfZeroTheInvestmentIsWhatIsExpected() {
        calculate("1000", "0", "1");
        // At 0% the expected amount is just the 12 × 1000 invested.
        assertEquals("12,000", text(screen, R.id.result_expected_amount));
        assertEquals("0", text(screen, R.id.result_wealth_gain));
    }

    @Test
    @Config(qualifiers = "en-rIN")
    public void inIndiaTheShortFormsAreInIndianUnits() {
        calculate("10000", "12", "1");
        assertEquals("128,093", text(screen, R.id.result_expected_amount));
        assertEquals("(1.28 Lakh)", text(screen, R.id.result_expected_amount2));
        assertEquals("(1.2 Lakh)", text(screen, R.id.result_invested_amount2));
        assertEquals("(8.09 Thousand)", text(screen, R.id.result_wealth_gain2));
    }

    @Test
    public void theFirstEmptyFieldGetsAnError() {
        String empty = activity.getString(R.string.et_empty_error);
        // Only the first empty field in the order monthly, years, interest gets the error; a
        // refused calculation shows no results and adds no history row.
        calculate("", "", "");
        assertEquals(empty, error(screen, R.id.etMonthlyAmount).toString());
        assertNull(error(screen, R.id.etYears));
        calculate("1000", "", "");
        assertEquals(empty, error(screen, R.id.etYears).toString());
        assertNull(error(screen, R.id.etInterest));
        calculate("1000", "", "1");
        assertEquals(empty, error(screen, R.id.etInterest).toString());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.layoutTable).getVisibility());
        assertEquals(0, history().getCount());
    }

    @Test
    public void resetClearsTheFieldsAndHidesTheResults() {
        calculate("1000", "12", "1");
        click(screen, R.id.btnReset);
        assertEquals("", text(screen, R.id.etMonthlyAmount));
        assertEquals("", text(screen, R.id.etYears));
        assertEquals("", text(screen, R.id.result_expected_amount));
        // Reset hides the table and the detail button as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.layoutTable).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.btnDetail).getVisibility());
    }

    @Test
    public void detailsShowTheSixValues() {
        calculate("1000", "12", "1");
        click(screen, R.id.btnDetail);
        DetailActivity details = follow(activity, DetailActivity.class);
        String shown = ((TextView) Screens.content(details)).getText().toString();
        // The amount and rate are printed as raw doubles, the money values grouped.
        assertEquals("Monthly amount: 1000.0\nExpected return: 12.0 %\nYears: 1\nInvested amount: 12,000"
                + "\nWealth gain: 809\nTotal amount: 12,809", shown);
    }

    @Test
    public void historyListsEveryCalculation() {
        calculate("1000", "12", "1");
        calculate("2500", "10", "5");
        ListAdapter rows = history();
        assertEquals(2, rows.getCount());
        // The second row is 2500 × 60 months = 150,000 invested.
        assertTrue(rows.getItem(1).toString().startsWith("Monthly 2,500   Interest 10.0 %   Years 5\nInvested 150,000"));
    }

    @Test
    public void aPlanGivesTheMonthlyInvestmentForATarget() {
        click(screen, R.id.btn_sip_plan);
        PlanSIP_Activity plan = follow(activity, PlanSIP_Activity.class);
        View form = plan.getWindow().getDecorView();
        type(form, R.id.etTargetAmount, "12809");
        type(form, R.id.etYears, "1");
        click(form, R.id.btnCalculate);
        // The plan form also flags a missing rate before calculating.
        assertEquals(plan.getString(R.string.et_empty_error), error(form, R.id.etInterest).toString());
        type(form, R.id.etInterest, "12");
        click(form, R.id.btnCalculate);
        // The plan reverses the first case: 12,809 in one year at 12% needs about 1000 a month,
        // within 0.05 since the target is rounded.
        assertEquals(1000, Global.stringToDouble(text(form, R.id.result_monthly_amount)), 0.05);
    }

    @Test
    public void theFormatsReadBack() {
        // The round trip is exact for 1234567.5; format keeps one decimal only when needed ("2B")
        // and keeps the sign; indianCurrencyValue leaves numbers below a thousand plain.
        assertEquals(1234567.5, Global.stringToDouble(Global.doubleToString(1234567.5)), 0);
        assertEquals("809.25", Global.doubleToString(809.25));
        assertEquals("3.5M", Global.format(3_500_000));
        assertEquals("2B", Global.format(2_000_000_000));
        assertEquals("-12.8K", Global.format(-12_809));
        assertEquals("2.5 Lakh", Global.indianCurrencyValue(250_000));
        assertEquals("999", Global.indianCurrencyValue(999));
    }
}
