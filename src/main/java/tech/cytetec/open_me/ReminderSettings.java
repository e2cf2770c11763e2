/*
 * Holds a recurring reminder's period in days and the ticker, title and content texts it shows. It
 * is a plain mutable bean with no checks, so a period of zero or less and null texts are kept as
 * given.
 */
package tech.cytetec.open_me;

/**
 * What the reminder shows and how often, in days.
 */
public class ReminderSettings {
    private int periodDays;
    private String ticker;
    private String title;
    private String content;

    public int getPeriodDays() {
        return periodDays;
    }

    public void setPeriodDays(int periodDays) {
        this.periodDays = periodDays;
    }

    public String getTicker() {
        return ticker;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
