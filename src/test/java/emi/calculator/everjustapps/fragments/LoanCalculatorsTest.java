/*
 * Checks the four single-loan calculators and the loan comparison. Each test starts with Paper's
 * default book destroyed, so saved() sees only what that test's calculations wrote, and null when
 * nothing was saved. fill opens a calculator, types all five loan fields (blank where a string is
 * empty) and clicks calculate, and the tests read the results, the toasts and field errors.
 * Details, History and Chart_Activity are followed to check the schedule length and rows and that
 * the pie chart's two entries match the amounts shown.
 */
package emi.calculator.everjustapps.fragments;

import static emi.calculator.everjustapps.Screens.choose;
import static emi.calculator.everjustapps.Screens.click;
import static emi.calculator.everjustapps.Screens.error;
import static emi.calculator.everjustapps.Screens.follow;
import static emi.calculator.everjustapps.Screens.text;
import static emi.calculator.everjustapps.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;

import emi.calculator.everjustapps.MainActivity;
import emi.calculator.everjustapps.R;
import emi.calculator.everjustapps.Screens;
import emi.calculator.everjustapps.multiple_calculator.Calculations;
import emi.calculator.everjustapps.multiple_calculator.Chart_Activity;
import emi.calculator.everjustapps.multiple_calculator.Details;
import emi.calculator.everjustapps.multiple_calculator.History;

import io.paperdb.Paper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LoanCalculatorsTest {

    /**
     * Positions passed to Screens.choose; EMI to PERIOD also index INPUTS and the per-calculator
     * arrays in the tests.
     */
    static final int EMI = 0, LOAN = 1, INTEREST = 2, PERIOD = 3, COMPARE = 4;

    MainActivity activity;

    @Before
    public void start() {
        Paper.init(RuntimeEnvironment.getApplication());
        // Destroying the book removes entries written by other tests before this one's activity
        // starts.
        Paper.book().destroy();
        activity = Screens.start();
    }

    View fill(int calculator, String loan, String interest, String years, String months, String emi) {
        View screen = choose(activity, calculator);
        type(screen, R.id.loan, loan);
        type(screen, R.id.interest, interest);
        type(screen, R.id.year, years);
        type(screen, R.id.months, months);
        type(screen, R.id.emi, emi);
        click(screen, R.id.calculate);
        return screen;
    }

    List<Calculations> saved() {
        // Calculations are stored as one list under the key "data"; the null default is what the
        // refused-input tests expect.
        return Paper.book().read("data", null);
    }

    @Test
    public void emiOfALoanIsShownAndSaved() {
        View screen = fill(EMI, "100000", "12", "1", "", "");
        // At 12% a year the monthly rate is 0.01: 100000 × 0.01 × 1.01^12 / (1.01^12 − 1) ≈
        // 8884.89, × 12 = 106618.68, minus the loan = 6618.68.
        assertEquals("8884.89", text(screen, R.id.monthlyemi));
        assertEquals("106618.68", text(screen, R.id.totalpayment));
        assertEquals("6618.68", text(screen, R.id.totalinterest));
        assertTrue(screen.findViewById(R.id.details).isEnabled());
        Calculations saved = saved().get(0);
        // One year is stored as 12 months, as text.
        assertEquals("12", saved.getTb_months());
        assertEquals("8884.89", saved.getTb_monthlyemi());
    }

    @Test
    public void loanAmountComesFromTheEmi() {
        View screen = fill(LOAN, "", "12", "", "12", "1000");
        // 1000 × (1 − 1.01^−12) / 0.01 ≈ 11255.08, shown whole; interest 12 × 1000 − 11255 =
        // 745.00 uses the loan as shown.
        assertEquals("11255", text(screen, R.id.result));
        assertEquals("12000.00", text(screen, R.id.totalpayment));
        assertEquals("745.00", text(screen, R.id.totalinterest));
    }

    @Test
    public void interestRateIsFoundByBisectionToTheHundredth() {
        View screen = fill(INTEREST, "12000", "", "1", "", "1066.19");
        // 12 payments of 1066.19 on 12000 correspond to 12.00%, interest 12 × 1066.19 − 12000 =
        // 794.28; the second case is 36 months at 10.50%.
        assertEquals("12.00", text(screen, R.id.result));
        assertEquals("794.28", text(screen, R.id.totalinterest));
        screen = fill(INTEREST, "200000", "", "3", "", "6500.49");
        assertEquals("10.50", text(screen, R.id.result));
    }

    @Test
    public void aSingleMonthAfterWholeYearsIsCounted() {
        View screen = fill(PERIOD, "12000", "12", "", "", "1000");
        // Paying 1000 on 12000 at 1% a month takes about 12.85 months, counted as 13: "1Y 1M",
        // total 13 × 1000.
        assertEquals("1Y 1M", text(screen, R.id.result));
        assertEquals("13000.00", text(screen, R.id.totalpayment));
        assertEquals("13", saved().get(0).getTb_months());
    }

    @Test
    public void loanPeriodIsShownInYearsAndMonths() {
        View screen = fill(PERIOD, "100000", "12", "", "", "5000");
        // 100000 at 1% a month paid 5000 takes about 22.4 months, counted as 23: "1Y 11M", total
        // 23 × 5000 = 115000.
        assertEquals("1Y 11M", text(screen, R.id.result));
        assertEquals("115000.00", text(screen, R.id.totalpayment));
    }

    @Test
    public void resetClearsEachLoanScreen() {
        for (int calculator : new int[]{EMI, LOAN, INTEREST, PERIOD}) {
            // The same five inputs go to every calculator; reset must clear all eight fields and
            // disable details.
            View screen = fill(calculator, "100000", "12", "1", "", "9000");
            click(screen, R.id.reset);
            for (int id : new int[]{R.id.loan, R.id.interest, R.id.year, R.id.months, R.id.emi,
                    R.id.monthlyemi, R.id.totalinterest, R.id.totalpayment}) {
                assertEquals("", text(screen, id));
            }
            assertFalse(screen.findViewById(R.id.details).isEnabled());
        }
    }

    /**
     * Rows are indexed by the calculator constants, so their order must stay EMI, LOAN, INTEREST,
     * PERIOD.
     */
    static final String[][] INPUTS = {{"100000", "12", "1", "", ""}, {"", "12", "", "12", "1000"},
            {"12000", "", "1", "", "1066.19"}, {"100000", "12", "", "", "5000"}};

    @Test
    public void detailsShowTheScheduleAndTheChart() {
        // Schedule lengths: 12 months for the first three inputs, 23 for the period found above.
        int[] months = {12, 12, 12, 23};
        for (int calculator : new int[]{EMI, LOAN, INTEREST, PERIOD}) {
            String[] in = INPUTS[calculator];
            View screen = fill(calculator, in[0], in[1], in[2], in[3], in[4]);
            click(screen, R.id.details);
            Details details = follow(activity, Details.class);
            RecyclerView schedule = details.findViewById(R.id.recycler);
            assertEquals(months[calculator], schedule.getAdapter().getItemCount());
            assertEquals(View.VISIBLE, schedule.getVisibility());
            // clickMenuItem returns whether the menu item was handled; the chart then replaces the
            // details layout.
            assertTrue(shadowOf(details).clickMenuItem(R.id.chart_btn));
            assertEquals(View.VISIBLE, details.findViewById(R.id.chart_lay).getVisibility());
            assertEquals(View.GONE, details.findViewById(R.id.details_lay).getVisibility());
            List<PieEntry> slices = ((PieChart) details.findViewById(R.id.idPieChart)).getData().getDataSet().getEntries();
            View shown = details.getWindow().getDecorView();
            // The first slice is the loan and the second the interest; entries are floats, hence
            // the 0.01 tolerance.
            assertEquals(Float.parseFloat(text(shown, R.id.loanamt)), slices.get(0).getValue(), 0.01);
            assertEquals(Float.parseFloat(text(shown, R.id.totalinterest)), slices.get(1).getValue(), 0.01);
        }
    }

    @Test
    public void aCommaLocaleStillCalculates() {
        String[] totals = {"106618.68", "12000.00", "12794.28", "115000.00"};
        Locale locale = Locale.getDefault();
        // Germany uses a comma as decimal separator; the totals must come out as in the default
        // locale, and the finally block restores that locale for later tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            for (int calculator : new int[]{EMI, LOAN, INTEREST, PERIOD}) {
                String[] in = INPUTS[calculator];
                View screen = fill(calculator, in[0], in[1], in[2], in[3], in[4]);
                assertEquals(totals[calculator], text(screen, R.id.totalpayment));
            }
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void detailsWaitForAResultOfTheFieldsShown() {
        for (int calculator : new int[]{EMI, LOAN, INTEREST, PERIOD}) {
            // Details stay disabled until a calculation on that screen succeeds.
            assertFalse(choose(activity, calculator).findViewById(R.id.details).isEnabled());
            String[] in = INPUTS[calculator];
            View screen = fill(calculator, in[0], in[1], in[2], in[3], in[4]);
            assertTrue(screen.findViewById(R.id.details).isEnabled());
            // Clearing loan and EMI leaves every calculator short of an input, so the new
            // calculation is refused and details are disabled again.
            type(screen, R.id.loan, "");
            type(screen, R.id.emi, "");
            click(screen, R.id.calculate);
            assertFalse(screen.findViewById(R.id.details).isEnabled());
        }
    }

    @Test
    public void detailsTakeTheMonthsOfTheLatestCalculation() {
        // 2 years and 6 months give 30 rows; after reset the 18-month loan gives 18, so details
        // follow the latest calculation.
        View screen = fill(EMI, "250000", "8.5", "2", "6", "");
        click(screen, R.id.details);
        assertEquals(30, follow(activity, Details.class).<RecyclerView>findViewById(R.id.recycler).getAdapter().getItemCount());
        click(screen, R.id.reset);
        type(screen, R.id.loan, "75000");
        type(screen, R.id.interest, "9.75");
        type(screen, R.id.months, "18");
        click(screen, R.id.calculate);
        click(screen, R.id.details);
        assertEquals(18, follow(activity, Details.class).<RecyclerView>findViewById(R.id.recycler).getAdapter().getItemCount());
    }

    @Test
    public void theLastMonthOfTheScheduleLeavesNoBalance() {
        View screen = fill(EMI, "100000", "12", "1", "", "");
        click(screen, R.id.details);
        Details details = follow(activity, Details.class);
        RecyclerView schedule = details.findViewById(R.id.recycler);
        View first = schedule.getLayoutManager().findViewByPosition(0);
        assertEquals("1", text(first, R.id.month));
        // Month 1: interest 100000 × 1% = 1000, principal 8884.89 − 1000, balance 100000 − 7884.89
        // = 92115.11; all are shown without decimals.
        assertEquals("7884", text(first, R.id.principle));
        assertEquals("1000", text(first, R.id.interest));
        assertEquals("92115", text(first, R.id.balance));
        // Row 11 is off screen until scrolled, and findViewByPosition gives null until the idle
        // has laid it out.
        schedule.scrollToPosition(11);
        Screens.idle();
        View last = schedule.getLayoutManager().findViewByPosition(11);
        assertEquals("12", text(last, R.id.month));
        assertEquals("0", text(last, R.id.balance));
    }

    @Test
    public void compareLoansShowsBothLoansAndTheirDifference() {
        View screen = choose(activity, COMPARE);
        type(screen, R.id.ln1_loan, "100000");
        type(screen, R.id.ln1_interest, "10");
        type(screen, R.id.ln1_tenure, "1");
        type(screen, R.id.ln1_tenure_mnth, "6");
        type(screen, R.id.ln2_loan, "120000");
        type(screen, R.id.ln2_interest, "8");
        type(screen, R.id.ln2_tenure, "2");
        click(screen, R.id.calculate);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.result_data).getVisibility());
        // The expected figures follow interest = loan × rate / 100 (10000 and 9600) and EMI =
        // (loan + interest) / months: 110000 / 18 and 129600 / 24 = 5400; the differences are 400
        // and 129600 − 110000 = 19600.
        assertEquals(110000 / 18.0, Double.parseDouble(text(screen, R.id.res_emi1)), 1e-9);
        assertEquals(5400.0, Double.parseDouble(text(screen, R.id.res_emi2)), 1e-9);
        assertEquals(10000.0, Double.parseDouble(text(screen, R.id.res_int1)), 1e-9);
        assertEquals(9600.0, Double.parseDouble(text(screen, R.id.res_int2)), 1e-9);
        assertEquals(129600.0, Double.parseDouble(text(screen, R.id.res_pay2)), 1e-9);
        assertEquals(110000 / 18.0 - 5400, Double.parseDouble(text(screen, R.id.diff_emi)), 1e-9);
        assertEquals(400.0, Double.parseDouble(text(screen, R.id.diff_int)), 1e-9);
        assertEquals(19600.0, Double.parseDouble(text(screen, R.id.diff_total_pay)), 1e-6);
    }

    @Test
    public void compareLoansWantsEveryTenure() {
        View screen = choose(activity, COMPARE);
        type(screen, R.id.ln1_loan, "100000");
        type(screen, R.id.ln1_interest, "10");
        type(screen, R.id.ln2_loan, "120000");
        type(screen, R.id.ln2_interest, "8");
        type(screen, R.id.ln2_tenure_mnth, "6");
        click(screen, R.id.calculate);
        // Loan 1 has neither years nor months, so the toast names it and the results stay hidden.
        assertEquals(activity.getString(R.string.periodvalidloan1), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.result_data).getVisibility());
    }

    @Test
    public void historyListsEveryCalculationAndOpensItsChart() {
        fill(EMI, "100000", "12", "1", "", "");
        View screen = fill(LOAN, "", "12", "", "12", "1000");
        click(screen, R.id.history);
        History history = follow(activity, History.class);
        ListView list = (ListView) Screens.content(history);
        assertEquals(2, list.getAdapter().getCount());
        // Rows are in calculation order; the loan row shows the loan whole.
        assertTrue(list.getAdapter().getItem(1).toString().startsWith("Loan 11255   Interest 12 %   Months 12\nEMI 1000"));
        // Clicking the row opens its chart with the stored loan and interest, entries matching
        // exactly.
        shadowOf(list).performItemClick(1);
        Chart_Activity chart = follow(history, Chart_Activity.class);
        assertEquals("11255.00", text(chart.getWindow().getDecorView(), R.id.loanamt));
        assertEquals("745.00", text(chart.getWindow().getDecorView(), R.id.totalinterest));
        List<PieEntry> slices = ((PieChart) chart.findViewById(R.id.idPieChart)).getData().getDataSet().getEntries();
        assertEquals(11255, slices.get(0).getValue(), 0);
        assertEquals(745, slices.get(1).getValue(), 0);
    }

    @Test
    public void emptyFieldsAreRefusedAndNothingIsSaved() {
        View screen = fill(EMI, "", "12", "", "", "");
        // An empty loan gets a field error, the missing period a toast, and nothing is saved.
        assertNotNull(error(screen, R.id.loan));
        assertEquals(activity.getString(R.string.periodvalid), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.findViewById(R.id.details).isEnabled());
        assertNull(saved());
    }

    @Test
    public void anEmiAboveTheLoanIsRefused() {
        View screen = fill(INTEREST, "1000", "", "1", "", "2000");
        // An EMI above the loan is refused on the EMI field with no result and nothing saved.
        assertEquals("please enter valid emi amount", error(screen, R.id.emi).toString());
        assertEquals("", text(screen, R.id.result));
        assertNull(saved());
    }

    @Test
    public void anEmiThatDoesNotCoverTheInterestIsRefused() {
        // On 100000 at 1% the first month's interest is 1000; 900 is refused with a toast, and
        // 1000, which never lowers the balance, also gives no result.
        View screen = fill(PERIOD, "100000", "12", "", "", "900");
        assertEquals(activity.getString(R.string.validdatatoast), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(screen, R.id.result));
        screen = fill(PERIOD, "100000", "12", "", "", "1000");
        assertEquals("", text(screen, R.id.result));
        assertFalse(screen.findViewById(R.id.details).isEnabled());
        assertNull(saved());
    }
}
