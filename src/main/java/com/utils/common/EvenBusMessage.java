/*
 * Wraps one event-bus message: an int code from the static table below says what happened, and a
 * constructor may add either an Object payload or a String keyword. Receivers compare msgType with
 * these codes by value.
 */
package com.utils.common;

public class EvenBusMessage {
    /**
     * Every constructor sets this code, and any field a constructor does not set stays null.
     */
    public int msgType; // 消息类型
    public Object object;
    public String keyWords;

    public EvenBusMessage(int msgType) {
        super();
        this.msgType = msgType;
    }

    /**
     * A String argument binds here rather than to the Object overload, because String is the more
     * specific type: new EvenBusMessage(3, "abc") sets keyWords and leaves object null, and a bare
     * null literal lands here too.
     */
    public EvenBusMessage(int msgType, String keyWords) {
        super();
        this.msgType = msgType;
        this.keyWords = keyWords;
    }

    public EvenBusMessage(int msgType, Object object) {
        this.msgType = msgType;
        this.object = object;
    }

    /**
     * These codes are static but not final, so they are shared mutable values rather than
     * compile-time constants and cannot serve as switch case labels.
     */
    public static int FLOWDETAILS_MSG = 1;
    public static int CREAQTE_FLOWDETAILS = 2;
    public static int SEARCH_FRAGMENT = 3;
    public static int SEARCH_FRAGMENT1 = 4;
    public static int SEARCH_FRAGMENT2 = 6;
    public static int SEARCH_FRAGMENT3 = 8;
    public static int SEARCH_FRAGMENT4 = 5;
    /**
     * Each visible code is its search code plus 10, e.g. SEARCH_FRAGMENT2 (6) pairs with 16.
     */
    public static int SEARCH_FRAGMENT_VISIBLE = 13;
    public static int SEARCH_FRAGMENT1_VISIBLE = 14;
    public static int SEARCH_FRAGMENT2_VISIBLE = 16;
    public static int SEARCH_FRAGMENT3_VISIBLE = 18;
    public static int SEARCH_FRAGMENT4_VISIBLE = 15;
    public static int SEARCH_CREATE_AFFAIR = 44;
    public static int FLOWDETAILS_DELETE = 17;

    public static int INTERLOCUTION_DELETE = 45;

    public static int INTERLOCUTION_APPROVE = 19;

    public static int DELETE_INTERLOCUTION_APPROVE = 20;

    public static int ANSWER_DELETE = 21;

    public static int INTERLOCUTION_CREATE = 22;

    public static int INTERLOCUTION_COLLECTION = 23;
    public static int INTERLOCUTION_UNCOLLECTION = 24;

    public static int SHARE_CHATACTIVITY = 25;

    public static int ACCOUNT_MOBILE_BIND = 26;

    public static int ACCOUNT_MOBILE_UNBIND = 27;

    public static int ACCOUNT_MOBILE_CHANGED = 28;

    public static int ACCOUNT_EMAIL_BIND = 29;

    public static int ACCOUNT_EMAIL_UNBIND = 30;

    public static int ACCOUNT_EMAIL_CHANGED = 31;
    public static int ACCOUNT_WECHAT_BIND = 32;

    public static int ACCOUNT_WECHAT_UNBIND = 33;

    public static int ACCOUNT_WECHAT_CHANGED = 34;

    public static int ACTIVITY_FINISH_VIDEO = 35;
    public static int ORG_COUNT_CHANGED = 36;
    public static int CREATE_PEOPLE = 37;
    public static int WORK_LOCATION = 38;
    public static int UPDATE_STAR = 39;
    public static int UPDATE_MEMBER_CENTER = 40;
    public static int CONNECTIONS_START_ADD = 41;
    public static int CONNECTIONS_START_DEL = 42;
    public static int WITH_DRAWER_UPDATE = 43;
    /**
     * With no initializer this is 0 by Java default, a value no other code here uses.
     */
    public static int CLEAR_COMMUNITY_CHAT_RECORD;


}
