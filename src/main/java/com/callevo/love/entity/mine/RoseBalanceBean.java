/*
 * Holds the rose balance reply: a string code and message, plus a nested DataBean whose only field
 * is an int balance. Data stays null until it is set, so readers check it first.
 */
package com.callevo.love.entity.mine;

/** My roses balance (/rose/getBalance). */
public class RoseBalanceBean {

    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * An int, so a balance that was never set reads as 0.
         */
        private int balance;

        public int getBalance() {
            return balance;
        }

        public void setBalance(int balance) {
            this.balance = balance;
        }
    }
}
