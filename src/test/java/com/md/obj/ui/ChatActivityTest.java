/*
 * Exercises the customer-service chat through WebSocketServer and the test backend: text and emoji
 * messages, paging through history, and picture uploads from the album picker. Robolectric records
 * started services without running them, so runSocket replays each queued WebSocketServer intent
 * into one ServiceController after every action that may start it, and stopSocket destroys that
 * service after each test. openChat must run first, because it sets messages, chat and list, which
 * send, reopenChat and pickPicture use.
 */
package com.md.obj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.md.obj.AppTest;
import com.md.obj.MediaImages;
import com.md.obj.adapters.ChatAdapter;
import com.md.obj.bean.ChatMessageBean;
import com.md.obj.net.ProgressRequestBody;
import com.md.obj.servers.WebSocketServer;
import com.md.obj.utils.PrefsUtils;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.solvevex.multiphotopicker.view.ImageAllBucketActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;

/**
 * A 2000dp-high screen, so the chat rows the tests read all fit on screen.
 */
@Config(qualifiers = "w360dp-h2000dp")
public class ChatActivityTest extends AppTest {
    private static final String WELCOME = "Hello, customer service here. How can we help?";

    /**
     * One service for the whole test, created from the first matching intent.
     */
    private ServiceController<WebSocketServer> socket;
    /**
     * Start id for each startCommand, counting 1, 2, 3 as the system would.
     */
    private int starts;
    private MessageActivity messages;
    private ChatActivity chat;
    private RecyclerView list;

    @After
    public void stopSocket() {
        if (socket != null) socket.destroy();
    }

    /** Runs WebSocketServer with each intent the app started it with (MainActivity, then every chat message), as Android would. */
    private void runSocket() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // Other services' intents are taken off the queue and skipped.
            if (!WebSocketServer.class.getName().equals(intent.getComponent().getClassName())) continue;
            boolean first = socket == null;
            if (first) socket = Robolectric.buildService(WebSocketServer.class, intent).create();
            socket.withIntent(intent).startCommand(0, ++starts);
            if (first) {
                // The first start's heartbeat replaces a socket that has not opened yet: wait for the one that stays.
                String uid = PrefsUtils.getUserId();
                waitFor("socket login", () -> backend.online(uid));
                settle();
                // Checked again after settling, because the first online state may belong to the
                // socket that gets replaced.
                waitFor("socket login", () -> backend.online(uid));
            }
        }
    }

    /** The user's way in: Me tab, message button, "customer service" in the toolbar. */
    private void openChat() {
        MainActivity main = startApp();
        runSocket();
        click(main.findViewById(R.id.meTx));
        click(main.findViewById(R.id.messageBtn));
        messages = next(MessageActivity.class);
        reopenChat();
    }

    private void reopenChat() {
        click(messages.findViewById(R.id.right_text1));
        chat = next(ChatActivity.class);
        // list is fetched again on each reopen, because the new ChatActivity has its own
        // RecyclerView.
        list = chat.findViewById(R.id.listView);
    }

    private void send(String text, String answer) {
        EditText input = chat.findViewById(R.id.inputEx);
        // null keeps what the field already holds, such as the emoji the picker typed in.
        if (text != null) input.setText(text);
        click(chat.findViewById(R.id.sendBtn));
        // Sending starts the service with the message, so the queued intent must be replayed
        // before the reply can arrive.
        runSocket();
        waitFor(answer, () -> texts(list).contains(answer));
    }

    @Test
    public void chatsWithTextAndEmojiAndPagesHistory() {
        openChat();
        waitFor("history", () -> texts(list).contains(WELCOME));
        assertEquals(getString(R.string.customerService), ((TextView) chat.findViewById(R.id.centerText)).getText().toString());

        // An empty message is not sent.
        click(chat.findViewById(R.id.sendBtn));
        // Only the welcome message is in the list.
        assertEquals(1, list.getAdapter().getItemCount());

        send("Where is my order?", "We received your message \"Where is my order?\". An agent will answer soon.");
        // The send button is enabled only while the field holds text.
        assertFalse(chat.findViewById(R.id.sendBtn).isEnabled());

        click(chat.findViewById(R.id.sendEmoji));
        GridView emojis = (GridView) ((ViewPager) chat.findViewById(R.id.toolbox_pagers_face)).getChildAt(0);
        emojis.performItemClick(emojis.getChildAt(0), 0, 0);
        // The emoji goes in as its code; the message view later draws those seven characters as a
        // single ImageSpan.
        assertEquals("[/f001]", ((EditText) chat.findViewById(R.id.inputEx)).getText().toString());
        assertTrue(chat.findViewById(R.id.sendBtn).isEnabled());
        send(null, "We received your message \"[/f001]\". An agent will answer soon.");
        TextView emoji = withText(list, "[/f001]");
        assertEquals(1, ((Spanned) emoji.getText()).getSpans(0, 7, ImageSpan.class).length);

        // Opened again, the chat shows the newest page; pulling down puts the older page on top.
        click(chat.findViewById(R.id.rootBack));
        reopenChat();
        waitFor("page 1", () -> texts(list).contains("[/f001]"));
        assertFalse(texts(list).contains(WELCOME));
        // Dragging from 10% to 60% of the height pulls to refresh and loads the older page.
        dragVertically(chat.findViewById(R.id.refreshLayout), 0.1f, 0.6f);
        waitFor("page 2", () -> texts(list).contains(WELCOME));
        assertTrue(texts(list).indexOf(WELCOME) < texts(list).indexOf("Where is my order?"));
        // Five rows: the welcome message, two sent messages and their two answers.
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void sendsPictureFromAlbumAndOpensItLarge() throws Exception {
        // Only this 400x400 image passes the picker's size filter; its path is kept so the file
        // can be deleted later.
        String beach = MediaImages.add("DCIM", "beach.png", 400, 400);
        MediaImages.add("DCIM", "icon.png", 120, 120);
        openChat();

        click(chat.findViewById(R.id.albumBtn));
        ImageAllBucketActivity picker = next(ImageAllBucketActivity.class);
        RecyclerView grid = picker.findViewById(R.id.listView);
        // The camera tile and the one image of at least 300 x 300.
        assertEquals(2, grid.getAdapter().getItemCount());
        // Child 0 is the camera tile, so child 1 is the one image.
        click(grid.getChildAt(1));
        returnResult(chat, picker);
        // The picture shows in the list before the service is replayed; the answer needs
        // runSocket.
        waitFor("picture message", () -> list.getAdapter().getItemCount() == 2);
        runSocket();
        waitFor("answer", () -> texts(list).contains("We received your picture."));

        // The message is the URL of the upload on the server: the picture, over 300 KB, compressed to half size.
        String url = ((ChatMessageBean) ((ChatAdapter) list.getAdapter()).getItem(1)).getMessage();
        // Fetched over HTTP from the backend, so the bytes checked are the ones stored, not the
        // local file.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
        Bitmap uploaded = BitmapFactory.decodeByteArray(served, 0, served.length);
        // 400x400 halved on each side gives 200x200.
        assertEquals("200x200", uploaded.getWidth() + "x" + uploaded.getHeight());

        View shown = list.getLayoutManager().findViewByPosition(1).findViewById(R.id.emojiImg);
        assertEquals(View.VISIBLE, shown.getVisibility());
        click(shown);
        Dialog big = ShadowDialog.getLatestDialog();
        assertTrue(big.isShowing());
        assertEquals("1", ((TextView) big.findViewById(R.id.total)).getText().toString());
        big.dismiss();

        // With the session expired the upload is refused: a toast, and no message.
        backend.expireToken(PrefsUtils.getUserId());
        pickPicture();
        waitFor("upload refused", () -> getString(R.string.upPicFail).equals(ShadowToast.getTextOfLatestToast()));
        // Still three rows: welcome, the picture and its answer.
        assertEquals(3, list.getAdapter().getItemCount());
        // Cleared so the next wait needs a new toast instead of finding this same text.
        ShadowToast.reset();

        // A picture gone from the device by the time it is sent: a toast, and the last picture is not sent again.
        new File(beach).delete();
        pickPicture();
        waitFor("not sent", () -> getString(R.string.upPicFail).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, list.getAdapter().getItemCount());
    }

    /** The picture's upload body written a second time (a retried request) is whole again, and counts from 0 again. */
    @Test
    public void uploadBodyWrittenTwiceIsWholeBothTimes() throws Exception {
        // An array so the lambda can store the last count it was given.
        long[] written = new long[1];
        ProgressRequestBody body = new ProgressRequestBody(RequestBody.create(null, "picture"), (count, length, done) -> written[0] = count);
        // The first write drains the body once; the second must start over.
        body.writeTo(new Buffer());
        Buffer again = new Buffer();
        body.writeTo(again);
        assertEquals("picture", again.readUtf8());
        // 7 is the byte length of "picture", so the count restarted at 0 instead of reaching 14.
        assertEquals(7, written[0]);
    }

    /** The album button, the one picture in the picker, and back to the chat. */
    private void pickPicture() {
        click(chat.findViewById(R.id.albumBtn));
        ImageAllBucketActivity picker = next(ImageAllBucketActivity.class);
        // Child 1 again, the image after the camera tile.
        click(((RecyclerView) picker.findViewById(R.id.listView)).getChildAt(1));
        returnResult(chat, picker);
    }

    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
