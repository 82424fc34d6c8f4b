/*
 * Base for the Robolectric tests of these screens. Each test gets a fresh StubServer and granted
 * camera, storage and location permissions, and afterwards every activity built by open is
 * destroyed and the server stopped. The static helpers act as a user would, and held asks the
 * server directly for what it stored, using the logged-in member's token.
 */
package com.briravio.wmlib;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.briravio.TestSupport;
import com.briravio.wmlib.activity.WmLoginActivity;
import com.briravio.wmlib.util.PartyUserUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import stubserver.StubServer;

import static com.briravio.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the WM tests share: the stand-in server, and a user's steps on a screen. */
public abstract class WmBase {
    /**
     * Static because open is static; down() destroys and empties it after each test. Activities
     * built straight with Robolectric.buildActivity are not in it.
     */
    static final List<ActivityController<?>> OPENED = new ArrayList<>();
    StubServer server;

    @Before
    public void up() {
        server = TestSupport.startServer();
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void down() {
        OPENED.forEach(ActivityController::destroy);
        OPENED.clear();
        TestSupport.stopServer(server);
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static <T extends Activity> T open(Class<? extends T> c, Intent... i) {
        // Only the first intent is used; setup() takes the activity through create, start and
        // resume, so its views exist on return.
        ActivityController<? extends T> a = Robolectric.buildActivity(c, i.length > 0 ? i[0] : null).setup();
        OPENED.add(a);
        return a.get();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** The texts of these views in v, joined. */
    static String text(View v, int... ids) {
        // No separator is added: a title "急救证" and a status "审核驳回" give "急救证审核驳回", which is how
        // the tests compare rows.
        String s = "";
        for (int id : ids) {
            s += ((TextView) v.findViewById(id)).getText();
        }
        return s;
    }

    static String text(Activity a, int... ids) {
        return text(a.getWindow().getDecorView(), ids);
    }

    /** The text on the right of a's TopBar. */
    static TextView right(Activity a) {
        return (TextView) ((ViewGroup) a.findViewById(R.id.cm_top_bar_right)).getChildAt(0);
    }

    /** The next screen a started, checked to be c. */
    static Intent opens(Activity a, Class<?> c) {
        // getNextStartedActivity takes the intent off the shadow's queue, so a second call sees
        // the next start; with none waiting, getComponent throws.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    static void toast(String text) {
        // Waits for this exact text on the latest toast; an earlier toast with other text does not
        // count.
        waitUntil(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void login(String phone, String password) {
        WmLoginActivity a = open(WmLoginActivity.class);
        type(a, R.id.et_phone, phone);
        type(a, R.id.et_password, password);
        click(a, R.id.tv_login);
        toast("登录成功");
    }

    static void login() {
        login("13800000002", "Abc12345");
    }

    /** Answers the picker (PictureSelector) a opened with these new files. */
    static void pick(Activity a, String... names) throws IOException {
        // Answers the intent the screen passed to startActivityForResult with RESULT_OK, so the
        // screen must have opened the picker first.
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (String name : names) {
            // Each name becomes a three-byte file in the cache dir, overwriting any file with that
            // name; compress and cut path both point at it, and every file is labelled image/png,
            // song.mp3 too.
            File f = new File(app().getCacheDir(), name);
            Files.write(f.toPath(), new byte[]{1, 2, 3});
            LocalMedia m = new LocalMedia();
            m.setCompressPath(f.getPath());
            m.setCutPath(f.getPath());
            m.setMimeType("image/png");
            picked.add(m);
        }
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
    }

    /** A view of the dialog (NiceDialog) a shows last. */
    static View dialog(FragmentActivity a, int id) {
        waitUntil("dialog", () -> true);
        List<Fragment> f = a.getSupportFragmentManager().getFragments();
        // The last fragment added is taken as the dialog; anything but a DialogFragment fails the
        // cast.
        return ((DialogFragment) f.get(f.size() - 1)).getDialog().findViewById(id);
    }

    /** The list of a ListActivity once it holds n rows. */
    static RecyclerView list(Activity a, int n) {
        RecyclerView rv = a.findViewById(R.id.cm_rv_data);
        // Waits for exactly n rows; a list that loads more never matches.
        waitUntil(n + " rows", () -> rv.getAdapter().getItemCount() == n);
        return rv;
    }

    static View row(RecyclerView rv, int pos) {
        // RecyclerView makes no row views until it is measured and laid out; a position outside
        // the 1080 by 1920 frame gives a null holder here.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The web page (WebView) inside v. */
    static ShadowWebView web(View v) {
        // Searches depth first in child order and returns the first WebView; gives null when v
        // holds none.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ShadowWebView w = web(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return v instanceof WebView ? shadowOf((WebView) v) : null;
    }

    /** The stand-in server's "data" for the logged-in member at this WM API path. */
    JSONArray held(String path) throws IOException {
        URLConnection c = new URL(server.getBaseUrl() + "/v2/api/app/" + path).openConnection();
        c.setRequestProperty("token", PartyUserUtil.getMember().getToken());
        // The \\A delimiter makes Scanner return the whole body as one token; its "data" array is
        // returned.
        return JSON.parseObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next()).getJSONArray("data");
    }
}
