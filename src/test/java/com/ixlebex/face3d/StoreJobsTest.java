/*
 * Drives sharing, the store, ordering, paying and favourite products end to end under Robolectric
 * against a local HTTP server at HOST. The app is launched and logged in through AppStart, its
 * bridge web views are fed page calls directly, and the tests read or change server state with
 * plain HttpURLConnection requests that carry the session's access token. Forms on server-rendered
 * pages are posted by scraping their action and hidden fields. Started activities are taken one at
 * a time from AppStart's queue, and their results are handed back with Robolectric's
 * receiveResult. Each test relies on the server's seed data, such as recommended works, the first
 * store product and the seed login.
 */
package com.ixlebex.face3d;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.ixlebex.face3d.adapter.AddressAdapter;
import com.ixlebex.face3d.adapter.OrderAdapter;
import com.ixlebex.face3d.adapter.SroreCollectAdapter;
import com.ixlebex.face3d.common.widget.SwipeRecyclerView;
import com.ixlebex.face3d.module.login.LoginActivity;
import com.ixlebex.face3d.module.mine.addressManager.AddressManagerActivity;
import com.ixlebex.face3d.module.mine.myStoreCollect.MyStoreCollectActivity;
import com.ixlebex.face3d.module.mine.mySroreOrder.MySroreOrderActivity;
import com.ixlebex.face3d.module.store.StroeWebView.StoreWebViewActivity;
import com.ixlebex.face3d.module.workDetail.WorkDetailActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMMin;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing, and the store, pay, orders and favourite products. */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {
    /**
     * Base of every URL the tests call; helpers turn full URLs back into paths with
     * substring(HOST.length()), so any URL passed to them must start with exactly this string.
     */
    private static final String HOST = "http://127.0.0.1:18080/";

    /** Starts the app and logs in as the seed member Lily. */
    private Activity startLoggedIn() throws Exception {
        AppStart.prepareDevice();
        Activity main = AppStart.launch(2);
        // The login is asserted so that every later call made through call sends a token from a
        // logged-in session.
        assertTrue(AppStart.login("13800000001", "face3d2024"));
        return main;
    }

    /** What the server answers to a call (or a page's form) with the session's token; a JSON answer's envelope. */
    private static String call(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(HOST + path).openConnection();
        // Redirects are not followed, so a form post answered with a redirect returns that
        // answer's own body, not the page it points to.
        c.setInstanceFollowRedirects(false);
        // The token is read from the session at call time, so the same helper sends whatever token
        // the session holds at that moment.
        c.setRequestProperty("token", UserSession.getInstance().getSession().getAccessToken());
        // A null form makes a GET; a non-null one writes a URL-encoded body, and setDoOutput makes
        // HttpURLConnection send it as a POST.
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // Statuses of 400 and above are read from the error stream, so server error pages come
        // back as text instead of getInputStream throwing.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            byte[] buf = new byte[4096];
            // With a 4096-byte buffer read returns at least one byte or -1, so the loop copies the
            // whole body and stops at end of stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                b.write(buf, 0, n);
            }
        }
        // The body is decoded as UTF-8 whatever charset the response declares.
        return b.toString("UTF-8");
    }

    /** Waits for the next started activity of the given class (skipping others, e.g. login's MainActivity) and shows it. */
    private static <T extends Activity> T next(Class<T> cls) throws Exception {
        // Each nextStarted waits up to 5000 ms; intents for other classes are consumed and
        // dropped, and a null ends the loop with the AssertionError below.
        for (Intent i; (i = AppStart.nextStarted(5000)) != null; ) {
            if (i.getComponent().getClassName().equals(cls.getName())) {
                return AppStart.open(i);
            }
        }
        throw new AssertionError("not started: " + cls.getSimpleName());
    }

    /** Clicks the main screen's tab at index (0 biu, 1 find, 2 store, 3 mine) and returns the fragment it shows. */
    private static Fragment tab(Activity main, int index, String tag) {
        ((ViewGroup) main.findViewById(R.id.indicator_tab)).getChildAt(index).performClick();
        // Idles so the fragment shown by the click can be found by its tag; the result may be null
        // if no fragment carries that tag.
        AppStart.idle(500);
        return ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** What a bridge web view has loaded last. */
    private static String loaded(BridgeWebView web) {
        // This is what Robolectric's shadow recorded as last loaded, not a page that was fetched.
        return shadowOf(web).getLastLoadedUrl();
    }

    /** The page's JS calling the bridge handler name with the JSON data. */
    private static void page(BridgeWebView web, String name, String json) {
        // Calls the web view's handler registered under name with json as the page's data and an
        // empty third argument.
        web.handlePageCall(name, json, "");
        // The 200 ms idle lets work the handler posts to the main looper run before the test
        // checks its effects.
        AppStart.idle(200);
    }

    /** Presses the page's form button (its hidden fields plus the extra fields) as the web view would post it. */
    private static String submit(String pageUrl, String button, String extra) throws Exception {
        // Fetches the page by GET; pageUrl must start with HOST, and any query it carries, such as
        // a token, is kept in the path.
        String html = call(pageUrl.substring(HOST.length()), null);
        // Only forms whose action is an absolute URL under HOST match; group 1 is the path after
        // HOST, group 2 the inner HTML, and without DOTALL a form spread over several lines is not
        // found.
        Matcher form = Pattern.compile("<form method=\"post\" action=\"" + HOST + "([^\"]*)\">(.*?)</form>").matcher(html);
        while (form.find()) {
            // The first form holding an element with id equal to button is posted; forms after it
            // are not tried.
            if (form.group(2).contains("id=\"" + button + "\"")) {
                // extra must already be URL-encoded pairs; for example extra quantity=1 and a
                // hidden field ordersNo=A1 give the body quantity=1&ordersNo=A1, and an empty
                // extra makes the body start with '&'.
                StringBuilder body = new StringBuilder(extra);
                // Hidden inputs are picked up only when type, name and value appear in this order
                // with double quotes, and names made of word characters.
                Matcher in = Pattern.compile("type=\"hidden\" name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(form.group(2));
                while (in.find()) {
                    body.append('&').append(in.group(1)).append('=').append(URLEncoder.encode(in.group(2), "UTF-8"));
                }
                // Posts to the form's action path through call, so the same token header goes
                // along.
                return call(form.group(1), body.toString());
            }
        }
        throw new AssertionError("no form with " + button + " in " + html);
    }

    /** The view shown for the list's row at position. */
    private static View row(RecyclerView list, int position) {
        AppStart.idle(500);
        // A RecyclerView binds rows only during layout, so it is measured and laid out by hand at
        // 720 by 2560 pixels; a row beyond that area has no view holder and the lookup below
        // returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2560);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks the view of the given id in the list row at position. */
    private static void clickRow(RecyclerView list, int position, int id) {
        row(list, position).findViewById(id).performClick();
    }

    /** The text the row shows in the view of the given id. */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A delivery address of the member, made on the server; its id. */
    private static long newAddress() throws Exception {
        // The address line embeds System.nanoTime so each call makes a distinct address; the id of
        // the new one is read from the answer's content field.
        return new JSONObject(call("mine/address/add", "receiverName=Lily&receiverMobile=13800000001&receiverDistrict=Hangzhou"
                + "&receiverAddress=" + System.nanoTime() + "+West+Lake+Road")).getLong("content");
    }

    /** How the server holds the order to be paid (0 not asked yet, 1 WeChat, 2 Alipay). */
    private static int payType(String ordersNo) {
        // Scans the first page of up to 50 orders; an order not on it gives -1, and any failure
        // becomes an AssertionError so the method can run inside waitFor's lambda without a
        // checked exception.
        try {
            JSONArray list = new JSONObject(call("commerce/order/list", "pageNo=0&pageSize=50")).getJSONArray("content");
            for (int i = 0; i < list.length(); i++) {
                if (list.getJSONObject(i).getString("ordersNo").equals(ordersNo)) {
                    return list.getJSONObject(i).getInt("payType");
                }
            }
            return -1;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The first product of the store home page the tab shows, as its page's link carries it. */
    private static String firstProduct(BridgeWebView home) throws Exception {
        // The link is the jumpUrl of a goOtherPages call in the home page's HTML-escaped JSON,
        // taken up to the first '&', so the escape that ends the value also ends the match.
        Matcher m = Pattern.compile("goOtherPages',\\{&quot;jumpUrl&quot;:&quot;([^&]*)&quot;").matcher(call(loaded(home).substring(HOST.length()), null));
        assertTrue(m.find());
        return m.group(1);
    }

    /** A seed work's detail shares to each platform the server's share content of its look. */
    @Test
    public void shareWorkToEachPlatform() throws Exception {
        startLoggedIn();
        Application app = RuntimeEnvironment.getApplication();
        // Grants CALL_PHONE and GET_ACCOUNTS on the shadow application before the detail screen
        // opens.
        shadowOf(app).grantPermissions(android.Manifest.permission.CALL_PHONE, android.Manifest.permission.GET_ACCOUNTS);
        // Uses the first work of the server's first page of ten recommended works; the test needs
        // at least one.
        JSONArray works = new JSONObject(call("discover/listrecommended", "pageNo=0&pageSize=10")).getJSONArray("content");
        Intent intent = new Intent(app, WorkDetailActivity.class).putExtra("id", works.getJSONObject(0).getLong("id"));
        WorkDetailActivity detail = AppStart.open(intent);
        SHARE_MEDIA[] platforms = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};
        int[] items = {R.id.share_wechat_iv, R.id.share_wechat_friendster_iv, R.id.share_qq_iv, R.id.share_qq_zone_iv, R.id.share_blog_iv};
        for (int i = 0; i < items.length; i++) {
            // The share dialog is opened again for each platform, and the latest dialog is looked
            // up after each open.
            detail.findViewById(R.id.work_detail_share_llyt).performClick();
            AppStart.idle(100);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof ShareDialog);
            // The share recorded before the click is kept so the wait ends only once a different
            // ShareAction object has been recorded.
            ShareAction before = ShareAction.getLastShare();
            dialog.findViewById(items[i]).performClick();
            assertTrue(AppStart.waitFor(() -> ShareAction.getLastShare() != before, 10000));
            ShareAction share = ShareAction.getLastShare();
            assertEquals(platforms[i], share.getPlatform());
            assertTrue(share.getMedia().getTitle().startsWith("Face3D look: "));
            assertTrue(share.getMedia().toUrl().startsWith(HOST + "share/"));
            // Only the first platform, WEIXIN, is expected to share a UMMin; each of the other
            // four expects another media type.
            assertEquals(i == 0, share.getMedia() instanceof UMMin);
        }
        // The last share is the SINA one; its URL without HOST is fetched to check that the page
        // holds the shared description.
        String page = call(ShareAction.getLastShare().getMedia().toUrl().substring(HOST.length()), null);
        assertTrue(page.contains(ShareAction.getLastShare().getMedia().getDescription()));
    }

    /** The store tab shows the store home; its links open store pages and its login button opens login; a page
     * opened before logging in asks for login through the bridge and comes back with the session; after the home's login the
     * page it names opens. */
    @Test
    public void storeTabOpensPagesAndLogin() throws Exception {
        AppStart.prepareDevice();
        Activity main = AppStart.launch(2);
        BridgeWebView home = (BridgeWebView) tab(main, 2, "fragment_store").getView().findViewById(R.id.store_webview);
        // The store home is expected to load a URL starting with the store path and toolType=4.
        assertTrue(loaded(home).startsWith(HOST + "store/?toolType=4&"));
        page(home, "goLogin", new JSONObject().put("jumpUrl", HOST + "store/").toString());
        // goLogin starts LoginActivity for a result; the intent is kept so the result can be
        // delivered back against it.
        Intent cancelled = AppStart.nextStarted(3000);
        LoginActivity left = AppStart.open(cancelled);
        left.finish(); // a login left without logging in opens no page
        // Hands the unfinished login's result back to the main screen; with no login made, nothing
        // else may start within 500 ms.
        shadowOf(main).receiveResult(cancelled, shadowOf(left).getResultCode(), shadowOf(left).getResultIntent());
        assertNull(AppStart.nextStarted(500));
        String product = firstProduct(home);
        page(home, "goOtherPages", new JSONObject().put("jumpUrl", product).toString());
        StoreWebViewActivity store = next(StoreWebViewActivity.class);
        assertEquals(product, store.getIntent().getStringExtra("url"));
        BridgeWebView web = (BridgeWebView) store.findViewById(R.id.stores_webview);
        // Before this page's login its URL carries no token.
        assertFalse(loaded(web).contains("token="));
        page(web, "goLogin", new JSONObject().put("jumpUrl", product).toString());
        // Once the login result reaches the store screen, its web view's last URL must carry the
        // session's token and the server's page for that URL must hold the favorite form.
        logInFor(store);
        String url = loaded(web);
        assertTrue(url.contains("token=" + UserSession.getInstance().getSession().getAccessToken()));
        assertTrue(call(url.substring(HOST.length()), null).contains("id=\"favorite\""));

        // This time the home's goLogin ends in a real login, after which the jumpUrl it named must
        // open in StoreWebViewActivity.
        page(home, "goLogin", new JSONObject().put("jumpUrl", HOST + "store/").toString());
        logInFor(main);
        assertEquals(HOST + "store/", next(StoreWebViewActivity.class).getIntent().getStringExtra("url"));
    }

    /** Logs in on the login screen that the activity started and hands the result back to it. */
    private static void logInFor(Activity activity) throws Exception {
        Intent loginIntent = AppStart.nextStarted(3000);
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        LoginActivity login = AppStart.open(loginIntent);
        assertTrue(AppStart.login(login, "13800000001", "face3d2024"));
        // Waits up to 10000 ms for the login screen to finish, so its result code and intent are
        // set before they are handed back.
        assertTrue(AppStart.waitFor(login::isFinishing, 10000));
        shadowOf(activity).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        AppStart.idle(200);
    }

    /** A product page's bridge titles the screen, shares the page, picks an address for the order form,
     * and the order bought in it is listed in my orders; an empty title hides the toolbar, the store home's closes. */
    @Test
    public void storePageBridgeBuysAndListsOrder() throws Exception {
        Activity main = startLoggedIn();
        // A fresh address gives the address list a row whose id is known.
        long addressId = newAddress();
        BridgeWebView home = (BridgeWebView) tab(main, 2, "fragment_store").getView().findViewById(R.id.store_webview);
        String product = firstProduct(home);
        page(home, "goOtherPages", new JSONObject().put("jumpUrl", product).toString());
        StoreWebViewActivity store = next(StoreWebViewActivity.class);
        BridgeWebView web = (BridgeWebView) store.findViewById(R.id.stores_webview);
        // A non-empty isShowTabBar is expected to become the toolbar title; further down, an empty
        // one hides the toolbar and BiU ME finishes the screen.
        page(web, "monitorHome", "{\"isShowTabBar\":\"Rose lipstick\"}");
        assertEquals("Rose lipstick", ((TextView) store.findViewById(R.id.toolbar_center_title_txt)).getText().toString());

        page(web, "openShare", new JSONObject().put("jumpUrl", product).put("title", "Rose").put("content", "A lipstick").put("pic", "p.png").toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.share_blog_iv).performClick();
        // The wait matches on the product URL so a share recorded earlier in the JVM is not taken
        // for this one.
        assertTrue(AppStart.waitFor(() -> ShareAction.getLastShare() != null && product.equals(ShareAction.getLastShare().getMedia().toUrl()), 5000));
        assertEquals(SHARE_MEDIA.SINA, ShareAction.getLastShare().getPlatform());
        assertEquals("Rose", ShareAction.getLastShare().getMedia().getTitle());

        page(web, "goAddressList", new JSONObject().put("jumpUrl", product).toString());
        Intent pick = AppStart.nextStarted(3000);
        // The picker intent must carry 801 as intent_from.
        assertEquals(801, pick.getIntExtra("intent_from", -1));
        AddressManagerActivity addresses = AppStart.open(pick);
        RecyclerView list = (RecyclerView) addresses.findViewById(R.id.address_manager_rclv);
        assertTrue(AppStart.waitFor(() -> list.getAdapter().getItemCount() > 0, 10000));
        int row = 0;
        // Walks the adapter's items to the new address; if it is absent the index runs past the
        // end and get throws.
        while (((AddressAdapter) list.getAdapter()).getItems().get(row).getId() != addressId) {
            row++;
        }
        clickRow(list, row, R.id.address_manager_content_llyt);
        assertEquals(addressId, shadowOf(addresses).getResultIntent().getLongExtra("addressId", -1));
        // The picked address is checked on the result before the result is handed to the store
        // screen, which is expected to reload with addressId appended.
        shadowOf(store).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        AppStart.idle(200);
        String url = loaded(web);
        assertTrue(url, url.endsWith("&addressId=" + addressId));

        // Posts the reloaded page's buy form with quantity 2 and a remark, which makes an order on
        // the server.
        submit(url, "buy", "quantity=2&remark=gift");
        page(web, "goOrdersList", "{}");
        MySroreOrderActivity orders = next(MySroreOrderActivity.class);
        RecyclerView rows = ((SwipeRecyclerView) orders.findViewById(R.id.my_store_order_srlv)).getRecyclerView();
        // Three positions are needed: position 1 is read for count, amount and address, position 2
        // for the summary text, and the amount comes from the item at position 2.
        assertTrue(AppStart.waitFor(() -> rows.getAdapter().getItemCount() >= 3, 10000));
        String amount = ((OrderAdapter) rows.getAdapter()).getItems().get(2).getAmount();
        View item = row(rows, 1);
        assertEquals("x 2", text(item, R.id.item_order_count_tv));
        assertEquals("\uffe5" + amount, text(item, R.id.item_order_amount_tv));
        assertTrue(text(item, R.id.item_order_standart_tv).contains("West Lake Road"));
        assertEquals("\u51712\u4ef6\u5546\u54c1 \u5408\u8ba1\uff1a" + amount, text(row(rows, 2), R.id.item_order_des_tv));
        page(web, "monitorHome", "{\"isShowTabBar\":\"\"}");
        assertEquals(View.GONE, store.findViewById(R.id.toolbar).getVisibility());
        page(web, "monitorHome", "{\"isShowTabBar\":\"BiU ME\"}");
        assertTrue(store.isFinishing());
    }

    /** An order from my orders is paid with Alipay and with WeChat (pay type 3 asks for nothing); each stays
     * unpaid and ends on the fail page, with no loading spinner left over it. */
    @Test
    public void payingEndsUnpaidOnFailPage() throws Exception {
        Activity main = startLoggedIn();
        newAddress();
        BridgeWebView home = (BridgeWebView) tab(main, 2, "fragment_store").getView().findViewById(R.id.store_webview);
        submit(firstProduct(home) + "&token=" + UserSession.getInstance().getSession().getAccessToken(), "buy", "quantity=1");
        tab(main, 3, "fragment_mine").getView().findViewById(R.id.my_order_rlyt).performClick();
        MySroreOrderActivity orders = next(MySroreOrderActivity.class);
        RecyclerView rows = ((SwipeRecyclerView) orders.findViewById(R.id.my_store_order_srlv)).getRecyclerView();
        assertTrue(AppStart.waitFor(() -> rows.getAdapter().getItemCount() >= 3, 10000));
        // The order number is read from adapter item 0, and the detail button clicked is in row 2;
        // the test expects both to belong to the order just bought.
        String no = ((OrderAdapter) rows.getAdapter()).getItems().get(0).getOrdersNo();
        clickRow(rows, 2, R.id.item_order_go_detail_btn);
        StoreWebViewActivity store = next(StoreWebViewActivity.class);
        BridgeWebView web = (BridgeWebView) store.findViewById(R.id.stores_webview);
        assertTrue(loaded(web).startsWith(HOST + "commerce/orderDetails?ordersNo=" + no));
        String fail = HOST + "store/payFail?ordersNo=" + no;
        // One JSON object serves all three goPay calls; put replaces payType and failUrl in place,
        // so each call carries the earlier fields plus the changed ones.
        JSONObject pay = new JSONObject().put("ordersNo", no).put("noType", 1).put("jumpUrl", loaded(web))
                .put("successUrl", HOST + "store/paySuccess?ordersNo=" + no).put("failUrl", fail);
        // Pay type 3 is expected to ask the server for nothing, so after a second of idling the
        // order's payType stays 0.
        page(web, "goPay", pay.put("payType", 3).toString());
        AppStart.idle(1000);
        assertEquals(0, payType(no));
        // Alipay, pay type 2, is expected to land on failUrl with the order still unpaid and no
        // dialog left showing.
        page(web, "goPay", pay.put("payType", 2).toString());
        assertTrue(AppStart.waitFor(() -> loaded(web).startsWith(fail), 10000));
        assertTrue(call(loaded(web).substring(HOST.length()), null).contains("still unpaid"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The WeChat call gets its own failUrl so the later wait can tell its landing page from
        // the Alipay one.
        page(web, "goPay", pay.put("payType", 1).put("failUrl", fail + "&wechat=1").toString());
        assertTrue(AppStart.waitFor(() -> payType(no) == 1, 10000));
        // Builds the answer the WeChat app would send: a PayResp with the user-cancel code, in a
        // bundle addressed to the app's WXPayEntryActivity, sent through the SDK's MMessageActV2.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = main.getPackageName();
        args.targetClassName = main.getPackageName() + ".wxapi.WXPayEntryActivity";
        Bundle result = new Bundle();
        PayResp resp = new PayResp();
        resp.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        resp.toBundle(result);
        result.putString("wx_token_key", "com.tencent.mm.openapi.token");
        args.bundle = result;
        MMessageActV2.send(main, args);
        // Opens the started pay entry activity so it handles the cancelled response.
        AppStart.open(AppStart.nextStarted(3000));
        assertTrue(AppStart.waitFor(() -> loaded(web).startsWith(fail + "&wechat=1"), 10000));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A product added to favourites in its page is listed in my favourite products, which open its page. */
    @Test
    public void favouriteProductIsListed() throws Exception {
        Activity main = startLoggedIn();
        BridgeWebView home = (BridgeWebView) tab(main, 2, "fragment_store").getView().findViewById(R.id.store_webview);
        String product = firstProduct(home) + "&token=" + UserSession.getInstance().getSession().getAccessToken();
        // The favorite form is posted once; if the page still offers Add to favourites afterwards,
        // it is posted again, so the product ends as a favourite whichever state it started in.
        submit(product, "favorite", "");
        if (call(product.substring(HOST.length()), null).contains("Add to favourites")) {
            submit(product, "favorite", "");
        }
        tab(main, 3, "fragment_mine").getView().findViewById(R.id.goods_collect_rlyt).performClick();
        MyStoreCollectActivity collect = next(MyStoreCollectActivity.class);
        RecyclerView rows = ((SwipeRecyclerView) collect.findViewById(R.id.my_store_collect_srlv)).getRecyclerView();
        assertTrue(AppStart.waitFor(() -> rows.getAdapter().getItemCount() > 0, 10000));
        // Takes the digits of the productId parameter; for productDetails?productId=12&token=x it
        // gives 12.
        long id = Long.parseLong(product.replaceAll(".*productId=(\\d+).*", "$1"));
        int row = 0;
        while (((SroreCollectAdapter) rows.getAdapter()).getItems().get(row).getId() != id) {
            row++;
        }
        // Clicks the row whose adapter item has that id, found the same way as the address row
        // above.
        clickRow(rows, row, R.id.item_store_collect_llyt);
        assertTrue(next(StoreWebViewActivity.class).getIntent().getStringExtra("url").endsWith("productDetails?productId=" + id));
    }
}
