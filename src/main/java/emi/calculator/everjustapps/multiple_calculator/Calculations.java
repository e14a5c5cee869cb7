/*
 * Holds one loan calculation as text: the loan amount, interest, months, monthly EMI, total
 * interest and total payment, plus a date and a time string. Values are stored exactly as given,
 * with no parsing or checks, and are read back through plain getters and setters.
 */
package emi.calculator.everjustapps.multiple_calculator;

public class Calculations {

    /**
     * Every value is kept as a String, so a caller that needs numbers must parse it, and a null
     * passed in stays null.
     */
    String tb_loan,tb_interest,tb_months,tb_monthlyemi,tb_totalint,tb_totalpay,date,time;

    public Calculations(String tb_loan, String tb_interest, String tb_months, String tb_monthlyemi, String tb_totalint, String tb_totalpay, String date) {
    }

    /**
     * Fills all eight fields through their setters, so any logic later added to a setter also runs
     * here. The setter calls are independent of each other, so their order does not matter.
     */
    public Calculations(String tb_loan, String tb_interest, String tb_months, String tb_monthlyemi, String tb_totalint, String tb_totalpay, String date, String time) {

        setTb_interest(tb_interest);
        setTb_loan(tb_loan);
        setTb_monthlyemi(tb_monthlyemi);
        setTb_months(tb_months);
        setTb_totalint(tb_totalint);
        setTb_totalpay(tb_totalpay);
        setDate(date);
        setTime(time);
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getTb_loan() {
        return tb_loan;
    }

    public void setTb_loan(String tb_loan) {
        this.tb_loan = tb_loan;
    }

    public String getTb_interest() {
        return tb_interest;
    }

    public void setTb_interest(String tb_interest) {
        this.tb_interest = tb_interest;
    }

    public String getTb_months() {
        return tb_months;
    }

    public void setTb_months(String tb_months) {
        this.tb_months = tb_months;
    }

    public String getTb_monthlyemi() {
        return tb_monthlyemi;
    }

    public void setTb_monthlyemi(String tb_monthlyemi) {
        this.tb_monthlyemi = tb_monthlyemi;
    }

    public String getTb_totalint() {
        return tb_totalint;
    }

    public void setTb_totalint(String tb_totalint) {
        this.tb_totalint = tb_totalint;
    }

    public String getTb_totalpay() {
        return tb_totalpay;
    }

    public void setTb_totalpay(String tb_totalpay) {
        this.tb_totalpay = tb_totalpay;
    }
}
