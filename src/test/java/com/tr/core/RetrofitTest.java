/*
 * Sends Retrofit calls from RetrofitHelper through RxUtil's scheduler and result transformers, and
 * waits for each one on the main looper. The test creates a lottery draw, checks it was stored
 * under user "1", reads it back as a LotteryResultResponse, and deletes it. It then asks for an id
 * that does not exist and expects an ApiException carrying the server's message and no value.
 */
package com.tr.core;

import com.tr.Backend;
import com.tr.backend.Store;
import com.tr.model.upgrade.bean.request.CreateLotteryDrawBeanBody;
import com.tr.model.upgrade.bean.response.LotteryResultResponse;
import com.tr.model.upgrade.net.ApiException;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;
import rx.Subscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Retrofit through RetrofitHelper with RxUtil: success unwraps responseData, a failure code ends in ApiException. */
@RunWith(RobolectricTestRunner.class)
public class RetrofitTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /** Runs the call the way the screens compose it and waits on the main looper. */
    @SuppressWarnings("unchecked")
    private static Result run(Observable<?> call) throws InterruptedException {
        // Filled by the subscriber below and read only after the wait ends.
        final Result result = new Result();
        ((Observable<Object>) call.compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult()))
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        result.done = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError also sets done, so the wait ends whether the call succeeds or
                        // fails.
                        result.error = e;
                        result.done = true;
                    }

                    @Override
                    public void onNext(Object o) {
                        result.value = o;
                    }
                });
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return result.done;
            }
        });
        return result;
    }

    /**
     * done is volatile and written last by onCompleted or onError. A value or error stored before
     * it is visible once the wait sees done.
     */
    private static class Result {
        volatile boolean done;
        Object value;
        Throwable error;
    }

    @Test
    public void createdDrawIsUnwrappedReadBackAndAnUnknownOneFailsWithTheServersMessage() throws Exception {
        Answer.signIn();
        CreateLotteryDrawBeanBody body = new CreateLotteryDrawBeanBody();
        body.setTitle("年会抽奖");
        body.setLuckyCount("1");
        body.setJoinIds(Arrays.asList(2L, 3L));
        Result created = run(RetrofitHelper.getCreateLotteryDrawApi().createLotteryDraw(body));
        assertNull(created.error);
        // The unwrapped result of a create is the new id as a Long. It is turned into a String for
        // the store lookup and the read call.
        assertTrue(created.value instanceof Long);
        String id = String.valueOf(created.value);

        // the session header reached the stand-in: it filed the draw under the signed-in user
        Store store = Backend.start().getStore();
        assertEquals("1", store.find("lucky", id).get("userId").getAsString());

        Result read = run(RetrofitHelper.getLotteryDrawResultApi().getResult(id));
        LotteryResultResponse result = (LotteryResultResponse) read.value;
        assertEquals("年会抽奖", result.getTitle());
        // joinIds holds two ids, so joinCount is 2. luckyCount "1" gives one name.
        assertEquals(2, result.getJoinCount());
        assertEquals(Arrays.asList("张三"), result.getLuckyNames());
        store.delete("lucky", id);

        // This id is never created, so the server's error code ends in onError, and onNext is
        // never called.
        Result unknown = run(RetrofitHelper.getLotteryDrawResultApi().getResult("404404"));
        assertTrue(unknown.error instanceof ApiException);
        assertEquals("抽奖不存在", unknown.error.getMessage());
        assertNull(unknown.value);
    }
}
