/*
 * Drives LoginActivity through three paths: picking a picture from ImagePickerActivity and then
 * logging in, signing in through FacebookActivity, and typing bad input. launch first marks the
 * welcome tutorial as completed, so no IntroductionActivity start gets in the way. Each test then
 * checks what SharedPrefUtil holds and which activity started. signOut runs after each test to
 * drop the account that facebookLogin signs in.
 */
package com.lanlaren.chieoboardreview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import com.facebook.*;
import com.facebook.login.LoginManager;
import com.lanlaren.chieoboardreview.activities.*;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity;
import com.stephentuso.welcome.WelcomeHelper;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import java.io.*;
import java.util.ArrayList;
import static com.lanlaren.chieoboardreview.utils.SharedPrefUtil.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private LoginActivity launch() {
        // Writing the completed key into the welcome library's preferences makes LoginActivity
        // skip the tutorial it starts on first launch.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.stephentuso.welcome", 0).edit()
                .putBoolean(WelcomeHelper.completedKey(IntroductionActivity.class), true).commit();
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void login(Activity a, String name, String email) {
        ((EditText) a.findViewById(R.id.editText_full_name)).setText(name);
        ((EditText) a.findViewById(R.id.editText_email)).setText(email);
        a.findViewById(R.id.login_button).performClick();
    }

    /**
     * Pops the next for-result start to check its request code, then the next plain start to check
     * the screen. A start made with startActivity is recorded with code -1, which is the code the
     * HomeActivity checks pass.
     */
    private Intent started(Activity a, Class<?> screen, int code) {
        assertEquals(code, shadowOf(a).getNextStartedActivityForResult().requestCode);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    @After
    public void signOut() {
        LoginManager.setSignedInAccount(null, null, null, null);
    }

    @Test
    public void loginWithPickedPicture() throws Exception {
        LoginActivity a = launch();
        // Tapping the picture opens the picker with request code 100, shows no toast and starts
        // nothing else.
        a.findViewById(R.id.imageView_profile).performClick();
        Intent picker = started(a, ImagePickerActivity.class, 100);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        File png = tmp.newFile("p.png");
        try (OutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image(1, "p", png.getPath()));
        // Hands the PNG back as the picker's result: an ArrayList of Image under the
        // ImagePickerImages extra.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("ImagePickerImages", images));
        login(a, "Ann Lee", "ann@x.com");
        assertEquals("Ann Lee", getFullName(a));
        assertEquals("ann@x.com", getEmailAddress(a));
        String path = getProfileImagePath(a);
        // The stored path is a different file that exists, so the activity keeps its own copy of
        // the picture.
        assertNotEquals(png.getPath(), path);
        assertTrue(new File(path).isFile());
        started(a, HomeActivity.class, -1);
    }

    @Test
    public void facebookLogin() {
        LoginManager.setSignedInAccount("42", "Ann", "Lee", "ann@x.com");
        LoginActivity a = launch();
        a.findViewById(R.id.facebook_button).performClick();
        Intent fb = started(a, FacebookActivity.class, CallbackManager.LOGIN_REQUEST_CODE);
        shadowOf(a).receiveResult(fb, Activity.RESULT_OK, null);
        // Idling runs the work posted to the main looper, which the stored name and email below
        // depend on.
        ShadowLooper.idleMainLooper();
        assertEquals("Ann Lee", getFullName(a));
        assertEquals("ann@x.com", getEmailAddress(a));
        // The picture path is built from the account id 42 set above.
        assertEquals("http://graph.facebook.com/42/picture", getProfileImagePath(a));
        started(a, HomeActivity.class, -1);
    }

    @Test
    public void loginChecksNameEmailPicture() {
        LoginActivity a = launch();
        // Each case is name, email and expected toast: an empty name, an email with no dot in the
        // domain, then valid fields with no picture picked.
        String[][] cases = {{"", "ann@x.com", "Invalid Name! Please type full name"},
                {"Ann", "ann@x", "Invalid Email!"}, {"Ann", "ann@x.com", "Invalid Profile Picture!"}};
        for (String[] c : cases) {
            login(a, c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            // A rejected login writes nothing to the chieoboardreview preferences and starts no
            // screen.
            assertTrue(a.getSharedPreferences("chieoboardreview", 0).getAll().isEmpty());
            assertNull(shadowOf(a).getNextStartedActivity());
        }
    }
}
