package com.tr.welrolor.upgrade.bean.response;

import java.io.Serializable;

/**
 * 抽奖结果
 */
public class LotteryResultResponse implements Serializable {
    private static final long serialVersionUID = 1L;


}
