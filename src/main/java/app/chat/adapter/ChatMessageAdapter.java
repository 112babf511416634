/*
 * Drives the chat message list on top of BaseQuickAdapter. A MultiTypeDelegate turns each
 * ChatMessage into an item type from two things: its direction (MsgStatus.SEND or anything else)
 * and its MsgType. The constructor then registers each type number to a layout resource. For every
 * row, convert runs content binding, then send-status binding, then the extra step. Text rows get
 * their time label and styled bubble from the ChatStyle held by the adapter, and outgoing rows
 * show or hide a progress view and a failure view.
 */
package app.chat.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.chat.im.sdk.config.AppConfigHolder;
import app.chat.im.sdk.config.ChatStyle;
import app.ui.keyboard.ColorUtils;
import app.ui.keyboard.DateFormatUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.zalderia.android.im.bean.ChatMessage;
import com.zalderia.android.im.bean.MsgSendStatus;
import com.zalderia.android.im.bean.MsgStatus;
import com.zalderia.android.im.bean.MsgType;
import com.zalderia.android.im.bean.TextMsgBody;

import java.util.List;

public class ChatMessageAdapter extends BaseQuickAdapter<ChatMessage, BaseViewHolder> {
    /**
     * Layout resources for each row type; the registration in the constructor pairs each one with
     * the number that getItemType returns.
     */
    private static final int ITEM_TEXT_SEND = LayoutIds.item_text_send;                     //文本发送
    private static final int ITEM_TEXT_RECEIVE = LayoutIds.item_text_receive;               //文本接收
    private static final int ITEM_IMAGE_SEND = LayoutIds.item_image_send;                   //图片发送
    private static final int ITEM_IMAGE_RECEIVE = LayoutIds.item_image_receive;             //图片接收
    private static final int ITEM_VIDEO_SEND = LayoutIds.item_video_send;                   //视频发送
    private static final int ITEM_VIDEO_RECEIVE = LayoutIds.item_video_receive;             //视频接收

    private static final int ITEM_FILE_SEND = LayoutIds.item_file_send;                     //文件发送
    private static final int ITEM_FILE_RECEIVE = LayoutIds.item_file_receive;               //文件接收

    private static final int ITEM_AUDIO_RECEIVE = LayoutIds.item_audio_receive;             //语音接收
    private static final int ITEM_AUDIO_SEND = LayoutIds.item_audio_send;                   //语音发送
    /**
     * The ChatStyle reference is taken from AppConfigHolder once, when the adapter is built, and
     * every text row is styled from that same object.
     */
    private ChatStyle chatStyle = AppConfigHolder.INSTANCE.getInstance().getChatStyle();

    /**
     * Installs the type delegate first, because the registerItemType calls below go to whatever
     * getMultiTypeDelegate returns.
     */
    public ChatMessageAdapter(Context context, List<ChatMessage> data) {
        super(data);
        setMultiTypeDelegate(new MultiTypeDelegate<ChatMessage>() {
            @Override
            protected int getItemType(ChatMessage entity) {
                // The variable first serves as a direction flag (1 for outgoing, 0 otherwise) and
                // is then overwritten with the final item type.
                int status = 0;

                // Any MsgStatus other than SEND is treated as a received message.
                if (entity.getMsgStatus() == MsgStatus.SEND) {
                    status = 1;
                }
                // Outgoing rows get odd numbers and incoming rows even ones, pairing up by kind:
                // text 1/2, image 3/4, video 5/6, file 7/8, audio 9/10. For example, a received
                // IMAGE keeps the flag at 0 and so becomes 4.
                if (MsgType.TEXT == entity.getMsgType()) {
                    if (1 == status) {
                        status = 1;
                    } else {
                        status = 2;
                    }
                } else if (MsgType.IMAGE == entity.getMsgType()) {
                    if (1 == status) {
                        status = 3;
                    } else {
                        status = 4;
                    }
                } else if (MsgType.VIDEO == entity.getMsgType()) {
                    if (1 == status) {
                        status = 5;
                    } else {
                        status = 6;
                    }
                } else if (MsgType.FILE == entity.getMsgType()) {
                    if (1 == status) {
                        status = 7;
                    } else {
                        status = 8;
                    }
                } else if (MsgType.AUDIO == entity.getMsgType()) {
                    if (1 == status) {
                        status = 9;
                    } else {
                        status = 10;
                    }
                } else {
                    // 未知消息类型
                    status = 0;
                }

                return status;
            }
        });
        // These numbers must match getItemType exactly. For example, 9 is paired with
        // ITEM_AUDIO_SEND even though the audio constants are declared with receive first.
        getMultiTypeDelegate()
                .registerItemType(1, ITEM_TEXT_SEND)
                .registerItemType(2, ITEM_TEXT_RECEIVE)
                .registerItemType(3, ITEM_IMAGE_SEND)
                .registerItemType(4, ITEM_IMAGE_RECEIVE)
                .registerItemType(5, ITEM_VIDEO_SEND)
                .registerItemType(6, ITEM_VIDEO_RECEIVE)
                .registerItemType(7, ITEM_FILE_SEND)
                .registerItemType(8, ITEM_FILE_RECEIVE)
                .registerItemType(9, ITEM_AUDIO_SEND)
                .registerItemType(10, ITEM_AUDIO_RECEIVE);
    }


    /**
     * Returns an empty string for null or 0. Otherwise it picks the shortest form that is still
     * unambiguous: time only for today, short date-time within the current year, and the full
     * date-time for anything older.
     */
    private String formatTime(Long timeUpdated) {
        return timeUpdated == null || timeUpdated == 0 ? "" :
                DateFormatUtil.isSameDay(timeUpdated) ?
                        DateFormatUtil.formatTime(timeUpdated) :
                        DateFormatUtil.isSameYear(timeUpdated) ?
                                DateFormatUtil.formatShortDateTime(timeUpdated) :
                                DateFormatUtil.formatFullDateTime(timeUpdated);
    }

    /**
     * Only TEXT messages get content bound here; rows of the other types receive no content from
     * this adapter.
     */
    private void bindContent(BaseViewHolder holder, ChatMessage entity) {
        if (entity.getMsgType().equals(MsgType.TEXT)) {
            bindTextMessage(holder, entity);
        }
    }

    /**
     * Acts only on outgoing messages. Text, audio, video and file rows show the progress view
     * while SENDING. Every type shows only the failure view on FAILED, and SENT hides both.
     * Incoming rows, and any other send status, leave both views as they were.
     */
    private void updateSendStatus(BaseViewHolder holder, ChatMessage message) {
        MsgType msgType = message.getMsgType();
        if (msgType == MsgType.TEXT || msgType == MsgType.AUDIO || msgType == MsgType.VIDEO || msgType == MsgType.FILE) {
            MsgSendStatus sendStatus = message.getSentStatus();
            // 发送的消息显示发送状态
            boolean isSender = message.getMsgStatus() == MsgStatus.SEND;
            if (isSender) {
                if (sendStatus == MsgSendStatus.SENDING) {
                    // 显示发送中状态
                    holder.setVisible(ViewIds.chat_item_progress, true)
                            .setVisible(ViewIds.chat_item_fail, false);
                } else if (sendStatus == MsgSendStatus.FAILED) {
                    // 显示发送失败状态
                    holder.setVisible(ViewIds.chat_item_progress, false)
                            .setVisible(ViewIds.chat_item_fail, true);
                } else if (sendStatus == MsgSendStatus.SENT) {
                    // 完全隐藏状态视图
                    holder.setVisible(ViewIds.chat_item_progress, false)
                            .setVisible(ViewIds.chat_item_fail, false);
                }
            }
        } else if (msgType == MsgType.IMAGE) {
            // Images use the same three states, except that SENDING hides the progress view too.
            boolean isSender = message.getMsgStatus() == MsgStatus.SEND;
            if (isSender) {
                MsgSendStatus sendStatus = message.getSentStatus();
                if (sendStatus == MsgSendStatus.SENDING) {
                    // 图片发送中不显示进度
                    holder.setVisible(ViewIds.chat_item_progress, false)
                            .setVisible(ViewIds.chat_item_fail, false);
                } else if (sendStatus == MsgSendStatus.FAILED) {
                    // 显示发送失败状态
                    holder.setVisible(ViewIds.chat_item_progress, false)
                            .setVisible(ViewIds.chat_item_fail, true);
                } else if (sendStatus == MsgSendStatus.SENT) {
                    // 完全隐藏状态视图
                    holder.setVisible(ViewIds.chat_item_progress, false)
                            .setVisible(ViewIds.chat_item_fail, false);
                }
            }
        }
    }

    private void bindExtra(BaseViewHolder holder, ChatMessage entity) {
    }

    private void bindTextMessage(BaseViewHolder holder, ChatMessage entity) {
        // The body is read from the message without a type check, so this method relies on
        // bindContent calling it only for TEXT messages.
        TextMsgBody textBody = entity.getTextMsgBody();

        TextView tvTime = holder.getView(ViewIds.item_tv_time);
        // 处理时间显示 - 当时间戳为0时不显示
        if (entity.getTimeShow().getDate() == 0) {
            // 时间戳为0，完全隐藏时间视图
            tvTime.setVisibility(View.GONE);
        } else {
            // 时间戳有效，恢复时间视图的可见性并设置内容
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setTextColor(ColorUtils.getColor(tvTime.getContext(), chatStyle.getTimeTextColor()));
            // Sizes from ChatStyle are applied in sp units.
            tvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, chatStyle.getTimeTextSize());
            // The label goes through formatTime, so a date from today shows only the time, while
            // older dates add the date.
            tvTime.setText(formatTime(entity.getTimeShow().getDate()));
        }

        TextView messageText = holder.getView(ViewIds.chat_item_content_text);
        messageText.setText(textBody.getMessage());
        // Each branch sets color, size and background, so a holder reused across directions never
        // keeps the other side's bubble style.
        if (entity.getMsgStatus() == MsgStatus.SEND) {
            messageText.setTextColor(ColorUtils.getColor(messageText.getContext(), chatStyle.getSendTextColor()));
            messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, chatStyle.getSendTextSize());
            messageText.setBackgroundResource(chatStyle.getSendBackground());
        } else {
            messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, chatStyle.getReceiveTextSize());
            messageText.setTextColor(ColorUtils.getColor(messageText.getContext(), chatStyle.getReceiveTextColor()));
            messageText.setBackgroundResource(chatStyle.getReceiveBackground());
        }
    }

    /**
     * Called for each bound row. Content is bound first, then the send state, then the extra step.
     */
    @Override
    protected void convert(BaseViewHolder helper, ChatMessage item) {
        bindContent(helper, item);
        updateSendStatus(helper, item);
        bindExtra(helper, item);
    }
}
