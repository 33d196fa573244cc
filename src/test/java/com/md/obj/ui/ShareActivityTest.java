/*
 * Drives the share screen, reached from the Me tab of a started app, against the test backend. The
 * QR image on screen is read back into text with ZXing and must equal the invite link, which is
 * built from the backend base URL and the stored user id. The recommend button must copy that link
 * with a prefix and confirm by toast, and the save button must write an image file whose path is
 * shown in a toast. A second opening, after the backend expires the user's token, must keep the
 * earlier code and address and refuse copying with an error toast.
 */
package com.md.obj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.md.obj.AppTest;
import com.md.obj.fragments.PersonFragment;
import com.md.obj.utils.PrefsUtils;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

public class ShareActivityTest extends AppTest {

    /**
     * Switches to the Me tab and taps the share button in whichever attached fragment is a
     * PersonFragment, so the share screen is reached only if one is attached. It then returns the
     * activity started next.
     */
    private ShareActivity openShare(MainActivity main) {
        click(main.findViewById(R.id.meTx));
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PersonFragment) click(fragment.getView().findViewById(R.id.shareBtn));
        }
        return next(ShareActivity.class);
    }

    private static String qrText(ShareActivity share) throws Exception {
        // The view must hold a BitmapDrawable, or this cast throws. Pixels are copied into one
        // ARGB array with a stride equal to the width, the layout RGBLuminanceSource expects.
        Bitmap qr = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.qrImg)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels);
        // The app draws an upright code with a quiet zone; without this hint the finder-pattern search misses a few contents.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    @Test
    public void shareShowsTheInviteQrCodeSavesTheCardAndCopiesTheText() throws Exception {
        MainActivity main = startApp();
        // The expected QR content is built from the backend and stored user id before the screen
        // opens, so it does not depend on anything the screen shows.
        String invite = backend.baseUrl() + "page/invite?code=U" + PrefsUtils.getUserId();
        ShareActivity share = openShare(main);
        String address = share.getString(R.string.official) + backend.config().getString("official_url") + share.getString(R.string.official_down);
        TextView urlTx = share.findViewById(R.id.urlTx);
        // The address arrives asynchronously with the share info, so the QR text is checked only
        // after the address has been filled in.
        waitFor("share info", () -> address.equals(urlTx.getText().toString()));
        assertEquals(invite, qrText(share));

        click(share.findViewById(R.id.recommendBtn));
        assertEquals(share.getString(R.string.copy_suucess), ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the invite link behind a fixed prefix, while the QR holds the bare
        // link.
        assertEquals("Join me: " + invite, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(share.findViewById(R.id.saveBtn));
        // card.length() is 0 for a missing file, so the later check also proves the file was
        // written.
        File card = new File(Environment.getExternalStorageDirectory(), "com.new.grow.cache/invite35.jpg");
        // The label and the path are joined by a full-width colon, not an ASCII one.
        assertEquals(share.getString(R.string.path) + "：" + card, ShadowToast.getTextOfLatestToast());
        assertTrue(card.length() > 0);
        // Finishing here makes the second openShare produce a new ShareActivity that loads while
        // the token is expired.
        share.finish();

        // With the session expired the share info does not come: the cached code and address stay, copying is refused.
        backend.expireToken(PrefsUtils.getUserId());
        ShareActivity again = openShare(main);
        assertEquals(invite, qrText(again));
        assertEquals(address, ((TextView) again.findViewById(R.id.urlTx)).getText().toString());
        click(again.findViewById(R.id.recommendBtn));
        // The error toast text is taken from the first activity's resources, which hold the same
        // app strings.
        assertEquals(share.getString(R.string.share_error), ShadowToast.getTextOfLatestToast());
    }
}
