/*
 * A demo test that plays a small chat screen end to end. `ChatActivity` keeps messages and senders
 * in two lists kept in step by index, and `add` appends to both and tells the adapter. `getView`
 * binds one chat row per position from those lists. The test starts a local image server, stores
 * its address in the static host before building the activity, waits for the seeded images, posts
 * a line through the input, waits for the refetch, and prints one line per visible row.
 */
package im.getsocial.sdk.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quickblox.chat.model.QBChatMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import im.getsocial.sdk.GetSocial;
import im.getsocial.sdk.ImageServer;
import im.getsocial.sdk.UI.DefaultConfiguration;
import im.getsocial.sdk.UI.components.ChatMessage;
import im.getsocial.sdk.UI.components.Input;
import im.getsocial.sdk.quickblox.MessageWithDate;

/**
 * A chat screen built as an app builds it, and the host's part: images from a loopback server, a
 * line typed and posted, then every row printed. Run with: mvn -B test -Dtest=ChatExample
 */
@RunWith(RobolectricTestRunner.class)
public class ChatExample {
    /**
     * The app's chat screen. Senders name the other people; null is me.
     */
    public static class ChatActivity extends Activity {
        /**
         * Static because Robolectric creates the activity itself; it must be assigned before the
         * build, since onCreate and getView join paths onto it.
         */
        static String imageHost;

        /**
         * Index i of both lists describes the same message; a null sender marks the user's own
         * message.
         */
        final List<MessageWithDate> messages = new ArrayList<MessageWithDate>();
        final List<String> senders = new ArrayList<String>();
        ListView list;
        Input input;

        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return messages.size();
            }

            @Override
            public Object getItem(int position) {
                return messages.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled view is reused, and the cast assumes this list only ever holds chat
                // rows.
                ChatMessage row = convertView != null ? (ChatMessage) convertView : new ChatMessage(ChatActivity.this);
                String sender = senders.get(position);
                // Side, message and date are set on every bind, so a reused row keeps nothing from
                // its previous position.
                row.isMine(sender == null);
                row.setMessage(messages.get(position));
                row.setDate(sender, messages.get(position).getDate());
                // Only other people's rows load an avatar; own rows hide the avatar view.
                if(sender != null) {
                    row.setAvatar(imageHost + "/e8a33d.png");
                }
                return row;
            }
        };

        /**
         * Type 0 is used here for text bodies and 4 for a body that is an image URL.
         */
        void add(String sender, String body, long date, int type) {
            QBChatMessage message = new QBChatMessage();
            message.setBody(body);
            messages.add(new MessageWithDate(message, date, type));
            senders.add(sender);
            // Without this notice the list would not show the appended message.
            adapter.notifyDataSetChanged();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            GetSocial.getInstance(this);
            DefaultConfiguration.load(this);

            long now = System.currentTimeMillis();
            // Seeds: Ann one day back, the user one hour back, and Ann one minute back sending an
            // image.
            add("Ann", "Are we still on for tonight?", now - 86400000L, 0);
            add(null, "Yes! Where shall we meet?", now - 3600000L, 0);
            add("Ann", imageHost + "/3d8ee8.png", now - 60000L, 4);

            list = new ListView(this);
            list.setAdapter(adapter);
            input = new Input(this, "Write a message", new Input.OnSubmitListener() {
                @Override
                public void onSubmit(Input input, String text) {
                    // A posted line is added as the user's own message with the current time, and
                    // then the field is cleared.
                    add(null, text, System.currentTimeMillis(), 0);
                    input.clear();
                }
            });

            LinearLayout screen = new LinearLayout(this);
            screen.setOrientation(LinearLayout.VERTICAL);
            // Height 0 with weight 1 lets the list fill all space left above the input.
            screen.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            screen.addView(input);
            setContentView(screen);
        }
    }

    @Test
    public void chat() throws Exception {
        try(ImageServer server = new ImageServer()) {
            // url("") gives the server's base address; image paths are appended to it.
            ChatActivity.imageHost = server.url("");
            ChatActivity activity = Robolectric.buildActivity(ChatActivity.class).setup().get();
            // Two avatars and the image.
            server.awaitAnswers(3);

            // Child 1 of the input is its row: the field at 0 and the post button at 1.
            ViewGroup inputRow = (ViewGroup) activity.input.getChildAt(1);
            ((EditText) inputRow.getChildAt(0)).setText("The usual place, at eight.");
            inputRow.getChildAt(1).performClick();
            // The rows bound again fetch the avatars again; the image comes from the cache.
            server.awaitAnswers(5);

            // Walks the visible rows and assumes the first one is message 0.
            for(int i = 0; i < activity.list.getChildCount(); i++) {
                ChatMessage row = (ChatMessage) activity.list.getChildAt(i);
                FrameLayout bubble = (FrameLayout) row.getChildAt(1);
                TextView text = (TextView) bubble.getChildAt(0);
                // A hidden text view marks an image message, so the body URL is printed in its
                // place.
                String shown = text.getVisibility() == View.VISIBLE ? "\"" + text.getText() + "\"" : "image " + activity.messages.get(i).getMessage().getBody();
                // A hidden avatar marks the user's own row.
                String side = row.getChildAt(0).getVisibility() == View.GONE ? "mine,   right" : "theirs, left ";
                // One line per row: side, content, then the date line as shown.
                System.out.println(side + " | " + shown + " | " + ((TextView) row.getChildAt(2)).getText());
            }
        }
    }
}
