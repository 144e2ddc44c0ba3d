package com.renlenix.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** My profile screen's name row opens the editor, whose save changes the name on the server and on the page. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class EditMyProfileTest {
    private LocationTestHost me;

    @Before
    public void signIn() throws Exception {
        me = LocationTestHost.signedIn();
    }

    @After
    public void stop() {
        me.stop();
    }

    @Test
    public void theNameEditorSavesTheNewName() throws Exception {
        EditMyProfileActivity profile = Robolectric.buildActivity(EditMyProfileActivity.class).setup().get();
        // Name comes first, its title beside its value.
        com.renlenix.Launcher.writePng(profile.getWindow().getDecorView(), new java.io.File("target/screens/my-profile.png"));
        android.view.View name = profile.findViewById(R.id.sectionName), lastName = profile.findViewById(R.id.sectionLastName);
        org.junit.Assert.assertTrue(name.getHeight() > 0 && name.getBottom() <= lastName.getTop()
                && ((android.widget.TextView) name.findViewById(R.id.preferenceTitle)).getText().length() > 0);
        profile.findViewById(R.id.sectionName).performClick();
        Intent editor = shadowOf(profile).getNextStartedActivity();
        assertNotNull("the name editor opens", editor);

        EditProfileValuesGenericActivity screen =
                Robolectric.buildActivity(EditProfileValuesGenericActivity.class, editor).setup().get();
        com.renlenix.Launcher.writePng(screen.getWindow().getDecorView(), new java.io.File("target/screens/edit-value.png"));
        ((EditText) screen.findViewById(R.id.textEditGeneric)).setText("Renamed");
        screen.getSupportActionBar().getCustomView().findViewById(R.id.ib_action).performClick();

        LocationTestHost.waitFor(() -> "Renamed".equals(me.server.profileOf(LocationTestHost.EMAIL).get("name")), "the server has the new name");
        LocationTestHost.waitFor(screen::isFinishing, "the editor closes");
        shadowOf(profile).receiveResult(editor, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("Renamed", ((TextView) profile.findViewById(R.id.sectionName).findViewById(R.id.preferenceSummary)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCameraPhotoIsCroppedAndBecomesTheProfilePicture() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        java.io.File photo = new java.io.File(app.getCacheDir(), "camera.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(480, 480, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        Object before = me.server.profileOf(LocationTestHost.EMAIL).get("profile_pic_id");
        EditMyProfileActivity profile = Robolectric.buildActivity(EditMyProfileActivity.class).setup().get();
        profile.findViewById(R.id.addPhoto).performClick();
        LocationTestHost.waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null, "the camera opens");
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                new Intent().putExtra("PATH", photo.getPath()));

        Intent crop = shadowOf(profile).getNextStartedActivity();
        assertNotNull("the crop screen opens", crop);
        com.yalantis.ucrop.UCropActivity cropper = Robolectric.buildActivity(com.yalantis.ucrop.UCropActivity.class, crop).setup().get();
        LocationTestHost.waitFor(() -> ((android.widget.ImageView) cropper.findViewById(com.yalantis.ucrop.R.id.image_view_crop)).getDrawable() != null, "the crop screen shows the photo");
        shadowOf(cropper).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);
        LocationTestHost.waitFor(cropper::isFinishing, "the crop is done");
        shadowOf(profile).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        LocationTestHost.waitFor(() -> !java.util.Objects.equals(before, me.server.profileOf(LocationTestHost.EMAIL).get("profile_pic_id")), "the server has the new picture");
    }

    @Test
    public void aLoadedGalleryPictureOpensTheCropScreen() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        java.io.File picture = new java.io.File(app.getCacheDir(), "gallery.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(480, 480, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        EditMyProfileActivity profile = Robolectric.buildActivity(EditMyProfileActivity.class).setup().get();
        // The gallery's pick: the screen copies the picture to a file of its own, which the crop screen opens.
        shadowOf(profile).callOnActivityResult(EditMyProfileActivity.REQUEST_PICK_IMAGE, android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(picture)));
        LocationTestHost.waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null, "the crop screen opens");
        com.yalantis.ucrop.UCropActivity cropper = Robolectric.buildActivity(com.yalantis.ucrop.UCropActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        LocationTestHost.waitFor(() -> ((android.widget.ImageView) cropper.findViewById(com.yalantis.ucrop.R.id.image_view_crop)).getDrawable() != null, "the crop screen shows the picture");
    }

    @Test
    public void aGalleryPictureShowsLoadingUntilItIsCopied() throws Exception {
        java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(480, 480, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        EditMyProfileActivity profile = Robolectric.buildActivity(EditMyProfileActivity.class).setup().get();
        shadowOf(profile).callOnActivityResult(EditMyProfileActivity.REQUEST_PICK_IMAGE, android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(picture)));
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof com.renlenix.ui.dialogs.ProgressDialogCompat && loading.isShowing());
        assertTrue(loading.findViewById(R.id.message).isShown());
        LocationTestHost.waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null, "the crop screen opens");
        org.junit.Assert.assertFalse(loading.isShowing());
    }
}
