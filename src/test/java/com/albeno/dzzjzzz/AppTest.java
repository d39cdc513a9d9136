/*
 * Robolectric end-to-end test of the whole flow: login, every account menu entry, feedback, photo
 * making, two payments, order listing, then the gallery path with size search. Pages built in code
 * are reached by child index under the content view. waitFor alternates real sleeps, which let
 * AsyncTask threads finish, with main-looper idling, which delivers their replies. Static fields
 * on the stub server switch payment answers and collect received feedback.
 */
package com.albeno.dzzjzzz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.*;
import android.content.*;
import android.graphics.Bitmap;
import android.view.*;
import android.widget.*;

import com.albeno.dzzjzzz.e.OrderManager;
import com.albeno.dzzjzzz.page.*;
import com.albeno.dzzjzzz.vm.UserInfoModel;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubs.IdPhotoServer;

// Runs the app from its launcher entry against the stub server.
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    Application app = RuntimeEnvironment.getApplication();
    Bitmap picture = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);

    @BeforeClass
    public static void startServer() throws Exception {
        // The second argument is the update info the stub serves. The test later expects its
        // content in the update dialog and its url in the update menu's intent.
        IdPhotoServer.start(8765, "{'versionCode':2,'content':'新版','url':'http://127.0.0.1:8765/apk'}");
    }

    /**
     * Advances the paused main looper by the given time, running every posted or delayed task that
     * falls due.
     */
    static void idle(long millis) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls up to 200 times with a 20 ms real sleep and 10 ms of looper time, about 4 s of
        // wall time in all. It then checks once more, so a timeout fails the assertion.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(20);
            idle(10);
        }
        assertTrue(done.call());
    }

    Intent started() {
        // Pops the next started intent, so each call uses one up.
        return shadowOf(app).getNextStartedActivity();
    }

    Activity start(Intent intent) throws Exception {
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible, so the page is
        // fully built on return.
        return Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
    }

    Activity next() throws Exception {
        return start(started());
    }

    // by id, or the id-th view of a page built in code
    static View view(Activity page, int id) {
        View view = page.findViewById(id);
        // The content view's first child is the layout from setContentViews, so id here means
        // argument position.
        return view != null ? view : ((ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(id);
    }

    static View item(Activity page, int id, int i) {
        return ((ViewGroup) view(page, id)).getChildAt(i);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static String click(View view) {
        view.performClick();
        // Gives click handlers 20 ms of looper time, then returns the latest toast, which may come
        // from an earlier click if this one showed none.
        idle(20);
        return getTextOfLatestToast();
    }

    static String click(Activity page, int id) {
        return click(view(page, id));
    }

    // menu item i, its dialog confirmed: what it starts
    Intent menu(Activity home, int i) {
        click(item(home, R.id.ll_item_area, i));
        // Confirms a dialog only if one is showing after the click.
        if (getLatestAlertDialog() != null && getLatestAlertDialog().isShowing()) {
            click(getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        }
        return started();
    }

    Activity make(Activity preview) throws Exception {
        // Child 1 of the preview page is the make button, following PicPreviewActivity's
        // setContentViews order.
        click(preview, 1);
        // Peeks instead of popping, so next() can still take that intent.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return next();
    }

    // refused while billing answers unpaid, then paid and listed
    void pay(int orders) throws Exception {
        // The popup's content view is the pay button itself, as PayPopupWindow builds it.
        View payButton = shadowOf(app).getLatestPopupWindow().getContentView();
        click(payButton);
        waitFor(() -> "未支付，订单未生效".equals(getTextOfLatestToast()));
        // The stub's static flag makes the next pay request succeed. It is reset afterwards, so
        // each pay() call starts out refused again.
        IdPhotoServer.paid = true;
        click(payButton);
        // orders is the total order count expected in the cache once the refresh after payment
        // lands.
        waitFor(() -> OrderManager.getInstance().getOrders().size() == orders);
        IdPhotoServer.paid = false;
    }

    @Test
    public void appFromLauncher() throws Exception {
        // Granted at the start and denied at the end to check the storage warning.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        Activity home = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Home counts as ready once its recycler shows a fourth row, meaning the size list has
        // loaded.
        waitFor(() -> item(home, R.id.recycler_view, 3) != null);
        TextView name = (TextView) view(home, R.id.txv_nick_name);
        click(home, R.id.img_head_portrait);
        Activity login = next();
        click(login, 0);
        // CommonLoginActivity finishes itself once the login reply sets a non-empty userName.
        waitFor(login::isFinishing);
        assertTrue(text(name).startsWith("用户"));
        // After 2 s of looper time, the latest dialog must show the stub's update content.
        idle(2000);
        assertEquals("新版", shadowOf(getLatestAlertDialog()).getMessage().toString());
        assertEquals("http://127.0.0.1:8765/apk", menu(home, 5).getDataString());
        click(home, R.id.igv_user_icon);
        // Menu entries are expected in order: 0 order list, 1 share text, 2 customer service, 3
        // about, 4 feedback, 5 update url, 6 logout, after which the nickname reads "未登录".
        assertEquals(".page.OrderListActivity", menu(home, 0).getComponent().getShortClassName());
        assertTrue(menu(home, 1).getStringExtra(Intent.EXTRA_TEXT).contains("证件照"));
        assertEquals("http://127.0.0.1:8765/service", menu(home, 2).getDataString());
        // The about page's child 0 shows the app name and the version name.
        assertEquals("证件照制作 1.0", text(view(start(menu(home, 3)), 0)));
        Activity feedback = start(menu(home, 4));
        // Child 1 is the submit button; with empty text it shows the prompt toast and sends
        // nothing.
        assertEquals("请输入反馈内容", click(feedback, 1));
        ((TextView) view(feedback, 0)).setText("希望加入护照尺寸");
        click(feedback, 1);
        // The stub records feedback it receives; the page closes once a reply arrives.
        waitFor(() -> IdPhotoServer.feedback.contains("希望加入护照尺寸") && feedback.isFinishing());
        menu(home, 6);
        assertEquals("未登录", text(name));

        // Right after logout, this entry is expected to report an auto login in progress; the test
        // waits until it completes.
        assertEquals("正在尝试自动登录，请稍后重试", click(home, R.id.rl_my_pic));
        waitFor(() -> UserInfoModel.getInstance().isLoggedIn());
        click(home, R.id.rl_make_id_photo);
        assertEquals(".page.MoreSizeActivity", started().getComponent().getShortClassName());
        click(home, R.id.rl_my_pic);
        Activity myPictures = next();
        assertEquals(View.VISIBLE, view(myPictures, R.id.ll_empty_hint).getVisibility());
        // Row 1 of the home list renders as title, newline, size.
        assertEquals("二寸\n413x579", text(item(home, R.id.recycler_view, 1)));
        click(item(home, R.id.recycler_view, 1));
        click(next(), R.id.txv_next_step);
        // Answers the camera intent that TakePhotoActivity started with RESULT_OK and the test
        // bitmap under "data", as a camera would.
        shadowOf(next()).receiveResult(started(), Activity.RESULT_OK, new Intent().putExtra("data", picture));
        Activity make = make(next());
        waitFor(() -> ((ImageView) view(make, R.id.igv_id_photo_with_print_version)).getDrawable() != null);
        // The print entrance shows its product as "name  ¥price".
        assertEquals("冲印证件照  ¥20.00", text(view(make, R.id.view_get_photo_entrance_view_2)));
        click(make, R.id.view_get_photo_entrance_view_1);
        // The first entrance goes straight to the pay popup; one order exists after payment.
        pay(1);
        click(make, R.id.view_get_photo_entrance_view_2);
        Activity confirm = next();
        // Confirm page children: 0 image, 1 info text, 2 address box, 3 submit button, in
        // ConfirmOrderActivity's setContentViews order.
        assertEquals("请填写收货地址", click(confirm, 3));
        ((TextView) view(confirm, 2)).setText("北京市海淀区");
        click(confirm, 3);
        pay(2);
        // The pictures page opened earlier must, by now, show an image in its second row.
        waitFor(() -> ((ImageView) item(myPictures, R.id.recycler_view, 1)).getDrawable() != null);
        click(home, R.id.rl_my_order);
        ListView orders = (ListView) view(next(), 0);
        waitFor(() -> orders.getCount() == 2);
        // Position 1 is the printed order, in the order the server lists orders.
        assertEquals("冲印证件照  ¥20.00", orders.getItemAtPosition(1));

        click(home, R.id.rl_local_pic);
        // Throws away the intent this entry starts; the size page is then opened directly with the
        // gallery flag and a preset bitmap.
        started();
        TakePhotoActivity.sourceBitmap = picture;
        Activity sizes = start(new Intent(app, MoreSizeActivity.class).putExtra("KEY_FROM_GALLERY", true));
        TextView search = (TextView) view(sizes, R.id.edt_search);
        search.setText("护照");
        // A search with no matching size shows the not-found hint.
        assertEquals(View.VISIBLE, view(sizes, R.id.txv_size_not_found).getVisibility());
        search.setText("简历");
        // Idling lets the filtered list rebind before row 0 is clicked.
        idle(20);
        click(item(sizes, R.id.recycler_view, 0));
        click(sizes, R.id.txv_next_step);
        // On the gallery path the print entrance must be hidden.
        assertEquals(View.GONE, view(make(next()), R.id.view_get_photo_entrance_view_2).getVisibility());
        click(sizes, R.id.ll_back);
        assertTrue(sizes.isFinishing());
        // Opened without extras, MakeIdPhotoActivity must finish at once.
        assertTrue(start(new Intent(app, MakeIdPhotoActivity.class)).isFinishing());
        shadowOf(app).denyPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // Calls the permission callback directly; BaseActivity sends it on to onActivityResult,
        // and home must then show the storage warning toast.
        home.onRequestPermissionsResult(25, new String[0], new int[0]);
        assertEquals("没有SD卡存储权限会导致图片无法存储到手机！", getTextOfLatestToast());
    }
}
