/*
 * Supplies the app's REST clients. Each public getter turns one API interface into a Retrofit
 * proxy bound to a base URL, and every proxy sends its calls through the one OkHttp client set up
 * in initOkHttp. A getter calls getRetrofit on first use, and getRetrofit makes sure the client
 * exists before building. The resulting Retrofit maps JSON with Gson and lets interface methods
 * return RxJava types. The client adds logging, language, cache, session, user and version
 * headers, timeouts and connection retry, so these apply to every service alike. Base URLs come
 * mostly from BaseUrlFactory and a few from EAPIConsts, and one interface can be exposed by two
 * getters when it is bound to two hosts.
 */
package com.tr.model.upgrade.net;

import android.text.TextUtils;

import com.tr.App;
import com.tr.model.upgrade.api.AccessoryApi;
import com.tr.model.upgrade.api.BaseUrlFactory;
import com.tr.model.upgrade.api.CategoryApi;
import com.tr.model.upgrade.api.ChatRequestApi;
import com.tr.model.upgrade.api.CheckPersonApi;
import com.tr.model.upgrade.api.CommunityApi;
import com.tr.model.upgrade.api.ConnectionApi;
import com.tr.model.upgrade.api.ContactsApi;
import com.tr.model.upgrade.api.CreateLotteryDrawApi;
import com.tr.model.upgrade.api.CustomerApi;
import com.tr.model.upgrade.api.DelAllMessageApi;
import com.tr.model.upgrade.api.DelMsgByIdsApi;
import com.tr.model.upgrade.api.DemandApi;
import com.tr.model.upgrade.api.DynamicCollectApi;
import com.tr.model.upgrade.api.DynamicMessageApi;
import com.tr.model.upgrade.api.EnterpriseApi;
import com.tr.model.upgrade.api.FunctionApi;
import com.tr.model.upgrade.api.GetLabellingApi;
import com.tr.model.upgrade.api.GetLotteryDrawResultApi;
import com.tr.model.upgrade.api.HotApi;
import com.tr.model.upgrade.api.InterlucationApi;
import com.tr.model.upgrade.api.KnowledgeApi;
import com.tr.model.upgrade.api.MayKnowPeopleApi;
import com.tr.model.upgrade.api.MeetingApi;
import com.tr.model.upgrade.api.MessageNotifySettingApi;
import com.tr.model.upgrade.api.OcrApi;
import com.tr.model.upgrade.api.OrganizationApi;
import com.tr.model.upgrade.api.PersonApi;
import com.tr.model.upgrade.api.QrApi;
import com.tr.model.upgrade.api.RelationApi;
import com.tr.model.upgrade.api.SettingApi;
import com.tr.model.upgrade.api.SourceSyncApi;
import com.tr.model.upgrade.api.UnReadMessageCountApi;
import com.tr.model.upgrade.api.UpdateAllMessageStatusApi;
import com.tr.model.upgrade.api.UpdateMessageNotifySettingApi;
import com.tr.model.upgrade.api.UpdateMessageStatusApi;
import com.tr.model.upgrade.api.WalletApi;
import com.tr.model.upgrade.api.WorkApi;
import com.tr.model.upgrade.api.WorkTaskApi;
import com.tr.model.upgrade.api.WxLoginApi;
import com.tr.ui.member.api.MemberApi;
import com.tr.ui.video.api.VideoApi;
import com.utils.common.EUtil;
import com.utils.common.Util;
import com.utils.http.EAPIConsts;
import com.utils.string.StringUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Hands out one lazily created Retrofit service per API interface, all sharing one OkHttpClient.
 * Each service is cached in a static field on first use, so its base URL is read from the factory
 * only once. A later change to what the factory returns has no effect on a service already built
 * for the life of the process.
 */
public class RetrofitHelper {

    /**
     * Proxy for the contacts service. It stays null until getContactsApi first runs, and after
     * that the same instance is returned on every call and is never cleared.
     */
    private static ContactsApi contactsApi;
    /**
     * Null until initOkHttp first runs. Every Retrofit built by getRetrofit reads this field, so
     * initOkHttp must run before the builder uses it.
     */
    private static OkHttpClient okHttpClient = null;

    /**
     * Builds a new Retrofit on every call but always over the one shared client. Retrofit rejects
     * a base URL that does not end in "/", so each factory URL must keep its trailing slash or the
     * getter throws.
     */
    private static Retrofit getRetrofit(String url) {

        // Called first so that the client handed to the builder below is never null, whichever
        // getter happens to be the first one used.
        initOkHttp();
        // A fresh Retrofit per call costs little because each getter calls this once and the
        // client, the costly part, is reused. Relative interface paths resolve against the base
        // URL. With a base ending in "/api/", the path "user/list" gives ".../api/user/list",
        // while "/user/list" would replace the "/api/" segment.
        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Builds the shared client only on the first call. Every service then shares its connection
     * pool, timeouts and interceptors, so changing anything here affects every API at once.
     */
    private static void initOkHttp() {
        // The null check is the only guard. The first caller builds and stores the client, and
        // every later call skips the whole block.
        if (okHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // BASIC logs only the request line and the response status, size and timing, not
            // headers or bodies. The session and user ID headers added below therefore do not
            // appear in the log.
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            //设置日志显示量
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

            // Added first, so among the application interceptors it sees each request before the
            // header interceptor changes it, and it sees the response last.
            builder.addInterceptor(loggingInterceptor);

            // Rewrites the outgoing request according to connectivity, then passes the response
            // from the chain back to the caller.
            Interceptor cacheInterceptor = new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // OkHttp requests are immutable, so each change below builds a new Request and
                    // reassigns this variable before proceed is called.
                    Request request = chain.request();

                    // When there is no connection, the request only gets a FORCE_NETWORK cache
                    // directive and goes out without the language, session, user or version
                    // headers.
                    if (!Util.isNetworkConnected()) {
                        request = request.newBuilder()
                                .cacheControl(CacheControl.FORCE_NETWORK)
                                .build();
                    } else {
                        // The language and cache headers replace any of the same name the
                        // caller's request already carries.
                        Request.Builder build = request.newBuilder()
                                .header("Accept-Language", "zh,zh-cn");
                        // The interceptor is registered at both the application and the network
                        // level. Because header() keeps one value per name, the second pass leaves
                        // a single copy of each header instead of two.
                        build.header("Cache", "no-cache");

                        ///添加请求头
                        String sessionId = App.getSessionID();
                        // Both values are read on every request rather than stored in the client,
                        // so a changed session or user ID is picked up by the next call without
                        // rebuilding anything.
                        String jtUserID = App.getUserID();
                        // The session and user headers are left out entirely when their values are
                        // null or empty, so an unauthenticated call carries neither header rather
                        // than an empty one.
                        if (!StringUtils.isEmpty(sessionId)) {
                            build.header("sessionID", sessionId);
                        }
                        if (!TextUtils.isEmpty(jtUserID)) {
                            build.header("jtUserID", jtUserID);
                        }
                        // The version header is sent only when a version name is available. For
                        // example, a version name of "3.2.1" gives the header value
                        // "android_3.2.1".
                        if (!TextUtils.isEmpty(EUtil.getVersionName(App.getApplicationConxt()))) {
                            String version = "android_" + EUtil.getVersionName(App.getApplicationConxt());
                            build.header("gtversion",  version);
                        }
                        // Reached only when connected. The offline branch above builds its own
                        // request with no extra headers.
                        request = build.build();
                    }
                    // Hands the rewritten request to the next interceptor or to the network. An
                    // IOException thrown here propagates to the Retrofit call, and the RxJava
                    // adapter delivers it as an error to the subscriber.
                    Response response = chain.proceed(request);
                    if (Util.isNetworkConnected()) {
                        response.newBuilder()
                                .header("Cache-Control", "no-cache")
                                .removeHeader("Pragma")
                                .build();
                    } else {
                        response.newBuilder()
                                .header("Cache-Control", "no-cache")
                                .removeHeader("Pragma")
                                .build();
                    }
                    return response;
                }
            };

            //设置缓存
            builder.addNetworkInterceptor(cacheInterceptor);
            // The same instance is also registered above as a network interceptor. It runs once
            // per call before OkHttp's retry and redirect handling, and again for each attempt
            // that reaches the network, so the connectivity checks can run several times per call.
            builder.addInterceptor(cacheInterceptor);

            // 设置超时
            builder.connectTimeout(10, TimeUnit.SECONDS);
            // Read and write limits are twice the connect limit. A call that connects within 10
            // seconds may then wait up to 20 seconds on a single read or write before failing with
            // a timeout.
            builder.readTimeout(20, TimeUnit.SECONDS);
            builder.writeTimeout(20, TimeUnit.SECONDS);
            //错误重连
            builder.retryOnConnectionFailure(true);
            // The field is assigned only after every option is set, so on this thread it never
            // holds a half-configured client. Changing an option later means building a new
            // client.
            okHttpClient = builder.build();
        }
    }

    /**
     * Base URL from getGtMobileBaseUrl, shared with getQrApi and getFunctionApi.
     */
    public static ContactsApi getContactsApi() {
        if (contactsApi == null) {
            // If the factory URL is invalid, getRetrofit throws before this assignment. The field
            // then stays null and the next call tries again.
            contactsApi = getRetrofit(BaseUrlFactory.getGtMobileBaseUrl()).create(ContactsApi.class);
        }
        return contactsApi;
    }

    /**
     * Cached proxy for person checks. It is created on first use and never replaced.
     */
    private static CheckPersonApi checkPersonApi;

    public static CheckPersonApi getCheckPersonApi() {
        if (checkPersonApi == null) {
            // Uses the cross-domain WWW URL, like getCustomerApi and getSettingApi.
            checkPersonApi = getRetrofit(BaseUrlFactory.getWwwUrlCross()).create(CheckPersonApi.class);
        }
        return checkPersonApi;
    }


    private static MessageNotifySettingApi messageNotifySettingApi;

    /**
     * Bound to the WWW base URL. getUpdateSettingApi builds a second, separate proxy on the same
     * host for UpdateMessageNotifySettingApi.
     */
    public static MessageNotifySettingApi getMessageNotifySettingApi() {
        if (messageNotifySettingApi == null) {
            messageNotifySettingApi = getRetrofit(BaseUrlFactory.getWWWbaseUrl()).create(MessageNotifySettingApi.class);
        }
        return messageNotifySettingApi;
    }


    private static MayKnowPeopleApi mayKnowPeopleApi;

    public static MayKnowPeopleApi getMayKnowPeopleApi() {
        if (mayKnowPeopleApi == null) {
            // Most message, wallet, work and knowledge services use this same no-cross base URL.
            mayKnowPeopleApi = getRetrofit(BaseUrlFactory.getUrlNoCross()).create(MayKnowPeopleApi.class);
        }
        return mayKnowPeopleApi;
    }


    private static QrApi qrApi;
    /**
     * Same host as getContactsApi, but with its own Retrofit instance and its own proxy.
     */
    public static QrApi getQrApi() {
        if (qrApi == null) {
            qrApi = getRetrofit(BaseUrlFactory.getGtMobileBaseUrl()).create(QrApi.class);
        }
        return qrApi;
    }

    private static UpdateMessageNotifySettingApi updateMessageNotifySettingApi;

    /**
     * The getter name differs from the interface name, so search for getUpdateSettingApi when
     * tracing callers of UpdateMessageNotifySettingApi.
     */
    public static UpdateMessageNotifySettingApi getUpdateSettingApi(){
        if (updateMessageNotifySettingApi == null) {
            updateMessageNotifySettingApi = getRetrofit(BaseUrlFactory.getWWWbaseUrl()).create(UpdateMessageNotifySettingApi.class);
        }
        return  updateMessageNotifySettingApi;
    }

    private static UnReadMessageCountApi unReadMessageCountApi;

    public static UnReadMessageCountApi getUnReadMessageCountApi(){
        // Bound on first use to the no-cross URL, so a later change in getUrlNoCross does not
        // reach this proxy.
        if (unReadMessageCountApi == null) {
            unReadMessageCountApi = getRetrofit(BaseUrlFactory.getUrlNoCross()).create(UnReadMessageCountApi.class);
        }

        return unReadMessageCountApi;
    }

    private static  FunctionApi functionApi;
    public static FunctionApi getFunctionApi() {
        if (functionApi == null) {
            // Third service on the GT mobile host, alongside contacts and QR.
            functionApi = getRetrofit(BaseUrlFactory.getGtMobileBaseUrl()).create(FunctionApi.class);
        }
        return functionApi;
    }

    private static  DynamicMessageApi dynamicMessageApi;
    public static  DynamicMessageApi getDynamicMessageApi() {
        if (dynamicMessageApi == null) {
            // Same lazy pattern. Two threads calling at once before the field is set can each
            // build a proxy, and the last assignment wins.
            dynamicMessageApi = getRetrofit(BaseUrlFactory.getUrlNoCross()).create(DynamicMessageApi.class);
        }
        return dynamicMessageApi;
    }

    private static  UpdateAllMessageStatusApi updateAllMessageStatusApi;
    public static  UpdateAllMessageStatusApi getUpdateAllMessageStatusApi() {
        if (updateAllMessageStatusApi == null) {
            updateAllMessageStatusApi = getRetrofit(BaseUrlFactory.getUrlNoCross()).create(UpdateAllMessageStatusApi.class);
        }
        return updateAllMessageStatusApi;
    }

    private static  DelAllMessageApi delAllMessageApi;
    /**
     * Named without the get prefix, as delMsgByIds is below, yet both return cached proxies on the
     * no-cross host like the other getters.
     */
    public static  DelAllMessageApi deleteAllMsgApi() {
        if (delAllMessageApi == null) {
            delAllMessageApi = getRetrofit(BaseUrlFactory.getUrlNoCross()).create(DelAllMessageApi.class);
        }
        return delAllMessageApi;
    }

    private static  DelMsgByIdsApi delMsgByIdsApi;
    public static  DelMsgByIdsApi delMsgByIds() {
        if (delMsgByIdsApi == null) {
            delMsgByIdsApi = getRetrofit(BaseUrlFactory.getUrlNoCross()).create(DelMsgByIdsApi.class);
        }
        return delMsgByIdsApi;
    }

    private static UpdateMessageStatusApi updateMessageStatusApi;
    public static UpdateMessageStatusApi getUpdateMessageStatusApi() {
        if(updateMessageStatusApi ==null){
            // The URL that updateMessageStatus returns also serves as the base URL for MemberApi,
            // MeetingApi and RelationApi.
            updateMessageStatusApi = getRetrofit(BaseUrlFactory.updateMessageStatus()).create(UpdateMessageStatusApi.class);
        }
        return updateMessageStatusApi;
    }


    private static CreateLotteryDrawApi createLotteryDrawApi;
    public static CreateLotteryDrawApi getCreateLotteryDrawApi() {
        if(createLotteryDrawApi == null){
            // Creation and result retrieval for lottery draws are two separate proxies on the same
            // no-cross host.
            createLotteryDrawApi = getRetrofit(BaseUrlFactory.getUrlNoCross()).create(CreateLotteryDrawApi.class);
        }
        return createLotteryDrawApi;
    }

    private static GetLotteryDrawResultApi getLotteryDrawResultApi;
    /**
     * The field and the method share the name getLotteryDrawResultApi. Inside this method, the
     * name without parentheses refers to the field.
     */
    public static GetLotteryDrawResultApi getLotteryDrawResultApi() {
        if(getLotteryDrawResultApi == null){
            getLotteryDrawResultApi = getRetrofit(BaseUrlFactory.getUrlNoCross()).create(GetLotteryDrawResultApi.class);
        }
        return getLotteryDrawResultApi;
    }


    private static CommunityApi communityApi;

    public static CommunityApi getCommunityApi() {
        if (communityApi == null) {
            // Community requests use the same no-cross host as messages and wallet.
            communityApi = getRetrofit(BaseUrlFactory.getUrlNoCross()).create(CommunityApi.class);
        }
        return communityApi;
    }


    private static DynamicCollectApi dynamicCollectApi;

    public static DynamicCollectApi getDynamicCollectApi() {
        if (dynamicCollectApi == null) {
            // Takes its base URL from a constant in EAPIConsts rather than from BaseUrlFactory.
            dynamicCollectApi = getRetrofit(EAPIConsts.DynamicNews_URL).create(DynamicCollectApi.class);
        }
        return dynamicCollectApi;
    }

    private static AccessoryApi accessoryApi;

    public static AccessoryApi getAccessoryApi(){
        if (accessoryApi == null) {
            // Attachment service base URL comes from EAPIConsts, built from the TMS no-cross file
            // module URL.
            accessoryApi = getRetrofit(EAPIConsts.getTMSUrlNOCROSS_FILE_MOUDEL()).create(AccessoryApi.class);
        }
        return accessoryApi;
    }

    private static GetLabellingApi getLabellingApi;

    /**
     * Returns the tags proxy on the no-cross host. getTagsApiCross returns a second proxy of the
     * same interface on the API cross host, and each is cached in its own field.
     */
    public static GetLabellingApi getTagsApiNoCross(){
        if(getLabellingApi == null){
            getLabellingApi =getRetrofit(BaseUrlFactory.getUrlNoCross()).create(GetLabellingApi.class);
        }
        return getLabellingApi;
    }

    /**
     * Kept in a separate field so the cross and no-cross tag proxies never overwrite each other.
     * The first getter called does not decide the host for the other.
     */
    private static GetLabellingApi getLabellingApiCross;

    public static GetLabellingApi getTagsApiCross(){
        if(getLabellingApiCross == null){
            getLabellingApiCross =getRetrofit(BaseUrlFactory.getUrlAPICross()).create(GetLabellingApi.class);
        }
        return getLabellingApiCross;
    }


    private static  PersonApi personApi;
    public static PersonApi getPersonApi(){
        if(personApi == null){
            // Person, WeChat login, connection and the second member service all use
            // getJTMobileUrl.
            personApi = getRetrofit(BaseUrlFactory.getJTMobileUrl()).create(PersonApi.class);
        }
        return personApi;
    }

    private static WalletApi walletApi;

    public static WalletApi getWalletApi() {
        if (walletApi == null) {
            // Wallet calls share the no-cross host, and so they share the shared client's timeouts
            // and retry-on-connection-failure setting.
            walletApi = getRetrofit(BaseUrlFactory.getUrlNoCross()).create(WalletApi.class);
        }
        return walletApi;
    }

    private static WxLoginApi wxLoginApi;

    public static WxLoginApi getWxLoginApi() {
        if (wxLoginApi == null) {
            wxLoginApi = getRetrofit(BaseUrlFactory.getJTMobileUrl()).create(WxLoginApi.class);

        }
        return wxLoginApi;
    }

    private static VideoApi videoApi;

    public static VideoApi getVideoApi(){
        if(videoApi == null){
            // The only service in this class bound to the video URL.
            videoApi =getRetrofit(BaseUrlFactory.getVideoUrl()).create(VideoApi.class);
        }
        return videoApi;
    }

    private static  CategoryApi categoryApi;
    public static  CategoryApi getCategoryApi() {
        if(categoryApi == null){
            categoryApi = getRetrofit(BaseUrlFactory.getUrlNoCross()).create(CategoryApi.class);
        }
        return categoryApi;
    }

    private static CustomerApi customerApi;

    public static CustomerApi getCustomerApi() {
        if (customerApi == null) {
            customerApi = getRetrofit(BaseUrlFactory.getWwwUrlCross()).create(CustomerApi.class);
        }
        return customerApi;
    }

    private static ConnectionApi connectionApi;

    public static ConnectionApi getConnectionApi() {
        if (connectionApi == null) {
            // getNewConnectionApi returns another proxy of the same interface on the no-cross
            // host, so callers pick the host by picking the getter.
            connectionApi = getRetrofit(BaseUrlFactory.getJTMobileUrl()).create(ConnectionApi.class);
        }
        return connectionApi;
    }

    /**
     * Kept apart from connectionApi because it points at a different base URL. The two getters
     * return different instances of the same interface.
     */
    private static ConnectionApi newConnectionApi;

    public static ConnectionApi getNewConnectionApi() {
        if (newConnectionApi == null) {
            newConnectionApi = getRetrofit(BaseUrlFactory.getUrlNoCross()).create(ConnectionApi.class);
        }
        return newConnectionApi;
    }

    private static WorkApi workApi;

    public static WorkApi getWorkApi() {
        if (workApi == null) {
            // Same no-cross host as the knowledge, demand and task services.
            workApi = getRetrofit(BaseUrlFactory.getUrlNoCross()).create(WorkApi.class);
        }
        return workApi;
    }

    private static SettingApi settingApi;

    public static SettingApi getSettingApi() {
        if (settingApi == null) {
            settingApi = getRetrofit(BaseUrlFactory.getWwwUrlCross()).create(SettingApi.class);
        }
        return settingApi;
    }

    private static KnowledgeApi knowledgeApi;
    public static KnowledgeApi getKnowledgeApi() {
        if (knowledgeApi == null) {
            knowledgeApi = getRetrofit(BaseUrlFactory.getUrlNoCross()).create(KnowledgeApi.class);
        }
        return knowledgeApi;
    }

    private static DemandApi demandApi;
    public static DemandApi getDemandApi() {
        if (demandApi == null) {
            demandApi = getRetrofit(BaseUrlFactory.getUrlNoCross()).create(DemandApi.class);
        }
        return demandApi;
    }


    private static WorkTaskApi workTaskApi;
    /**
     * Returns the one cached WorkTaskApi proxy, not a new task. Every call gets the same instance.
     */
    public static WorkTaskApi getCreateWorkTask() {
        if (workTaskApi == null) {
            workTaskApi = getRetrofit(BaseUrlFactory.getUrlNoCross()).create(WorkTaskApi.class);
        }
        return workTaskApi;
    }

    private static EnterpriseApi enterpriseApi;
    public static EnterpriseApi getEnterpriseApi() {
        if (enterpriseApi == null) {
            // Enterprise and organization services are separate proxies on the same no-cross host.
            enterpriseApi = getRetrofit(BaseUrlFactory.getUrlNoCross()).create(EnterpriseApi.class);
        }
        return enterpriseApi;
    }

    private static OrganizationApi organizationApi;
    public static OrganizationApi getOrganizationApi() {
        if (organizationApi == null) {
            organizationApi = getRetrofit(BaseUrlFactory.getUrlNoCross()).create(OrganizationApi.class);
        }
        return organizationApi;
    }

    private static ChatRequestApi chatRequestApi;
    public static ChatRequestApi getChatRequestApi() {
        if (chatRequestApi == null) {
            chatRequestApi = getRetrofit(BaseUrlFactory.getUrlNoCross()).create(ChatRequestApi.class);
        }
        return chatRequestApi;
    }

    private static OcrApi ocrApi;
    public static OcrApi getOcrApi() {
        if (ocrApi == null) {
            // OCR calls go through the same client, so they are bound by the 20 second write
            // timeout on each write operation.
            ocrApi = getRetrofit(BaseUrlFactory.getUrlNoCross()).create(OcrApi.class);
        }
        return ocrApi;
    }

    private static InterlucationApi interlucationApi;
    public static InterlucationApi getInterlucationApi() {
        if (interlucationApi == null) {
            interlucationApi = getRetrofit(BaseUrlFactory.getUrlNoCross()).create(InterlucationApi.class);
        }
        return interlucationApi;
    }


    private static HotApi hotApi;
    public static HotApi getHotApi() {
        if (hotApi == null) {
            // Bound on first use, like the other getters. Nothing in this class ever resets the
            // field.
            hotApi = getRetrofit(BaseUrlFactory.getUrlNoCross()).create(HotApi.class);
        }
        return hotApi;
    }

    private static MemberApi memberApi;

    public static MemberApi getMemberApi() {
        if (memberApi == null) {
            // getMemberApi and getMemberApis differ by one letter but reach different hosts. This
            // one uses the updateMessageStatus URL.
            memberApi = getRetrofit(BaseUrlFactory.updateMessageStatus()).create(MemberApi.class);
        }
        return memberApi;
    }

    private static MeetingApi meetingApi;
    /**
     * The only MeetingApi accessor, despite its plural name.
     */
    public static MeetingApi getMeetingApis() {
        if (meetingApi == null) {
            meetingApi = getRetrofit(BaseUrlFactory.updateMessageStatus()).create(MeetingApi.class);
        }
        return meetingApi;
    }


    /**
     * Kept apart from memberApi because it uses the JT mobile URL rather than the message-status
     * URL. Callers choose the host by choosing the getter.
     */
    private static MemberApi memberApis;
    public static MemberApi getMemberApis() {
        if (memberApis == null) {
            memberApis = getRetrofit(BaseUrlFactory.getJTMobileUrl()).create(MemberApi.class);
        }
        return memberApis;
    }

    private static RelationApi relationApi;
    public static RelationApi getRelationApis() {
        if (relationApi == null) {
            relationApi = getRetrofit(BaseUrlFactory.updateMessageStatus()).create(RelationApi.class);
        }
        return relationApi;
    }

    private static SourceSyncApi sourceSyncApi;

    public static SourceSyncApi getSourceSyncApi(){
        if(sourceSyncApi == null) {
            // As with every getter here, a failure inside getRetrofit, such as a base URL without
            // a trailing slash, leaves the field null so the next call tries again.
            sourceSyncApi = getRetrofit(BaseUrlFactory.getUrlNoCross()).create(SourceSyncApi.class);
        }
        return sourceSyncApi;
    }


}
