/*
 * Holds one saved SIP calculation as final values set only by the constructor, with a getter for
 * each. The constructor takes monthly amount, rate, years, invested, expected, gain and date in
 * that order, which is the order SIPHistoryDatabase uses when it builds models from cursor
 * columns.
 */
package emi.calculator.everjustapps.sip_calculator;

/**
 * One saved SIP calculation.
 */
public class SIPHistoryModel {

    /**
     * Final, so a record cannot change after it is read or before it is inserted.
     */
    private final double monthlyAmount, interest, investedAmount, expectedAmount, wealthGain;
    private final int years;
    /**
     * Kept as the text stored in the date_time column, with no parsing.
     */
    private final String dateTime;

    public SIPHistoryModel(double monthlyAmount, double interest, int years, double investedAmount,
                           double expectedAmount, double wealthGain, String dateTime) {
        this.monthlyAmount = monthlyAmount;
        this.interest = interest;
        this.years = years;
        this.investedAmount = investedAmount;
        this.expectedAmount = expectedAmount;
        this.wealthGain = wealthGain;
        this.dateTime = dateTime;
    }

    public double getMonthlyAmount() {
        return monthlyAmount;
    }

    public double getInterest() {
        return interest;
    }

    public int getYears() {
        return years;
    }

    public double getInvestedAmount() {
        return investedAmount;
    }

    public double getExpectedAmount() {
        return expectedAmount;
    }

    public double getWealthGain() {
        return wealthGain;
    }

    public String getDateTime() {
        return dateTime;
    }
}
