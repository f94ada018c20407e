/*
 * Robolectric tests that drive each screen through clicks and typed text against a local ApiServer
 * on a free port, with api.host pointing every request at it. Requests finish on OkHttp threads
 * and post back to the main looper, so the helpers poll with waitFor, idling the looper between
 * short sleeps. Results are read from toasts, started intents, preferences and GloData. setUp
 * clears the static customer so that no test depends on another's login.
 */
package com.quavelix.yinggqbsll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.quavelix.yinggqbsll.activity.CapitalActivity;
import com.quavelix.yinggqbsll.activity.DetailActivity;
import com.quavelix.yinggqbsll.activity.HomeActivity;
import com.quavelix.yinggqbsll.activity.LoanActivity;
import com.quavelix.yinggqbsll.activity.LoginActivity;
import com.quavelix.yinggqbsll.activity.LookActivity;
import com.quavelix.yinggqbsll.activity.MainActivity;
import com.quavelix.yinggqbsll.activity.MobileActivity;
import com.quavelix.yinggqbsll.activity.WebViewActivity;
import com.quavelix.yinggqbsll.bean.CustomerDTO;
import com.quavelix.yinggqbsll.bean.GloData;
import com.quavelix.yinggqbsll.fragment.MyFragment;
import com.quavelix.yinggqbsll.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.ApiServer;

/** Each job of the app, driven through its screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * The list url whose reply is cached; tests seed the http_cache file under this key, matching
     * how BaseRequest keys entries by the original url.
     */
    static final String LOAN_URL = "https://api.lender.example/api/general/loanRecommend";
    ApiServer api;
    Context app;

    @Before
    public void setUp() throws Exception {
        api = ApiServer.start(0);
        // Set before any request is built, because BaseRequest reads the property when execute
        // runs.
        System.setProperty("api.host", "http://127.0.0.1:" + api.port());
        // GloData is static and outlives each test, so a login from one test would otherwise leak
        // into the next.
        GloData.setCustomerDTO(null);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Checks the condition first, then sleeps 20 ms and runs pending main-looper tasks; after
        // 500 rounds, about 10 seconds, the test fails with "timed out".
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 500);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void waitForToast(String text) throws InterruptedException {
        // Passes as soon as the latest toast has this text, including a toast left over from an
        // earlier step.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        // Idles after the click so work posted to the main looper, such as toasts for failed
        // checks, is done before the assertions run.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Class<?> next(Activity activity) throws ClassNotFoundException {
        // Pops the next started intent, so each call consumes one; returns null when none is
        // pending.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : Class.forName(intent.getComponent().getClassName());
    }

    static CustomerDTO customer(String json) {
        // Gson fills the private fields directly, including mobile, which has no setter.
        return new com.google.gson.Gson().fromJson(json, CustomerDTO.class);
    }

    /** Logs in with SMS mode; the demo number needs no code. */
    void loginDemo() throws InterruptedException {
        // Waiting for the login screen to finish marks the server's acceptance; GloData then holds
        // the demo customer.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.et_mobile, "13000000000");
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
    }

    @Test
    public void splashSavesAppInfoRestoresCustomerAndOpensHome() throws Exception {
        // A stored customer JSON is restored into GloData during the splash's creation, before any
        // reply arrives.
        SharedPreferencesUtil.putString(app, "custormer", "custormer", "{\"mobile\":\"13800000001\"}");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals("13800000001", GloData.getCustomerDTO().getMobile());
        // The app-info reply is saved into config preferences: the tab name, the product id and
        // the image path.
        waitFor(() -> !SharedPreferencesUtil.getString(app, "app_botname", "").isEmpty());
        assertEquals("极速贷款", SharedPreferencesUtil.getString(app, "app_botname", ""));
        assertEquals(1, SharedPreferencesUtil.getInt(app, "app_pid", 0));
        assertTrue(SharedPreferencesUtil.getString(app, "app_imagepath", "").endsWith("/img/home.png"));
        // Home must not open before the splash delay has passed; idling the looper for one second
        // then releases it.
        assertNull(next(main));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(HomeActivity.class, next(main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void splashOpensHomeWhenServerIsDown() throws Exception {
        // With the server down, the splash still opens home after its delay and saves no app info,
        // while onError shows the failure toast.
        api.stop();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        waitForToast("网络连接失败");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(HomeActivity.class, next(main));
        assertEquals("", SharedPreferencesUtil.getString(app, "app_botname", ""));
    }

    @Test
    public void homeTabsNeedCustomerAndBackKeyExitsOnSecondPress() throws Exception {
        // The tab label and the fast page url are read from config, so they are seeded before home
        // starts.
        SharedPreferencesUtil.putString(app, "app_botname", "极速贷款");
        SharedPreferencesUtil.putString(app, "app_boturl", "http://127.0.0.1/page/fast");
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        assertEquals("极速贷款", home.tv_ks.getText().toString());
        click(home, R.id.tv_ks);
        // Without a customer, the fast tab opens login and the first tab stays selected.
        assertEquals(LoginActivity.class, next(home));
        assertTrue(home.tv_sy.isSelected());

        GloData.setCustomerDTO(customer("{\"mobile\":\"13800000001\"}"));
        click(home, R.id.tv_ks);
        assertTrue(home.tv_ks.isSelected());
        assertFalse(home.tv_sy.isSelected());
        WebView webView = (WebView) home.findViewById(R.id.webview);
        // The tab's WebView loads exactly the url saved under app_boturl.
        assertEquals("http://127.0.0.1/page/fast", shadowOf(webView).getLastLoadedUrl());

        // The Fast tab's web history is walked back before the exit rule applies.
        shadowOf(webView).pushEntryToHistory("http://127.0.0.1/page/fast");
        shadowOf(webView).pushEntryToHistory("http://127.0.0.1/page/second");
        // One back press is used by goBack: the invocation count is 1 and no toast shows yet.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertNull(ShadowToast.getTextOfLatestToast());

        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The next press, with no history left, only warns. After a 2.1 second pause a press warns
        // again instead of exiting, and a press right after that finishes home.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        Thread.sleep(2100);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeButtonOpensPageLoginOrDetail() throws Exception {
        // The image url points at the ApiServer so the background bitmap can load; app_pid and
        // app_purl decide where the main button leads.
        String image = "http://127.0.0.1:" + api.port() + "/img/home.png";
        SharedPreferencesUtil.putString(app, "app_imagepath", image);
        SharedPreferencesUtil.putInt(app, "app_pid", 2);
        SharedPreferencesUtil.putString(app, "app_purl", "http://127.0.0.1/page/apply");
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // Waits until the image has been fetched and set as the background drawable.
        waitFor(() -> home.findViewById(R.id.rl_main_bg).getBackground() instanceof BitmapDrawable);
        click(home, R.id.btn_main);
        assertEquals(LoginActivity.class, next(home));

        GloData.setCustomerDTO(customer("{\"mobile\":\"13800000001\"}"));
        click(home, R.id.btn_main);
        // With a customer and a saved app_purl, the button opens WebViewActivity on that page.
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page/apply", web.getStringExtra("url"));

        // With app_pstatus set to 0, a fresh home screen opens DetailActivity for product app_pid
        // (here 2) instead of the page.
        SharedPreferencesUtil.putInt(app, "app_pstatus", 0);
        HomeActivity other = Robolectric.setupActivity(HomeActivity.class);
        click(other, R.id.btn_main);
        Intent detail = shadowOf(other).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("id", 0));
    }

    @Test
    public void smsLoginStoresCustomerAndRefreshesMyTab() throws Exception {
        // Home is started first so the test can check afterwards that its "my" view shows the new
        // number after login.
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);

        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // The login screen fetches an image code on start, and the ApiServer exposes the issued
        // code so the test can type it.
        waitFor(() -> api.imageCode != null);
        type(login, R.id.et_mobile, "13800000002");
        type(login, R.id.et_img_code_1, api.imageCode);
        click(login, R.id.tv_code);
        waitForToast("短信已发送,请注意查收");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After one idle second the code link shows a countdown such as 59s, matched as 5, a digit
        // and s.
        assertTrue(((TextView) login.findViewById(R.id.tv_code)).getText().toString().matches("5\\ds"));
        type(login, R.id.et_code, api.smsCodes.get("13800000002"));
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        assertEquals("13800000002", GloData.getCustomerDTO().getMobile());
        // Login stores the customer JSON in the custormer preferences for later starts.
        assertTrue(SharedPreferencesUtil.getString(app, "custormer", "custormer", "").contains("13800000002"));
        assertEquals("13800000002", ((TextView) home.findViewById(R.id.tv_mobile)).getText().toString());
    }

    @Test
    public void passwordSetByMobileActivityLogsIn() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // tv_login switches to password mode: ll_login shows and the SMS panel ll_nopwd hides.
        click(login, R.id.tv_login);
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_login).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.ll_nopwd).getVisibility());
        click(login, R.id.forget_pwd);
        assertEquals(MobileActivity.class, next(login));

        MobileActivity mobile = Robolectric.setupActivity(MobileActivity.class);
        type(mobile, R.id.et_mobile, "13800000003");
        click(mobile, R.id.tv_code);
        waitFor(() -> api.smsCodes.containsKey("13800000003"));
        // Types a code that always differs from the issued one: 111111 if the issued code was
        // 000000, otherwise 000000.
        type(mobile, R.id.et_code, "000000".equals(api.smsCodes.get("13800000003")) ? "111111" : "000000");
        type(mobile, R.id.et_password, "secret88");
        click(mobile, R.id.btn_submit);
        waitForToast("短信验证码错误");
        type(mobile, R.id.et_code, api.smsCodes.get("13800000003"));
        click(mobile, R.id.btn_submit);
        // A correct code resets the password, and MobileActivity finishes itself.
        waitFor(mobile::isFinishing);

        type(login, R.id.et_login_mobile, "13800000003");
        type(login, R.id.et_login_code, "secret88");
        EditText password = (EditText) login.findViewById(R.id.et_login_code);
        View eye = login.findViewById(R.id.iv_password);
        // The eye icon shows the password while pressed and masks it again on release.
        eye.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        eye.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        assertEquals("13800000003", GloData.getCustomerDTO().getMobile());
    }

    @Test
    public void loginChecksFieldsAndShowsRefusals() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        waitFor(() -> api.imageCode != null);
        // Each row holds a mobile, an image code and the expected toast; the checks run in that
        // order, so an empty mobile is reported before a missing image code.
        String[][] codeCases = {{"", "x", "请输入手机号"}, {"2380000000", "x", "请输入正确的手机号"},
                {"13800000004", "", "请输入图形验证码"}};
        for (String[] c : codeCases) {
            type(login, R.id.et_mobile, c[0]);
            type(login, R.id.et_img_code_1, c[1]);
            click(login, R.id.tv_code);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // A wrong image code is refused by the server, and the field is cleared.
        type(login, R.id.et_img_code_1, "0000".equals(api.imageCode) ? "1111" : "0000");
        click(login, R.id.tv_code);
        waitForToast("图形验证码错误");
        assertEquals("", ((EditText) login.findViewById(R.id.et_img_code_1)).getText().toString());

        // SMS login checks: an empty mobile, then a missing code, then a code the server rejects,
        // which keeps the screen open.
        type(login, R.id.et_mobile, "");
        click(login, R.id.btn_login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_mobile, "13800000004");
        click(login, R.id.btn_login);
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_code, "123456");
        click(login, R.id.btn_login);
        waitForToast("短信验证码错误");
        assertFalse(login.isFinishing());

        click(login, R.id.tv_login);
        // Password-mode prompts differ, and the mobile message here ends with "!": a short mobile,
        // an empty password, then a five-character password.
        String[][] passwordCases = {{"1380000", "secret88", "请输入正确的手机号!"}, {"13800000004", "", "请输入密码"},
                {"13800000004", "12345", "请输入长度6-18位的密码"}};
        for (String[] c : passwordCases) {
            type(login, R.id.et_login_mobile, c[0]);
            type(login, R.id.et_login_code, c[1]);
            click(login, R.id.btn_login);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        type(login, R.id.et_login_code, "secret88");
        click(login, R.id.btn_login);
        // An unknown account is refused, and no customer is set.
        waitForToast("手机号或密码错误");
        assertNull(GloData.getCustomerDTO());
    }

    @Test
    public void loanListShowsCachedReplyThenNetworkReply() throws Exception {
        // Seeds the cache for LOAN_URL so LoanActivity replays one stored row before the network
        // reply arrives.
        SharedPreferencesUtil.putString(app, "http_cache", LOAN_URL,
                "{\"statusCode\":200,\"data\":[{\"id\":9,\"name\":\"旧产品\"}]}");
        ListView list;
        // Inside this block only the replayed cache can have filled the list, which gives exactly
        // one row.
        synchronized (api) { // holds the stand-in's reply back while the stored one shows
            LoanActivity loan = Robolectric.setupActivity(LoanActivity.class);
            list = (ListView) loan.findViewById(R.id.lv_data);
            assertEquals(1, list.getAdapter().getCount());
        }
        // Once released, the network reply shows three rows and overwrites the cache, which now
        // includes 安心贷.
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertTrue(SharedPreferencesUtil.getString(app, "http_cache", LOAN_URL, "").contains("安心贷"));
    }

    @Test
    public void loanListIgnoresRefusalAndKeepsRowsOnFailure() throws Exception {
        // A cached reply with statusCode 500 is replayed but adds no rows.
        SharedPreferencesUtil.putString(app, "http_cache", LOAN_URL, "{\"statusCode\":500,\"message\":\"忙\"}");
        synchronized (api) {
            LoanActivity refused = Robolectric.setupActivity(LoanActivity.class);
            assertEquals(0, ((ListView) refused.findViewById(R.id.lv_data)).getAdapter().getCount());
        }

        SharedPreferencesUtil.putString(app, "http_cache", LOAN_URL,
                "{\"statusCode\":200,\"data\":[{\"id\":9,\"name\":\"旧产品\"}]}");
        // With the server stopped, the cached row stays and the failure toast from onError
        // appears.
        api.stop();
        LoanActivity failed = Robolectric.setupActivity(LoanActivity.class);
        waitForToast("网络连接失败");
        assertEquals(1, ((ListView) failed.findViewById(R.id.lv_data)).getAdapter().getCount());
    }

    @Test
    public void browseHistoryListsViewedProductsOrOffersLoans() throws Exception {
        loginDemo();
        // A fresh demo login has no history, so the empty panel shows and its button leads to
        // LoanActivity.
        LookActivity empty = Robolectric.setupActivity(LookActivity.class);
        waitFor(() -> empty.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
        click(empty, R.id.tv_loan);
        assertEquals(LoanActivity.class, next(empty));

        Intent byId = new Intent(app, DetailActivity.class).putExtra("id", 2);
        // Opening detail for id 2 records a browse entry, and the apply intent carries the product
        // page url.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, byId).setup().get();
        waitFor(() -> "安心贷".equals(((TextView) detail.findViewById(R.id.tv_name)).getText().toString()));
        click(detail, R.id.btn_apply);
        Intent apply = shadowOf(detail).getNextStartedActivity();
        assertTrue(apply.getStringExtra("url").endsWith("/page/product2"));

        LookActivity look = Robolectric.setupActivity(LookActivity.class);
        ListView list = (ListView) look.findViewById(R.id.lv_data);
        // The history list's adapter is set only after its reply arrives.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        // Clicking the row starts an intent with the product's name, id and url, which
        // WebViewActivity then uses for its title and page load.
        shadowOf(list).performItemClick(0);
        Intent page = shadowOf(look).getNextStartedActivity();
        assertEquals("安心贷", page.getStringExtra("name"));
        assertEquals(2, page.getIntExtra("id", 0));

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals("安心贷", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(page.getStringExtra("url"), shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void assetInfoChecksFieldsInOrderAndSaves() throws Exception {
        loginDemo();
        // A preset house value of 2 must show as spinner position 2, so option indexes map
        // directly to positions.
        GloData.getCustomerDTO().setHousePropety(2);
        CapitalActivity capital = Robolectric.setupActivity(CapitalActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((Spinner) capital.findViewById(R.id.spinner_fc)).getSelectedItemPosition());
        int[] spinners = {R.id.spinner_xyk, R.id.spinner_cc, R.id.spinner_dk, R.id.spinner_xy};
        String[] prompts = {"请选择是否有信用卡", "请选择是否有车产", "请选择是否有贷款记录", "请选择信用情况"};
        // Save checks the four remaining spinners in a fixed order; each loop saves, expects that
        // spinner's prompt, then picks option 1.
        for (int i = 0; i < spinners.length; i++) {
            click(capital, R.id.btn_save);
            assertEquals(prompts[i], ShadowToast.getTextOfLatestToast());
            ((Spinner) capital.findViewById(spinners[i])).setSelection(1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        click(capital, R.id.btn_save);
        waitForToast("保存成功");
        // The preset house value 2 survives and the chosen options become 1, both in GloData and
        // in the stored JSON.
        assertEquals(2, GloData.getCustomerDTO().getHousePropety());
        assertEquals(1, GloData.getCustomerDTO().getCreditCase());
        CustomerDTO saved = customer(SharedPreferencesUtil.getString(app, "custormer", "custormer", ""));
        assertEquals(1, saved.isHaveCreditCard());
        assertEquals(2, saved.getHousePropety());
    }

    @Test
    public void myTabOpensRowsAndLogsOut() throws Exception {
        loginDemo();
        // Seeds the stored customer so the test can see logout blank it.
        SharedPreferencesUtil.putString(app, "custormer", "custormer", "{\"mobile\":\"13000000000\"}");
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        click(home, R.id.tv_my);
        assertTrue(home.tv_my.isSelected());
        // MyFragment registers itself in a static field, which lets the test read its visibility.
        assertFalse(MyFragment.myFragment.isHidden());
        assertEquals("13000000000", ((TextView) home.findViewById(R.id.tv_mobile)).getText().toString());
        click(home, R.id.tv_capital);
        assertEquals(CapitalActivity.class, next(home));
        click(home, R.id.tv_look);
        assertEquals(LookActivity.class, next(home));

        // Logout clears GloData and the stored copy and hides the "my" tab; tapping the tab again
        // asks for login.
        click(home, R.id.tv_logout);
        assertNull(GloData.getCustomerDTO());
        assertEquals("", SharedPreferencesUtil.getString(app, "custormer", "custormer", ""));
        assertTrue(MyFragment.myFragment.isHidden());
        assertFalse(home.tv_my.isSelected());
        click(home, R.id.tv_my);
        assertEquals(LoginActivity.class, next(home));
    }
}
