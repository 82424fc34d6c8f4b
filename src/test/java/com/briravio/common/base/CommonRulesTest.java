/*
 * Checks shared rules from the common module: the phone-number check, the two password-strength
 * checks, timeCompare, how RmBaseCallBack splits a reply envelope by its code, and ListFragment's
 * paging. The envelope test calls onResponse directly with built responses and records what each
 * hook receives. The paging test attaches a ListFragment subclass whose requestData only records
 * the page it was asked for.
 */
package com.briravio.common.base;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.net.RmBaseCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import static com.briravio.common.utils.DateUtils.timeCompare;
import static com.briravio.common.utils.StringUtils.checkPasswordSecurity;
import static com.briravio.common.utils.StringUtils.checkPasswordSecurity2;
import static com.briravio.common.utils.StringUtils.isPhone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shared rules the jobs rest on: phone and password rules, start times, the user-centre envelope, paging. */
@RunWith(RobolectricTestRunner.class)
public class CommonRulesTest {

    @Test
    public void phoneIsAnElevenDigitMobileNumber() {
        // Eleven digits beginning with 13 pass; a second digit of 2 fails, and so do ten or twelve
        // digits.
        assertTrue(isPhone("13800000001"));
        assertFalse(isPhone("12800000001"));
        assertFalse(isPhone("1380000000"));
        assertFalse(isPhone("138000000011"));
    }

    @Test
    public void passwordRulesRejectWeakOnesAndDiffer() {
        // Digits only and letters only both fail, and so does a four-character mix; eight
        // characters that mix letters and digits pass the first check.
        assertFalse(checkPasswordSecurity("12345678"));
        assertFalse(checkPasswordSecurity("password"));
        assertFalse(checkPasswordSecurity("ab12"));
        assertTrue(checkPasswordSecurity("abc12345"));
        // The second check is stricter: the same password fails until an upper-case letter is
        // added.
        assertFalse(checkPasswordSecurity2("abc12345"));
        assertTrue(checkPasswordSecurity2("Abc12345"));
    }

    @Test
    public void timeCompareIsOneOnlyWhenTheSecondIsLater() {
        // Returns 1 when the second time is an hour later; the reverse order gives some other
        // value.
        assertEquals(1, timeCompare("2024-06-03 09:00:00", "2024-06-03 10:00:00"));
        assertTrue(timeCompare("2024-06-03 10:00:00", "2024-06-03 09:00:00") != 1);
    }

    @Test
    public void userCentreEnvelopeSplitsSuccessFromErrorCodes() {
        List<String> seen = new ArrayList<>();
        // Records which hook runs for each reply, so the order of the calls can be checked.
        RmBaseCallBack<JSONObject> callBack = new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                seen.add("ok " + response.getString("data"));
            }

            @Override
            protected void onErrorCode(int code) {
                seen.add("code " + code);
            }
        };
        // A code of 200 reaches onSuccessful with the parsed object; a code of 20040 reaches
        // onErrorCode, and its message is shown as a toast.
        callBack.onResponse(null, Response.success(JSONObject.parseObject("{\"code\":200,\"data\":\"x\"}")));
        callBack.onResponse(null, Response.success(JSONObject.parseObject("{\"code\":20040,\"message\":\"已注册\"}")));
        // Runs queued main-looper work before the recorded calls and the toast are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[ok x, code 20040]", seen.toString());
        assertEquals("已注册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadMoreAsksForNextPageOnlyWhileThereIsOne() {
        PagedList list = new PagedList();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so it is created before its paging
        // methods are called.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        // With two pages, the first loadMore asks for page 2 and the second asks for nothing;
        // refresh then asks for page 1 again, which gives [2, 1].
        list.totalPage = 2;
        list.loadMore();
        list.loadMore();
        assertFalse(list.isRefresh);
        list.refresh();
        assertTrue(list.isRefresh);
        assertEquals("[2, 1]", list.asked.toString());
    }

    /**
     * Static with an implicit no-arg constructor, as the FragmentManager needs in order to
     * instantiate a fragment.
     */
    public static class PagedList extends ListFragment {
        final List<Integer> asked = new ArrayList<>();

        @Override
        protected void requestData() {
            asked.add(page);
        }
    }
}
