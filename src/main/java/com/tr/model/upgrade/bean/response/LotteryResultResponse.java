/*
 * The outcome of a lottery draw: a title, counts of entrants and winners, and the winners' names.
 */
package com.tr.model.upgrade.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 抽奖结果：标题、参与人数、中奖人数与中奖者名字
 */
public class LotteryResultResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    /**
     * `joinCount` has only a getter, while `title` and `luckyCount` also have setters.
     */
    private int joinCount;
    private int luckyCount;
    /**
     * Kept separately from `luckyCount`; nothing here keeps its size equal to that count, and it
     * is null when absent.
     */
    private List<String> luckyNames;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public int getLuckyCount() {
        return luckyCount;
    }

    public void setLuckyCount(int luckyCount) {
        this.luckyCount = luckyCount;
    }

    public List<String> getLuckyNames() {
        return luckyNames;
    }
}
