/*
 * Gathers the chat's layout resource ids under one class, so the chat code names its layouts
 * without importing the app's R class; each field takes its value from that R class.
 */
package app.resources;

import com.fool.android.R;

/** The chat's layouts. */
public final class LayoutIds {
    public static final int activity_chat = R.layout.activity_chat;
    public static final int common_titlebar = R.layout.common_titlebar;
    public static final int include_add_layout = R.layout.include_add_layout;
    public static final int include_emoji_layout = R.layout.include_emoji_layout;
    /**
     * Message rows come in send and receive pairs for each kind (text, image, video, file and
     * audio), so a sent message and a received one of the same kind use different layouts.
     */
    public static final int item_text_send = R.layout.item_text_send;
    public static final int item_text_receive = R.layout.item_text_receive;
    public static final int item_image_send = R.layout.item_image_send;
    public static final int item_image_receive = R.layout.item_image_receive;
    public static final int item_video_send = R.layout.item_video_send;
    public static final int item_video_receive = R.layout.item_video_receive;
    public static final int item_file_send = R.layout.item_file_send;
    public static final int item_file_receive = R.layout.item_file_receive;
    public static final int item_audio_send = R.layout.item_audio_send;
    public static final int item_audio_receive = R.layout.item_audio_receive;
}
