/*
 * Exercises commerce flows: ordering a product, paying with a coupon, charge card and balance,
 * paying through WeChat and Alipay, pending orders, account top-up, coupons and activation codes.
 * The helpers at the bottom build each screen the way its launcher does. orderPage goes from
 * PayInfoActivity through its buy button to the order page. myTab walks from the launcher intent
 * through ShowActivity and the screen it starts to MainActivity's My tab. next waits for a started
 * activity and builds it. Expected values are read from the server through get using the session's
 * token, so assertions follow the server's data. balance is read again after an action to check
 * its effect on the server.
 */
package com.sysavan.zhike;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.domain.OrderPay;
import com.sysavan.zhike.ui.activity.CommonActivity;
import com.sysavan.zhike.ui.activity.other.MainActivity;
import com.sysavan.zhike.ui.activity.other.PayInfoActivity;
import com.sysavan.zhike.ui.activity.other.ShowActivity;
import com.sysavan.zhike.ui.activity.user.LoginActivity;
import com.sysavan.zhike.ui.fragment.pay.CommodityIntroduceFragment;
import com.sysavan.zhike.ui.fragment.pay.OrderPayFragment;
import com.sysavan.zhike.ui.fragment.pay.PaySuccessFragment;
import com.sysavan.zhike.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Commerce jobs from the app's start against the replacement server. */
public class CommerceTest extends AppTestBase {

    /** Coupon, charge card and balance bring the total to 0 → pay success → Study tab. */
    @Test
    public void buyWithCouponCardAndBalance() {
        // The OrderPay the order page was started with holds the coupons and charge cards on
        // offer.
        CommonActivity pay = orderPage(12);
        OrderPay op = (OrderPay) pay.getIntent().getSerializableExtra(OrderPayFragment.ORDERPAY);
        JsonObject p = get(UrlConfig.API_V3_0_PRODUCT, 12).getAsJsonObject("data");
        // Amounts are whole units. A coupon's money is an int, while a card's money is a string
        // parsed below.
        int price = p.get("price").getAsInt(), balance = balance(), coupon = op.getData().getCoupons().get(0).getMoney();
        int card = Integer.parseInt(op.getData().getCharges().get(0).getMoney());
        // The price shows as "￥" plus a double, so 99 appears as "￥99.0". The balance shows with
        // two decimals.
        assertTrue(texts(pay.getWindow().getDecorView()).containsAll(List.of(p.get("name").getAsString(),
                "￥" + (double) price, String.format("￥%.2f", (double) balance))));
        ExpandableListView el = pay.findViewById(R.id.el_order_pay);
        // Picks the first coupon in group 0 and the first card in group 1. For example, price 99,
        // coupon 20 and card 30 give "￥49.00".
        clickChild(el, 0, 0);
        clickChild(el, 1, 0);
        TextView total = pay.findViewById(R.id.tv_pay_num);
        assertEquals(String.format("￥%.2f", (double) (price - coupon - card)), total.getText().toString());
        // Turning on the balance covers the rest, bringing the total to 0.00. tv_ye then shows the
        // balance minus the discounted total; the test expects the balance to cover it.
        pay.findViewById(R.id.tb_ye).performClick();
        assertEquals("￥0.00", total.getText().toString());
        assertEquals("balance left after the discounted total", "￥" + (double) (balance - (price - coupon - card)),
                ((TextView) pay.findViewById(R.id.tv_ye)).getText().toString());
        // A zero total goes straight to the pay-success screen, which starts MainActivity with
        // POSITION 1. The server's balance must then have dropped by the discounted total.
        pay.findViewById(R.id.tv_pay_sumit_order).performClick();
        CommonActivity done = next(pay);
        assertEquals(PaySuccessFragment.class, done.getIntent().getSerializableExtra(CommonActivity.CLAZ));
        Intent study = shadowOf(done).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), study.getComponent().getClassName());
        assertEquals(1, study.getIntExtra(MainActivity.POSITION, 0));
        assertEquals(balance - (price - coupon - card), balance());
    }

    /** A total left to pay goes to WeChat or Alipay; the stand-ins answer unpaid, the order stays pending. */
    @Test
    public void externalPayUnpaid() {
        // No discount is chosen, so a total stays to pay and goes to WeChat by default. Both the
        // WXPayEntryActivity and the order page finish with the failure toast.
        CommonActivity pay = orderPage(16);
        pay.findViewById(R.id.tv_pay_sumit_order).performClick();
        Activity wx = next(pay);
        assertTrue(wx instanceof WXPayEntryActivity && wx.isFinishing() && pay.isFinishing());
        assertEquals("订单支付失败,请重试", ShadowToast.getTextOfLatestToast());
        String orderId = ((OrderPay) pay.getIntent().getSerializableExtra(OrderPayFragment.ORDERPAY)).getData().getOrderId();
        // The order id must still appear in the server's order list.
        assertTrue(get(UrlConfig.API_MOBILE_ORDERS).toString().contains("\"" + orderId + "\""));

        CommonActivity pay2 = orderPage(16);
        // Alipay is chosen instead. The toast is cleared so the wait sees a new failure toast, and
        // the order page stays open.
        pay2.findViewById(R.id.ll_order_zhifubao).performClick();
        pay2.findViewById(R.id.tv_pay_sumit_order).performClick();
        ShadowToast.reset();
        assertTrue(waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(pay2.isFinishing());
    }

    /** With an expired session, buying opens login and submitting fails with 订单支付失败. */
    @Test
    public void expiredSession() {
        // Both pages are built while logged in, since each helper calls login, and only then is
        // the token swapped.
        CommonActivity pay = orderPage(16);
        CommonActivity intro = intro(16);
        expireSession();
        pay.findViewById(R.id.tv_pay_sumit_order).performClick();
        assertTrue(waitFor(pay::isFinishing));
        assertEquals("订单支付失败,请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(SysaVanApplication.isLogin());

        // Second half: log in again and expire the token. The intro's buy button then starts
        // LoginActivity with a different toast and logs out.
        login();
        expireSession();
        intro.findViewById(R.id.tv_buy).performClick();
        assertTrue(waitFor(() -> shadowOf(intro).peekNextStartedActivity() != null));
        assertEquals(LoginActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(SysaVanApplication.isLogin());
    }

    /** My shows the pending-order count; the list shows the server's orders; one opens the order page. */
    @Test
    public void pendingOrders() {
        // Creates a pending order so the list is not empty. The My tab's count must equal the size
        // of the server's list.
        orderPage(16);
        MainActivity main = myTab().get();
        JsonArray orders = get(UrlConfig.API_MOBILE_ORDERS).getAsJsonArray("data");
        TextView count = main.findViewById(R.id.tv_my_wait_order_num);
        assertTrue(waitFor(() -> count.getText().toString().equals("" + orders.size())));
        CommonActivity list = open(main, R.id.tv_my_wait_order);
        ListView lv = list.findViewById(R.id.loadmore_lv);
        JsonObject first = orders.get(0).getAsJsonObject();
        String name = first.get("name").getAsString(), price = first.get("commodityPrice").getAsString();
        // createtime is epoch milliseconds, formatted with the JVM's default time zone.
        String date = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(first.get("createtime").getAsLong()));
        assertTrue(waitFor(() -> texts(lv).containsAll(List.of(name, "￥" + price, date))));
        list.findViewById(R.id.tv_pay).performClick();
        assertEquals("请选择一个订单", ShadowToast.getTextOfLatestToast());
        // Paying with nothing selected only shows a toast. List position 1 selects the server's
        // first order, as the id check below confirms.
        lv.performItemClick(lv.getChildAt(1), 1, 0);
        list.findViewById(R.id.tv_pay).performClick();
        CommonActivity pay = next(list);
        assertEquals(first.get("id").getAsString(), ((OrderPay) pay.getIntent().getSerializableExtra(OrderPayFragment.ORDERPAY)).getData().getOrderId());
        // The price string is shown as a double, so "99" appears as "￥99.0".
        assertTrue(texts(pay.getWindow().getDecorView()).containsAll(List.of(name, "￥" + Double.parseDouble(price))));
    }

    /** The balance comes from the server; an amount under 1 is refused; a top-up order goes to WeChat. */
    @Test
    public void balanceAndTopUp() {
        CommonActivity acc = open(myTab().get(), R.id.tv_my_account);
        TextView ye = acc.findViewById(R.id.tv_my_accounts_ye);
        int balance = balance();
        // The balance is shown as "￥" plus the integer, with no decimals.
        assertTrue(waitFor(() -> ye.getText().toString().equals("￥" + balance)));
        EditText amount = acc.findViewById(R.id.et_my_accounts_charge_money);
        // "0.5" is under 1 and "." is not a number. Both get the same refusal toast.
        for (String bad : List.of("0.5", ".")) {
            amount.setText(bad);
            acc.findViewById(R.id.tv_pay).performClick();
            assertEquals("请输入大于1的金额", ShadowToast.getTextOfLatestToast());
        }
        amount.setText("50");
        acc.findViewById(R.id.tv_pay).performClick();
        // A valid amount clears the field once the top-up order is made. WeChat then reports
        // failure and the server's balance is unchanged.
        assertTrue(waitFor(() -> amount.getText().length() == 0));
        assertTrue(follow(acc) instanceof WXPayEntryActivity);
        assertEquals("充值失败", ShadowToast.getTextOfLatestToast());
        assertEquals(balance, balance());
    }

    /** Coupons listed from the server (count on My); a coupon activated by code is then listed. */
    @Test
    public void couponsListedAndActivated() {
        ActivityController<MainActivity> ctl = myTab();
        MainActivity main = ctl.get();
        JsonArray cs = get(UrlConfig.API_MOBILE_CARDS).getAsJsonArray("data");
        TextView count = main.findViewById(R.id.tv_my_num);
        assertTrue(waitFor(() -> count.getText().toString().equals("" + cs.size())));
        CommonActivity coupons = open(main, R.id.tv_my_Coupon);
        JsonObject c = cs.get(0).getAsJsonObject();
        assertTrue(waitFor(() -> texts(coupons.findViewById(R.id.loadmore_lv)).containsAll(
                List.of(c.get("date").getAsString(), c.get("money").getAsString()))));
        coupons.findViewById(R.id.tv_tbb_right_title).performClick();
        CommonActivity act = next(coupons);
        ((EditText) act.findViewById(R.id.et_activate_coupon)).setText("YHQ20");
        act.findViewById(R.id.tv_activation_coupon_now).performClick();
        assertTrue(waitFor(act::isFinishing));
        assertEquals("激活成功", ShadowToast.getTextOfLatestToast());
        // Pause and resume make the My tab read the count again, which must be one higher.
        ctl.pause().resume();
        assertTrue(waitFor(() -> count.getText().toString().equals("" + (cs.size() + 1))));
        CommonActivity again = open(main, R.id.tv_my_Coupon);
        assertTrue(waitFor(() -> texts(again.findViewById(R.id.loadmore_lv)).contains("20")));
    }

    /** A course-card code is activated: server message, then the Study tab. */
    @Test
    public void courseCardActivated() {
        CommonActivity act = open(myTab().get(), R.id.tv_my_activation);
        assertTrue(texts(act.getWindow().getDecorView()).contains("请输入课程激活卡卡号"));
        ((EditText) act.findViewById(R.id.et_activate_coupon)).setText("KC2016A");
        act.findViewById(R.id.tv_activation_coupon_now).performClick();
        // nextIntent only peeks, so the intent is read here without building MainActivity.
        Intent study = nextIntent(act);
        assertEquals(MainActivity.class.getName(), study.getComponent().getClassName());
        assertEquals(1, study.getIntExtra(MainActivity.POSITION, 0));
        String name = get(UrlConfig.API_V3_0_PRODUCT, 13).getAsJsonObject("data").get("name").getAsString();
        // The success toast names product 13, read from the server.
        assertEquals("激活成功：" + name, ShadowToast.getTextOfLatestToast());
        assertTrue(act.isFinishing());
    }

    /** An empty code sends nothing; a wrong code shows the server's message and stays. */
    @Test
    public void badCode() {
        CommonActivity act = open(myTab().get(), R.id.tv_my_activation);
        ShadowToast.reset();
        // With an empty code, one idle and a toast count of zero since the reset show nothing was
        // sent.
        act.findViewById(R.id.tv_activation_coupon_now).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, ShadowToast.shownToastCount());
        ((EditText) act.findViewById(R.id.et_activate_coupon)).setText("NOSUCH");
        act.findViewById(R.id.tv_activation_coupon_now).performClick();
        assertTrue(waitFor(() -> "激活码无效".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(act.isFinishing());
    }

    /** The order page's call button dials customer service. */
    @Test
    public void callCustomerService() {
        CommonActivity pay = orderPage(16);
        pay.findViewById(R.id.tv_order_pay_call).performClick();
        Intent dial = shadowOf(pay).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    /** Logged in: the product page as its launcher builds it, loaded. */
    static CommonActivity intro(int productId) {
        // Logs in first. An enabled buy button marks the product as loaded.
        login();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra(CommonActivity.CLAZ, CommodityIntroduceFragment.class).putExtra("id", productId);
        CommonActivity intro = Robolectric.buildActivity(CommonActivity.class, i).setup().get();
        assertTrue(waitFor(intro.findViewById(R.id.tv_buy)::isEnabled));
        return intro;
    }

    /** The syllabus's buy page (PayInfoActivity, as its launch builds it from the server's product) → 购买 → the order page. */
    static CommonActivity orderPage(int productId) {
        login();
        // PayInfoActivity gets the same id, commodityName and price extras, taken from the
        // server's product.
        JsonObject p = get(UrlConfig.API_V3_0_PRODUCT, productId).getAsJsonObject("data");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PayInfoActivity.class).putExtra("id", productId)
                .putExtra("commodityName", p.get("name").getAsString()).putExtra("price", p.get("price").getAsInt());
        PayInfoActivity buy = Robolectric.buildActivity(PayInfoActivity.class, i).setup().get();
        buy.findViewById(R.id.tv_buy).performClick();
        return next(buy);
    }

    /** Logged in, from the launcher to the main screen's My tab. */
    static ActivityController<MainActivity> myTab() {
        login();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // waitFor's result is not checked here. follow returns null if ShowActivity started
        // nothing.
        ShowActivity show = Robolectric.buildActivity(ShowActivity.class, launch).setup().get();
        waitFor(show::isFinishing);
        Activity splash = follow(show);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup();
        // tab_rb_4 selects the My tab. The wait ends once its views exist.
        c.get().findViewById(R.id.tab_rb_4).performClick();
        assertTrue(waitFor(() -> c.get().findViewById(R.id.tv_my_account) != null));
        return c;
    }

    static <T extends Activity> T open(MainActivity main, int id) {
        main.findViewById(id).performClick();
        return next(main);
    }

    static Intent nextIntent(Activity from) {
        assertTrue(waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
        // Peeks, not consumes, so next's follow can still build the activity.
        return shadowOf(from).peekNextStartedActivity();
    }

    static <T extends Activity> T next(Activity from) {
        nextIntent(from);
        return follow(from);
    }

    static void clickChild(ExpandableListView el, int group, int child) {
        // The group must be expanded so the child has a flat position. getFlatListPosition maps
        // the packed group and child to that position.
        el.expandGroup(group);
        el.performItemClick(null, el.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
    }

    /** The stored session now holds a token the server no longer knows. */
    static void expireSession() {
        com.google.gson.Gson g = new com.google.gson.Gson();
        // Round-trips the current user through Gson, replacing every occurrence of the token with
        // "expired" and keeping the other fields.
        SysaVanApplication.login(g.fromJson(g.toJson(SysaVanApplication.getUser_2()).replace(SysaVanApplication.getToken(), "expired"),
                com.sysavan.zhike.domain.UserLogin.class));
    }

    static int balance() {
        return get(UrlConfig.API_MOBILE_USER).getAsJsonObject("data").get("balance").getAsInt();
    }

    /** Reads the server's data at a UrlConfig address (the token goes last). */
    static JsonObject get(String url, Object... args) {
        // The token is appended as the last format argument. For example, API_V3_0_PRODUCT with 12
        // is formatted with (12, token), and String.format ignores arguments beyond the
        // placeholders.
        Object[] a = java.util.Arrays.copyOf(args, args.length + 1);
        a[args.length] = SysaVanApplication.getToken();
        try (java.io.InputStream in = new java.net.URL(String.format(url, a)).openStream()) {
            // The body is decoded as UTF-8 and must be a JSON object. An IOException becomes an
            // AssertionError.
            return JsonParser.parseString(new String(in.readAllBytes(), "UTF-8")).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
