/*
 * Picks the server base address for each group of endpoints from one environment code, BASE_URL,
 * where the comment beside it names 0 test, 1 simulation and 2 production. Every getter switches
 * on that same constant, so editing it moves all groups at once, and every default branch repeats
 * the case-2 choice, so an unknown code acts as production. Production addresses are built once
 * through ServerAddress.url when the class loads, while test and simulation ones are literal
 * strings. With BASE_URL at 2, six of the getters return a value built from
 * ServerAddress.url("/").
 */
package com.tr.model.upgrade.api;

import com.utils.http.ServerAddress;

public class BaseUrlFactory {

    /**
     * Production root; WWW_URL_API_CROSS and WWW_URL_NO_CROSS below use the same call and
     * argument.
     */
    private static final String JTMOBILE_URL = ServerAddress.url("/"); //app接口
    private static final String FZ_VIDEO_ONLINE = "http://fzwww.app.example/vod/"; //app视频接口

    private static final String VIDEO_ONLINE = ServerAddress.url("/vod/"); //app视频接口
    /**
     * The only production constant with the /cross/ path, and only getWwwUrlCross returns it.
     */
    private static final String WWW_URL_CROSS = ServerAddress.url("/cross/");
    private static final String WWW_URL_API_CROSS = ServerAddress.url("/");
    private static final String WWW_URL_NO_CROSS = ServerAddress.url("/");

    private static final String NEW_SIMULATER_CROSS_URL = " http://fzwww.app.example/cross/";
    private static final String NEW_SIMULATER_NO_CROSS_URL = "http://fzwww.app.example/";
    private static final String SIMULATER_CROSS_URL =  "http://test.online.app.example/cross/";

    private static final String SIMULATER_NO_CROSS_URL =  "http://test.online.app.example/";
    /**
     * Test video host on port 4550, chosen only by getVideoUrl for code 0.
     */
    private static final String VIDEO_SIM = "http://swagger.online.app.example:4550/" ;  //视频测试库URL

    // 0: 测试环境, 1: 仿真环境, 2: 正式环境
    private static final int BASE_URL = 2;


    /**
     * Test and simulation give /cross/ addresses, but production gives the plain root without
     * /cross/.
     */
    public static String getWWWbaseUrl(){
        String url;
        switch (BASE_URL){
            case 0:
                url=SIMULATER_CROSS_URL;
                break;
            case 1:
                url=NEW_SIMULATER_CROSS_URL;
                break;
            case 2:
                url=WWW_URL_NO_CROSS;
                break;
            default:
                url=WWW_URL_NO_CROSS;
                break;
        }
        return url;
    }

    /**
     * Same mapping as getUrlNoCross: the bare test or simulation host, and the production root
     * otherwise.
     */
    public  static  String updateMessageStatus(){
        String url;
        switch (BASE_URL){
            case 0:
                url=SIMULATER_NO_CROSS_URL;
                break;
            case 1:
                url=NEW_SIMULATER_NO_CROSS_URL;
                break;
            case 2:
                url=WWW_URL_NO_CROSS;
                break;
            default:
                url=WWW_URL_NO_CROSS;
                break;
        }
        return url;
    }


    /**
     * Matches getWWWbaseUrl for codes 0 and 1, but production uses JTMOBILE_URL instead.
     */
    public static String getGtMobileBaseUrl() {
        String url;
        switch (BASE_URL){
            case 0:
                url=SIMULATER_CROSS_URL;
                break;
            case 1:
                url=NEW_SIMULATER_CROSS_URL;
                break;
            case 2:
                url=JTMOBILE_URL;
                break;
            default:
                url=JTMOBILE_URL;
                break;
        }
        return url;

    }

    /**
     * Differs from getGtMobileBaseUrl only for codes 0 and 1, where it drops /cross/.
     */
    public static String getJTMobileUrl() {

        String url;
        switch (BASE_URL){
            case 0:
                url=SIMULATER_NO_CROSS_URL;
                break;
            case 1:
                url=NEW_SIMULATER_NO_CROSS_URL;
                break;
            case 2:
                url=JTMOBILE_URL;
                break;
            default:
                url=JTMOBILE_URL;
                break;
        }
        return url;
    }

    /**
     * Each code has its own host: 0 gives the port-4550 test host, 1 the simulation /vod/ host,
     * and 2 or an unknown code ServerAddress.url("/vod/").
     */
    public static String getVideoUrl() {
        String url;
        switch (BASE_URL){
            case 0:
                url=VIDEO_SIM;
                break;
            case 1:
                url=FZ_VIDEO_ONLINE;
                break;
            case 2:
                url=VIDEO_ONLINE;
                break;
            default:
                url=VIDEO_ONLINE;
                break;
        }
        return url;
    }

    public static String getUrlNoCross() {
        String url;
        switch (BASE_URL){
            case 0:
                url=SIMULATER_NO_CROSS_URL;
                break;
            case 1:
                url=NEW_SIMULATER_NO_CROSS_URL;
                break;
            case 2:
                url=WWW_URL_NO_CROSS;
                break;
            default:
                url=WWW_URL_NO_CROSS;
                break;
        }
        return url;
    }

    /**
     * Returns bare hosts, without /cross/, in test and simulation; production uses
     * WWW_URL_API_CROSS.
     */
    public static String getUrlAPICross() {
        String url;
        switch (BASE_URL){
            case 0:
                url=SIMULATER_NO_CROSS_URL;
                break;
            case 1:
                url=NEW_SIMULATER_NO_CROSS_URL;
                break;
            case 2:
                url=WWW_URL_API_CROSS;
                break;
            default:
                url=WWW_URL_API_CROSS;
                break;
        }
        return url;
    }

    /**
     * Keeps the /cross/ path in all three environments.
     */
    public static String getWwwUrlCross() {
        String url;
        switch (BASE_URL){
            case 0:
                url=SIMULATER_CROSS_URL;
                break;
            case 1:
                url=NEW_SIMULATER_CROSS_URL;
                break;
            case 2:
                url=WWW_URL_CROSS;
                break;
            default:
                url=WWW_URL_CROSS;
                break;
        }
        return url;
    }

}
