/*
 * Drives the account screens end to end under Robolectric against the server from AppTest. Each
 * test queues replies, clicks real views, and waits with idleUntil until a toast or a started
 * intent appears. It then checks the recorded request bodies, the "user" and "cart" preferences,
 * and the next intent. A path with no queued reply gets a 404, which is how the failure cases are
 * produced. header reaches the drawer header of CategoriesActivity, open checks an intent's target
 * before building that screen, and nextScreen skips intents that have no component.
 */
package net.pridelor.apps.k24;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.design.widget.NavigationView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import net.pridelor.apps.k24.GetXEvents.GetLogInEvent;
import net.pridelor.apps.k24.RxRetrofitOkOtto.OttoBusProvider;
import net.pridelor.apps.k24.view.activities.CategoriesActivity;
import net.pridelor.apps.k24.view.activities.ProfileActivity;
import net.pridelor.apps.k24.view.activities.RestorePasswordActivity;
import net.pridelor.apps.k24.view.activities.SignInActivity;
import net.pridelor.apps.k24.view.activities.SignUpActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign in, sign up, sign out and my account from the drawer header, the profile, the
 * forgotten password; and the rules they rest on (who counts as signed in, the login-error reply).
 */
public class AccountTest extends AppTest {

    /**
     * Read once when the class loads. The code under test calls the same getToken, so every
     * expected body embeds this value, whatever it is.
     */
    private static final String TOKEN = FirebaseInstanceId.getInstance().getToken();
    /**
     * A field rather than a local, because the idleUntil lambdas assign to it and a lambda cannot
     * assign a local variable.
     */
    private Intent started;

    @Test
    public void signInStoresTheUserAndTheCartCountThenOpensHome() throws Exception {
        // The login reply's user_id, user_name, user_mail, user_mobile, user_token and score end
        // up under id, name, email, mobile, token and score in the "user" preferences, as asserted
        // below.
        reply("/login_mobile", "{\"user\":{\"user_id\":\"1\",\"user_name\":\"Sami\",\"user_mail\":\"sami@example.com\","
                + "\"user_mobile\":\"0500000001\",\"user_token\":\"tok-sami-1\",\"score\":\"40\"}}");
        // Two items in the result array, so both the stored cart count and the drawer badge become
        // "2".
        reply("/cart", "{\"result\":[{\"id\":\"5\"},{\"id\":\"6\"}]}");
        CategoriesActivity home = Robolectric.buildActivity(CategoriesActivity.class).setup().get();
        header(home, R.id.tv_signin_and_profile).performClick();
        SignInActivity signIn = open(SignInActivity.class, nextScreen(home));

        type(signIn, R.id.ed_phone, "0500000001");
        type(signIn, R.id.ed_password, "secret1");
        signIn.findViewById(R.id.bt_signin).performClick();
        // Waits for the first started intent. The assignment inside the lambda keeps that intent
        // for the checks further down.
        idleUntil(() -> (started = nextScreen(signIn)) != null);

        // The login fields are posted in this fixed order under the key fireBaseToken, which
        // differs from the firBaseToken key that the profile edit sends.
        assertEquals("password=secret1&phone=0500000001&deviceOs=Android&fireBaseToken=" + TOKEN,
                request("/login_mobile").getBody().readUtf8());
        // The cart is requested with the user_id from the login reply, so the cart call can only
        // follow a handled sign-in reply.
        assertEquals("/cart?user_id=1", path(request("/cart")));
        SharedPreferences user = prefs("user");
        assertEquals(Arrays.asList("1", "Sami", "sami@example.com", "0500000001", "tok-sami-1", "40"),
                Arrays.asList(user.getString("id", null), user.getString("name", null), user.getString("email", null),
                        user.getString("mobile", null), user.getString("token", null), user.getString("score", null)));
        assertEquals("2", prefs("cart").getString("count", null));
        // The welcome toast is a fixed prefix, starting with a space, followed by the stored name,
        // here Sami.
        assertEquals(" أهلا يا Sami", ShadowToast.getTextOfLatestToast());
        CategoriesActivity next = open(CategoriesActivity.class, started);
        // The new home screen reads the stored name and cart count, so both the welcome line and
        // the badge reflect the sign-in.
        assertEquals("Welcome, Sami", header(next, R.id.tv_author_name_and_welcome).getText().toString());
        assertEquals("2", ((TextView) next.findViewById(R.id.tv_cart_count)).getText().toString());
    }

    /** The cart request after a sign-in fails (404): the user is signed in, and home opens all the same. */
    @Test
    public void signInWhoseCartRequestFailsStillOpensHome() throws Exception {
        // The reply carries only user_id and user_name. No /cart reply is queued, so the cart
        // request gets a 404 while the sign-in itself succeeds.
        reply("/login_mobile", "{\"user\":{\"user_id\":\"1\",\"user_name\":\"Sami\"}}");
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        signIn.findViewById(R.id.bt_signin).performClick();
        idleUntil(() -> (started = nextScreen(signIn)) != null);

        assertEquals(CategoriesActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", prefs("user").getString("id", null));
    }

    /** No reply is queued for /login_mobile, so the server refuses it (404). */
    @Test
    public void refusedSignInToastsAndStaysOnTheScreen() throws Exception {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        type(signIn, R.id.ed_phone, "0500000001");
        type(signIn, R.id.ed_password, "wrong");
        signIn.findViewById(R.id.bt_signin).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("تأكد من بياناتك!", ShadowToast.getTextOfLatestToast());
        // Exactly one request was made: after the refused login, the flow never reaches the cart
        // request.
        assertEquals(1, server.getRequestCount());
        assertNull(nextScreen(signIn));
        // Nothing at all was written to the "user" preferences, not even empty strings.
        assertEquals(0, prefs("user").getAll().size());
    }

    @Test
    public void signUpRegistersThroughTheBusStoresTheUserAndOpensHome() throws Exception {
        // gender and address come back empty. Only id, name, phone and email are checked below,
        // with phone stored under "mobile".
        reply("/userRegistration.php", "{\"output\":{\"id\":\"2\",\"name\":\"Huda\",\"phone\":\"0500000002\","
                + "\"email\":\"huda@example.com\",\"gender\":\"\",\"address\":\"\"}}");
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        signIn.findViewById(R.id.tv_register).performClick();
        SignUpActivity signUp = open(SignUpActivity.class, nextScreen(signIn));

        type(signUp, R.id.ed_name, "Huda");
        type(signUp, R.id.ed_email, "huda@example.com");
        type(signUp, R.id.ed_password, "pw2");
        type(signUp, R.id.ed_mobile, "0500000002");
        signUp.findViewById(R.id.bt_signup).performClick();
        idleUntil(() -> (started = nextScreen(signUp)) != null);

        // Form encoding turns the @ into %40. The expected string inserts Build.MODEL unencoded,
        // so it matches only while the model name needs no encoding.
        assertEquals("name=Huda&email=huda%40example.com&password=pw2&mobile=0500000002&type=user&deviceOS=Android"
                        + "&deviceName=" + android.os.Build.MODEL + "&deviceToken=" + TOKEN,
                request("/userRegistration.php").getBody().readUtf8());
        SharedPreferences user = prefs("user");
        assertEquals(Arrays.asList("2", "Huda", "huda@example.com", "0500000002"), Arrays.asList(user.getString("id", null),
                user.getString("name", null), user.getString("email", null), user.getString("mobile", null)));
        // The home screen opens only after the registration reply has been stored, so the
        // preference checks above already hold by the time this intent exists.
        assertEquals(CategoriesActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void signedInHeaderOpensTheAccountAndSignsOut() throws Exception {
        signIn();
        ActivityController<CategoriesActivity> controller = Robolectric.buildActivity(CategoriesActivity.class).setup();
        CategoriesActivity home = controller.get();
        // While a user is signed in, tv_signin_and_profile reads "Sign out", so each header view's
        // action depends on the sign-in state.
        assertEquals("Sign out", header(home, R.id.tv_signin_and_profile).getText().toString());

        // With a user stored, tv_signup_and_signout opens ProfileActivity and
        // tv_signin_and_profile signs out.
        header(home, R.id.tv_signup_and_signout).performClick();
        assertEquals(ProfileActivity.class.getName(), nextScreen(home).getComponent().getClassName());
        header(home, R.id.tv_signin_and_profile).performClick();

        assertEquals("تم الخروج", ShadowToast.getTextOfLatestToast());
        // Signing out writes empty strings rather than removing the keys, so getString returns ""
        // and not the null default.
        assertEquals("", prefs("user").getString("id", null));
        assertEquals("", prefs("user").getString("name", null));
        assertEquals(SignInActivity.class.getName(), nextScreen(home).getComponent().getClassName());
        // The header labels change only after the pause and resume, which shows that the header is
        // refreshed on resume.
        controller.pause().resume();
        assertEquals("Welcome", header(home, R.id.tv_author_name_and_welcome).getText().toString());
        assertEquals("Sign in", header(home, R.id.tv_signin_and_profile).getText().toString());
    }

    @Test
    public void signedOutHeaderOpensSignInAndSignUp() throws Exception {
        // An empty id with a stored name still counts as signed out: the id decides, not the name.
        prefs("user").edit().putString("id", "").putString("name", "Sami").commit();
        CategoriesActivity home = Robolectric.buildActivity(CategoriesActivity.class).setup().get();

        header(home, R.id.tv_signin_and_profile).performClick();
        assertEquals(SignInActivity.class.getName(), nextScreen(home).getComponent().getClassName());
        header(home, R.id.tv_signup_and_signout).performClick();
        assertEquals(SignUpActivity.class.getName(), nextScreen(home).getComponent().getClassName());
        // When signed out, the same view that opens ProfileActivity while signed in is labelled
        // and acts as sign-up.
        assertEquals("Sign up", header(home, R.id.tv_signup_and_signout).getText().toString());
    }

    @Test
    public void profileSavePostsTheFormAndToastsTheServersMessage() throws Exception {
        // The toast shows the server's "message" value word for word, so a different message
        // proves it was not built locally.
        reply("/profile/edit", "{\"output\":{\"state\":\"success\",\"message\":\"Profile saved: Sami B\"}}");
        signIn();
        CategoriesActivity home = Robolectric.buildActivity(CategoriesActivity.class).setup().get();
        header(home, R.id.tv_signup_and_signout).performClick();
        ProfileActivity profile = open(ProfileActivity.class, nextScreen(home));
        // The email is prefilled from the user that signIn stored, so only the name and password
        // are typed.
        assertEquals("sami@example.com", ((EditText) profile.findViewById(R.id.ed_email)).getText().toString());

        type(profile, R.id.ed_name, "Sami B");
        type(profile, R.id.ed_password, "secret2");
        profile.findViewById(R.id.bt_save).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Profile saved: Sami B", ShadowToast.getTextOfLatestToast());
        RecordedRequest edit = request("/profile/edit");
        assertEquals("POST", edit.getMethod());
        // Compared as sets because the fields come from a HashMap and their order is not fixed.
        // The space in "Sami B" is sent as +, and the unchanged email as sami%40example.com.
        assertEquals(new HashSet<>(Arrays.asList("token=tok-sami-1", "name=Sami+B", "email=sami%40example.com",
                "password=secret2", "deviceOS=Android", "firBaseToken=" + TOKEN)),
                new HashSet<>(Arrays.asList(edit.getBody().readUtf8().split("&"))));
    }

    @Test
    public void forgottenPasswordLinksAndRestoreMessage() throws Exception {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        signIn.findViewById(R.id.tv_forgotpassword).performClick();
        RestorePasswordActivity restore = open(RestorePasswordActivity.class, nextScreen(signIn));

        // tv_signin and tv_register on the restore screen lead to the same screens as their names,
        // each checked through the next started intent.
        restore.findViewById(R.id.tv_signin).performClick();
        assertEquals(SignInActivity.class.getName(), nextScreen(restore).getComponent().getClassName());
        restore.findViewById(R.id.tv_register).performClick();
        assertEquals(SignUpActivity.class.getName(), nextScreen(restore).getComponent().getClassName());
        type(restore, R.id.ed_mobile, "0500000001");
        restore.findViewById(R.id.bt_restore).performClick();
        assertEquals("حدثت مشكلة يرجي الرجوع للادارة تليفونيا", ShadowToast.getTextOfLatestToast());
        // The restore button shows a fixed toast and sends nothing, so the server saw no request
        // at all.
        assertEquals(0, server.getRequestCount());
    }

    /** LogInManager: a reply whose state is "error" blanks the stored user and shows its message. */
    @Test
    public void loginErrorReplyClearsTheStoredUser() throws Exception {
        // LogInManager uses /userLogin.php, not the /login_mobile path that SignInActivity uses.
        reply("/userLogin.php", "{\"output\":{\"state\":\"error\",\"message\":\"Wrong data\"}}");
        signIn();
        // The event goes straight onto the bus with no screen involved. signIn has run first, so
        // there is a stored user for the error reply to blank.
        OttoBusProvider.getInstance().post(new GetLogInEvent("sami@example.com", "bad"));
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Wrong data", ShadowToast.getTextOfLatestToast());
        assertEquals("email=sami%40example.com&password=bad", request("/userLogin.php").getBody().readUtf8());
        SharedPreferences user = prefs("user");
        // Each key is passed as the assertion message, so a failure names the key that kept its
        // value.
        for (String key : new String[]{"id", "name", "email", "mobile"}) {
            assertEquals(key, "", user.getString(key, null));
        }
    }

    /**
     * Package-private and static, so other test classes in this package can read the same
     * preferences through it.
     */
    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static TextView header(CategoriesActivity home, int id) {
        // The header is child 0 of nav_view and is searched directly, because it belongs to the
        // NavigationView and not to the activity's main layout.
        NavigationView navigation = (NavigationView) home.findViewById(R.id.nav_view);
        return (TextView) navigation.getHeaderView(0).findViewById(id);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Checks the target before building the screen, so a wrong screen fails here with both
        // class names shown.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The next screen the activity started, past SignInActivity's permission request. */
    private static Intent nextScreen(Activity activity) {
        Intent intent;
        // Each getNextStartedActivity call uses up one intent, so two nextScreen calls in a row
        // return different screens. The loop skips intents with no component and stops at the
        // first real screen, or at null.
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }
}
