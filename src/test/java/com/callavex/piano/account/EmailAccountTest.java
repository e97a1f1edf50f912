/*
 * Drives the email account flows through the real screens on the Robolectric runner: each test
 * starts from App.accountScreen(), works the sign-up, login, password-reset and account-update
 * forms with click and type, and then checks both the widgets and the _User rows that Host.SERVER
 * holds. Most results arrive later, so the tests poll with until instead of asserting at once. The
 * static, package-visible signUp helper fills and sends the sign-up popup and hands control back
 * to the main activity. Host.reset() runs after each test.
 */
package com.callavex.piano.account;

import static com.callavex.piano.App.click;
import static com.callavex.piano.App.next;
import static com.callavex.piano.App.open;
import static com.callavex.piano.App.returnTo;
import static com.callavex.piano.App.text;
import static com.callavex.piano.App.type;
import static com.callavex.piano.App.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.callavex.piano.App;
import com.callavex.piano.Host;
import com.callavex.piano.PianoTestRunner;
import com.callavex.piano.ui.activities.MainActivity;
import com.callavex.piano.ui.activities.popups.EmailSentActivity;
import com.callavex.piano.ui.activities.popups.ForgotPasswordPopupActivity;
import com.callavex.piano.ui.activities.popups.LoginPopupActivity;
import com.callavex.piano.ui.activities.popups.SignupPopupActivity;
import com.gsdfsfa.dfgdgdf.R;
import com.parse.ParseAnonymousUtils;
import com.parse.ParseUser;

import org.junit.After;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(PianoTestRunner.class)
public class EmailAccountTest {

    @After
    public void tearDown() throws Exception {
        // Runs after every test, a failing one included, so whatever Host.reset restores is
        // restored before the next test starts.
        Host.reset();
    }

    /** "Connect with email" on the account screen, the sign-up popup filled and sent. */
    static void signUp(MainActivity main, String email, String password, String stageName) throws InterruptedException {
        click(main, "Connect with email");
        // next() yields the Intent that the click started, and open turns it into a running
        // SignupPopupActivity, so the typing below goes to the popup's fields and not to main's.
        SignupPopupActivity signup = open(SignupPopupActivity.class, next()).get();
        type(signup, R.id.stage_name, stageName);
        type(signup, R.id.email, email);
        type(signup, R.id.password, password);
        click(signup, "Sign up");
        // Brings control back to main once the popup is done; signUpThenLogOutAndLogInAgain reads
        // ParseUser.getCurrentUser() straight after this call, so the sign-up has to be finished
        // by then.
        returnTo(main, signup);
    }

    @Test
    public void signUpThenLogOutAndLogInAgain() throws Exception {
        MainActivity main = App.accountScreen();
        // The guest's id is taken before signing up, so the test can check that the account reuses
        // this user instead of creating a new one.
        String guest = ParseUser.getCurrentUser().getObjectId();
        signUp(main, "ann@example.com", "secret1", "Ann");

        ParseUser ann = ParseUser.getCurrentUser();
        assertEquals("the guest becomes the account, keeping its coins and songs", guest, ann.getObjectId());
        // The same user object is no longer anonymous once it has gained email credentials.
        assertFalse(ParseAnonymousUtils.isLinked(ann));
        // The stage name typed into R.id.stage_name is stored on the server as fullName.
        assertEquals("Ann", Host.SERVER.object("_User", ann.getObjectId()).get("fullName"));
        assertEquals("ann@example.com", Host.SERVER.object("_User", ann.getObjectId()).get("email"));
        assertEquals("the new account is asked to verify its email", EmailSentActivity.class.getName(),
                next().getComponent().getClassName());

        App.drawer(main, "Ann"); // the drawer names the account
        click(main, "Log out");
        click(main, "Log out"); // the dialog's confirm
        // until polls the condition; the objectId check waits for the new guest to have a server
        // id, not just an anonymous link.
        assertTrue("a guest again", until(() -> ParseAnonymousUtils.isLinked(ParseUser.getCurrentUser())
                && ParseUser.getCurrentUser().getObjectId() != null));

        click(main, "Already have an account? Log in");
        LoginPopupActivity login = open(LoginPopupActivity.class, next()).get();
        type(login, R.id.email, "ann@example.com");
        type(login, R.id.password, "secret1");
        click(login, "Log in");
        returnTo(main, login);
        // Logging in brings back the account that was made from the first guest, with the same
        // object id.
        assertEquals(ann.getObjectId(), ParseUser.getCurrentUser().getObjectId());
    }

    @Test
    public void wrongPasswordAndUnknownResetEmailShowTheirErrors() throws Exception {
        MainActivity main = App.accountScreen();
        signUp(main, "bob@example.com", "secret1", "Bob");
        App.drawer(main, "Bob");
        click(main, "Log out");
        click(main, "Log out");
        // Unlike the first test, this result of until is not asserted; the test only waits for the
        // guest to be in place before it tries to log in.
        until(() -> ParseAnonymousUtils.isLinked(ParseUser.getCurrentUser()));

        click(main, "Already have an account? Log in");
        LoginPopupActivity login = open(LoginPopupActivity.class, next()).get();
        type(login, R.id.email, "bob@example.com");
        type(login, R.id.password, "wrong-password");
        click(login, "Log in");
        // The error text is compared with the string resource rather than a literal, so the check
        // follows the app's own wording.
        assertTrue(until(() -> text(login, R.id.error).equals(login.getString(R.string.popup_error_incorrect_credentials))));
        assertTrue("still a guest", ParseAnonymousUtils.isLinked(ParseUser.getCurrentUser()));

        click(login, "Forgot your password?");
        ForgotPasswordPopupActivity reset = open(ForgotPasswordPopupActivity.class, next()).get();
        // No user on the server has this address, so the reset request is refused.
        type(reset, R.id.email, "nobody@example.com");
        click(reset, "Send");
        assertTrue(until(() -> text(reset, R.id.error).equals(reset.getString(R.string.popup_error_email_doesent_exist))));
    }

    @Test
    public void accountScreenSavesAStageNameAndRefusesATakenEmail() throws Exception {
        Map<String, Object> other = new HashMap<>();
        other.put("username", "zed@example.com");
        other.put("email", "zed@example.com");
        Host.SERVER.insert("_User", other);
        MainActivity main = App.accountScreen();
        signUp(main, "ann@example.com", "secret1", "Ann");
        String ann = ParseUser.getCurrentUser().getObjectId();
        App.drawer(main, "Ann");

        // Here R.id.stage_name is a field of main's own account screen, not of a popup.
        type(main, R.id.stage_name, "Annie");
        click(main, "Update");
        assertTrue(until(() -> "Annie".equals(Host.SERVER.object("_User", ann).get("fullName"))));
        until(() -> text(main, R.id.stage_name).isEmpty()); // saved, the form is cleared
        assertEquals("the hint is the new name", "Annie", ((EditText) main.findViewById(R.id.stage_name)).getHint().toString());

        type(main, R.id.email, "zed@example.com");
        click(main, "Update");
        assertTrue(until(() -> text(main, R.id.error).equals(main.getString(R.string.popup_error_email_is_already_in_use))));
        // The refused update leaves the stored email unchanged.
        assertEquals("ann@example.com", Host.SERVER.object("_User", ann).get("email"));
    }
}
