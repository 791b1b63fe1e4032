// Stand-in of the app's API server (stubs/server, replacement of the real backend): the pages the app opens in a WebView.
package face3d.stub;

import face3d.stub.StubServer.ApiErr;
import face3d.stub.StubServer.Page;
import face3d.stub.StubServer.Req;

import java.util.Map;
import java.util.concurrent.Callable;

import static face3d.stub.Json.o;

/**
 * Small HTML pages: the store (home, product, order, pay result), terms, FAQ and share pages.
 * Buttons call the app's JsBridge handlers (goOtherPages, goLogin, monitorHome, openShare,
 * goAddressList, goOrdersList, goPay) with a JSON string; without a bridge, links navigate.
 */
final class Pages {
    private static final String JS = "<script>function bridge(n,d){var b=window.WebViewJavascriptBridge;"
            + "if(b){b.callHandler(n,JSON.stringify(d||{}),function(){});return false;}return true;}"
            + "function onBridge(n,d){if(window.WebViewJavascriptBridge)bridge(n,d);"
            + "else document.addEventListener('WebViewJavascriptBridgeReady',function(){bridge(n,d);},false);}</script>";

    static String esc(Object v) {
        return String.valueOf(v).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    /** A whole page; monitor is the title sent to monitorHome when the bridge is ready (null: none). */
    static Page page(String title, String monitor, String body) {
        return new Page("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title>" + JS + "<style>body{font-family:sans-serif;margin:12px}img{max-width:100%}"
                + ".item{display:block;padding:8px 0;border-bottom:1px solid #ddd}button{margin:4px 0;padding:8px}</style></head><body>"
                + (monitor == null ? "" : "<script>onBridge('monitorHome'," + Json.write(o("isShowTabBar", monitor)) + ")</script>")
                + "<h2>" + esc(title) + "</h2>" + body + "</body></html>");
    }

    /** A button calling a bridge handler. */
    static String button(String id, String label, String handler, Map<String, Object> data) {
        return "<button id=\"" + id + "\" onclick=\"bridge('" + handler + "'," + esc(Json.write(data)) + ")\">" + esc(label) + "</button><br>";
    }

    /** A link that goes through a bridge handler in the app and navigates in a plain browser. */
    static String link(String href, String label, String handler, Map<String, Object> data) {
        return "<a class=\"item\" href=\"" + esc(href) + "\" onclick=\"return bridge('" + handler + "'," + esc(Json.write(data)) + ")\">" + label + "</a>";
    }

    /** An absolute URL on this server keeping the session token. */
    static String url(String path, Req r) {
        return StubServer.host + path + (r.token == null || r.token.isEmpty() ? "" : (path.contains("?") ? "&" : "?") + "token=" + r.token);
    }

    static Page redirect(String path, Req r) { return new Page(303, "", url(path, r)); }

    static Page form(Req r, Callable<Page> action) throws Exception {
        try {
            return action.call();
        } catch (ApiErr e) {
            String back = "1111".equals(e.code) ? "" : "<p><a href=\"javascript:history.back()\">Back</a></p>";
            return page("Store", null, "<p id=\"error\" data-code=\"" + e.code + "\">" + esc(e.getMessage()) + "</p>" + back
                    + ("1111".equals(e.code) ? button("login", "Log in", "goLogin", o("jumpUrl", StubServer.host + "store/")) : ""));
        }
    }

    static Page home(Api api, Req r) {
        StringBuilder b = new StringBuilder();
        if (api.meOpt(r) == null) b.append(button("login", "Log in", "goLogin", o("jumpUrl", StubServer.host + "store/")));
        for (Api.Product p : api.products.values()) {
            String path = "store/productDetails?productId=" + p.id;
            b.append(link(url(path, r), "<img src=\"" + StubServer.host + "img/" + esc(p.pic) + "\" width=\"64\"> " + esc(p.name) + " &yen;" + esc(p.price),
                    "goOtherPages", o("jumpUrl", StubServer.host + path)));
        }
        return page("BiU ME Store", "BiU ME", b.toString());
    }

    static Page product(Api api, Req r) throws Exception {
        return form(r, () -> {
            Api.Product p = api.product(r.l("productId", -1));
            String self = StubServer.host + "store/productDetails?productId=" + p.id;
            Api.User u = api.meOpt(r);
            StringBuilder b = new StringBuilder("<img src=\"" + StubServer.host + "img/" + esc(p.pic) + "\"><p id=\"price\">&yen;" + esc(p.price)
                    + "</p><p>" + esc(p.desc) + "</p>");
            b.append(button("share", "Share", "openShare", o("jumpUrl", self, "title", p.name, "content", p.desc, "pic", p.pic)));
            if (u == null) return page(p.name, p.name, b + button("login", "Log in to buy", "goLogin", o("jumpUrl", self)));
            boolean fav = api.favsOf(u.id).contains(p.id);
            b.append("<form method=\"post\" action=\"" + StubServer.host + "store/favorite\">" + hidden("productId", p.id) + hidden("token", r.token)
                    + "<button id=\"favorite\">" + (fav ? "Remove from favourites" : "Add to favourites") + "</button></form>");
            Map<String, Object> a = api.addresses.get(r.l("addressId", -1));
            if (a == null || api.addressOwner.get((Long) a.get("id")) != u.id) {
                a = null;
                for (Map.Entry<Long, Map<String, Object>> e : api.addresses.entrySet())
                    if (api.addressOwner.get(e.getKey()) == u.id && Integer.valueOf(1).equals(e.getValue().get("isDefault"))) a = e.getValue();
            }
            b.append("<p id=\"address\">" + (a == null ? "No delivery address yet" : esc(a.get("receiverName") + " " + a.get("receiverMobile") + " "
                    + a.get("receiverDistrict") + " " + a.get("receiverAddress"))) + "</p>");
            b.append(button("chooseAddress", "Choose address", "goAddressList", o("jumpUrl", self)));
            if (a != null) b.append("<form method=\"post\" action=\"" + StubServer.host + "store/buy\">" + hidden("productId", p.id) + hidden("token", r.token)
                    + hidden("addressId", a.get("id")) + "Quantity <input name=\"quantity\" type=\"number\" min=\"1\" value=\"1\"> "
                    + "Note <input name=\"remark\"><br><button id=\"buy\">Buy now</button></form>");
            b.append(button("orders", "My orders", "goOrdersList", o()));
            return page(p.name, p.name, b.toString());
        });
    }

    static String hidden(String k, Object v) { return "<input type=\"hidden\" name=\"" + k + "\" value=\"" + esc(v == null ? "" : v) + "\">"; }

    static Page order(Api api, Req r) throws Exception {
        return form(r, () -> {
            Api.Order x = api.ownOrder(api.me(r), r.s("ordersNo", ""));
            Api.Product p = api.products.get(x.productId);
            String q = "?ordersNo=" + x.no, self = StubServer.host + "store/orderDetails" + q;
            StringBuilder b = new StringBuilder("<p>Order " + esc(x.no) + "</p><p>" + esc(p.name) + " &times; " + x.qty + "</p><p id=\"amount\">&yen;"
                    + esc(x.amount) + "</p><p>" + esc(x.address) + "</p><p id=\"status\">" + (x.paid ? "Paid" : "Unpaid") + "</p>");
            if (!x.paid) for (int type = 1; type <= 2; type++)
                b.append(button("pay" + type, type == 1 ? "Pay with WeChat" : "Pay with Alipay", "goPay", o("ordersNo", x.no, "payType", type, "noType", 1,
                        "jumpUrl", self, "successUrl", StubServer.host + "store/paySuccess" + q, "failUrl", StubServer.host + "store/payFail" + q)));
            b.append(button("orders", "My orders", "goOrdersList", o()));
            return page("Order details", "Order details", b.toString());
        });
    }

    static Page payResult(Api api, Req r, boolean ok) throws Exception {
        return form(r, () -> {
            Api.Order x = api.ownOrder(api.me(r), r.s("ordersNo", ""));
            String title = ok && x.paid ? "Payment succeeded" : "Payment not completed";
            return page(title, title, "<p id=\"status\">" + (x.paid ? "The order is paid." : "The order is still unpaid.") + "</p>"
                    + "<a class=\"item\" id=\"order\" href=\"" + esc(url("store/orderDetails?ordersNo=" + x.no, r)) + "\">Order details</a>"
                    + button("orders", "My orders", "goOrdersList", o()));
        });
    }

    static Page terms(int type) {
        String[] t = {"User terms", "Privacy policy", "Service agreement", "User terms"};
        String title = t[type >= 1 && type <= 3 ? type : 0];
        return page(title, null, "<p>This is the " + esc(title.toLowerCase()) + " of Face3D.</p><p>Your face models and looks are stored for your account only, "
                + "and you can delete them at any time from the app.</p><p>Works you publish can be seen, liked and commented on by other members.</p>");
    }

    static Page faq() {
        return page("FAQ", null, "<h4>How do I make my 3D face?</h4><p>Open Biu, scan your face and save the model.</p>"
                + "<h4>How do I try a look?</h4><p>Pick a look in Biu; it is put on your default face model.</p>"
                + "<h4>How do I share?</h4><p>Tap share on a look or a work and choose where to send it.</p>");
    }

    static Page share(Map<String, Object> s) {
        if (s == null) return new Page(404, page("Not found", null, "<p>This share no longer exists.</p>").body, null);
        String img = String.valueOf(s.get("image"));
        return page(String.valueOf(s.get("title")), null, (img.isEmpty() ? "" : "<img src=\"" + StubServer.host + "img/" + esc(img) + "\">")
                + "<p>" + esc(s.get("content")) + "</p>");
    }
}
