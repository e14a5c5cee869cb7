package emi.calculator.everjustapps.multiple_calculator;

/**
 * One month of the repayment schedule that Details shows. Every value is kept as the String it
 * was given.
 */
public class DetailData {

    String month, principle, interest, balance;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getPrinciple() {
        return principle;
    }

    public void setPrinciple(String principle) {
        this.principle = principle;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
