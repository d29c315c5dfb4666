/*
 * Binds a list of chat messages to a RecyclerView, choosing one of three layouts per row: a
 * welcome row, a row the current user sent, or a received row. Each bind shows a time label when
 * the gap to the previous message is over five minutes, and loads the sender's avatar from their
 * vCard. It then fills text, image or voice content; image and voice content are base64 strings
 * turned into files under dir before Glide or MediaPlayer reads them. Long presses open a popup
 * with Copy and/or Delete, and Delete removes the message from the database and the list. A single
 * MediaPlayer field is shared by all rows.
 */
package com.zentaria.dallas_mo.message.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.database.msgdatabase.DBHelper;
import com.zentaria.dallas_core.smack.SmackManager;
import com.zentaria.dallas_core.ui.view.keyboard.emotion.EmotionUtil;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.HeaderAndFooterAdapter;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.ViewHolder;
import com.zentaria.dallas_core.util.AppUtil;
import com.zentaria.dallas_core.util.Base64Util;
import com.zentaria.dallas_core.util.dialog.PhotoDialog;
import com.zentaria.dallas_core.util.file.FileUtil;
import com.zentaria.dallas_core.util.log.LogUtils;
import com.zentaria.dallas_core.util.msgutil.ChatTimeUtil;
import com.zentaria.dallas_core.util.msgutil.MessageType;
import com.zentaria.dallas_core.util.msgutil.emoji.EmotionType;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.view.FunctionTipItem;
import com.zentaria.dallas_mo.view.FunctionTipView;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.jivesoftware.smackx.vcardtemp.packet.VCard;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 *  消息内容列表
 */
public class ChatAdapter extends HeaderAndFooterAdapter<ChatMessage> {

    private Context mContext;
    /**
     * One player for the whole adapter. It is null when idle, set while a voice is loading or
     * playing, and cleared on completion, on a stop tap, or when setup throws.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Container passed to FunctionTipView.Builder as the host of the long-press popups; it is
     * separate from the parent given to onCreateItemViewHolder.
     */
    private ViewGroup parent;
    /**
     * Directory for decoded image and voice files; the constructor creates it so the base64
     * conversions have somewhere to write.
     */
    final String dir;
    private RequestOptions requestOptions1;//设置图片圆角角度

    /**
     * Two thirds of the first value from getWindowWH. The integer division runs first, so 1080
     * gives 360 * 2 = 720, and 1000 gives 333 * 2 = 666.
     */
    private int MaxChatImageWidth = AppUtil.getWindowWH().get(0) / 3 * 2;
    /**
     * The height cap equals the width cap, so the bounding box is square; measurePicWH depends on
     * this ratio.
     */
    private int MaxChatImageHeight =  MaxChatImageWidth ;

    public ChatAdapter(Context context, List<ChatMessage> chatMessages, ViewGroup parent) {
        super(chatMessages);
        this.mContext = context;
        this.parent = parent;
         // Avatar options, reused for every avatar load: corners rounded by 20 and the image
         // requested at 150 by 150 pixels.
         requestOptions1 = RequestOptions.bitmapTransform(new RoundedCorners(20))
                .override(150, 150);
        dir = FileUtil.INNER_APP_DOC_DIR;
        FileUtil.createDir(dir);
    }

    /**
     * Row kinds returned by getItemViewTypeForData and mapped to layouts in
     * onCreateItemViewHolder.
     */
    private static final int VIEW_TYPE_RECEIVER = 0;
    private static final int VIEW_TYPE_ME = 1;
    private static final int VIEW_TYPE_WELCOME = 2;


    @Override
    public int getItemViewTypeForData(int position) {
        // The welcome flag wins over the sender flag, so a welcome message is always type 2,
        // whoever sent it.
        return getItem(position).isWelcome() ? VIEW_TYPE_WELCOME : getItem(position).isMeSend() ? VIEW_TYPE_ME : VIEW_TYPE_RECEIVER;
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Sent messages use the right-hand layout and received ones the left-hand layout.
        if (viewType == VIEW_TYPE_ME) {
            view = LayoutInflater.from(mContext).inflate(R.layout.chat_messgae_item_right_layout, parent, false);
        } else if (viewType == VIEW_TYPE_RECEIVER) {
            view = LayoutInflater.from(mContext).inflate(R.layout.chat_messgae_item_left_layout, parent, false);
        }else if (viewType == VIEW_TYPE_WELCOME) {
            view = LayoutInflater.from(mContext).inflate(R.layout.chat_messgae_item_welcome, parent, false);
        }
        return new ChatViewHolder(view);
    }


    @Override
    public void onBindItemViewHolder( ViewHolder viewHolder, int position, ChatMessage message, ChatMessage previousMessage) {

        // The cast holds because every path of onCreateItemViewHolder returns a ChatViewHolder.
        ChatViewHolder holder = (ChatViewHolder) viewHolder;

        //判断消息时间是否超过指定时间差,默认5分钟(300000)
        long mTime = ChatTimeUtil.string2Millis(message.getDatetime(), "yyyy-MM-dd HH:mm:ss") - ChatTimeUtil.string2Millis(previousMessage.getDatetime(), "yyyy-MM-dd HH:mm:ss");
        int messageSpacingTime = 300000;
        // Example: previous at 10:00:00 and this at 10:06:00 gives 360000 > 300000, so the label
        // shows; 10:04:00 gives 240000 and the label is hidden. The literal 2 is
        // VIEW_TYPE_WELCOME, so welcome rows always show the label.
        if (mTime > messageSpacingTime || getItemViewTypeForData(position) == 2) {
            holder.chatContentTime.setVisibility(View.VISIBLE);
            holder.chatContentTime.setText(ChatTimeUtil.getFriendlyTimeSpanByNow(message.getDatetime()));
        } else {
            holder.chatContentTime.setVisibility(View.GONE);
        }

        // Welcome rows get only the time label and the content text; no nickname, avatar or
        // listeners are set for them.
        if (message.isWelcome())
        {
            holder.chatContentText.setVisibility(View.VISIBLE);
            holder.chatContentText.setText(message.getContent());
        }
        else
        {
            VCard card;

            // Sent messages use the current user's nickname and username for the vCard lookup, and
            // received ones use the friend's. When no vCard is found, the avatar view keeps
            // whatever it showed before.
            if (message.isMeSend()) {
                holder.chatNickname.setText(message.getMeNickname());
                card = SmackManager.getInstance().getUserVCard(message.getMeUsername());
                if (card != null) {
                    Glide.with(mContext).load(card.getAvatar()).apply(requestOptions1).into(holder.chatUserAvatar);
                }
            } else {
                holder.chatNickname.setText(message.getFriendNickname());
                card = SmackManager.getInstance().getUserVCard(message.getFriendUsername());
                if (card != null) {
                    Glide.with(mContext).load(card.getAvatar()).apply(requestOptions1).into(holder.chatUserAvatar);
                }
            }

            //根据消息类型设置消息内容显示
            setMessageViewVisible(message.getMessageType(), holder);
            if (message.getMessageType() == MessageType.MESSAGE_TYPE_TEXT.value()) {
                holder.chatContentLayout.setVisibility(View.VISIBLE);
                holder.chatContentImage.setVisibility(View.GONE);

                //拿到文字消息内容
                SpannableString spannableString = EmotionUtil.getEmotionContent(mContext, EmotionType.EMOTION_TYPE_CLASSIC, message.getContent());
                holder.chatContentText.setText(spannableString);
                // Clearing the click listener stops a holder recycled from a voice row from
                // playing audio when this text is tapped.
                holder.chatContentLayout.setOnClickListener(null);
                // The unread dot and the duration belong to voice rows and are hidden here for the
                // same recycling reason.
                holder.chatContentUnread.setVisibility(View.GONE);
                holder.chatContentSecond.setVisibility(View.GONE);

            } else if (message.getMessageType() == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                holder.chatContentLayout.setVisibility(View.GONE);
                holder.chatContentImage.setVisibility(View.VISIBLE);
                // Glide, the size measurement and the photo dialog all read this one returned
                // path, so all three see the same file.
                final String contentPath = Base64Util.base64ToPNG(dir, message.getUuid(), message.getContent());
                // Content images get smaller corners and no size override; their shown size comes
                // from the layout params set in the callback below.
                RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(10));
                Glide.with(mContext).load(contentPath).apply(requestOptions).into(holder.chatContentImage);

                // Measuring the file runs on an IO thread, and the resulting size is applied on
                // the main thread, where view layout params must be changed.
                rx.Observable.create(new Observable.OnSubscribe<int[]>() {
                    @Override
                    public void call(Subscriber<? super int[]> subscriber) {
                        Uri intentUri = Uri.fromFile(new File(contentPath));
                        String localPath = FileUtil.getRealFilePath(mContext, intentUri);
                        // pixel holds the display size, [0] width and [1] height, already scaled
                        // to the chat bounds by measurePicWH.
                        int[] pixel = measurePicWH(localPath);

                        subscriber.onNext(pixel);
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Action1<int[]>() {
                    @Override
                    public void call(final int[] pixel) {
                        // The layout's tag is set to the message later in this same bind, before
                        // this result can arrive. If the holder has since been rebound to another
                        // message, the tag differs and the stale size is dropped.
                        if (holder.chatContentLayout.getTag() != message) {
                            return;
                        }
                        ViewGroup.LayoutParams params = holder.chatContentImage.getLayoutParams();
                        params.width = pixel[0];
                        params.height = pixel[1];
                        holder.chatContentImage.setLayoutParams(params);
                    }
                });

                // Tapping the image opens the same file in a PhotoDialog.
                holder.chatContentImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhotoDialog dialog = new PhotoDialog(mContext, contentPath);
                        dialog.show();
                    }
                });
                holder.chatContentUnread.setVisibility(View.GONE);
                holder.chatContentSecond.setVisibility(View.GONE);

            } else if (message.getMessageType() == MessageType.MESSAGE_TYPE_VOICE.value()) {
                holder.chatContentLayout.setVisibility(View.VISIBLE);
                holder.chatContentImage.setVisibility(View.GONE);
                // Sets the unread dot and the duration label for the voice row.
                displayVoice(holder, message);

                // A tap hides the unread dot, starts or stops playback, then marks the message
                // read and writes it back, so later binds through displayVoice keep the dot
                // hidden.
                holder.chatContentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击后语音消息变成已读
                        holder.chatContentUnread.setVisibility(View.GONE);
                        playVoice(holder.chatContentVoice, message);
                        message.setRead(true);
                        DBHelper.getInstance().getSQLiteDB().update(message);
                    }
                });
            }

            // This listener is set for every type because holders are recycled; the type check
            // inside makes it act only for image messages, which get Delete alone.
            holder.chatContentImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    if (message.getMessageType() == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                        deleteView(v, location, message, position);
                    }
                    return true;
                }
            });

            // Tagging the layout with the current message lets the long-click handler read the
            // message at press time, and lets the image size callback detect a rebind.
            holder.chatContentLayout.setTag(message);
            holder.chatContentLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    // The message comes from the tag, while position is the one captured at bind
                    // time.
                    ChatMessage message = (ChatMessage) v.getTag();
                    // Text messages get Copy and Delete, and voice messages get Delete only. Other
                    // types get no popup, but the press is still consumed.
                    if (message.getMessageType()==MessageType.MESSAGE_TYPE_TEXT.value()){
                        copyDeleteView(v, location, message, position);
                    }else if (message.getMessageType()==MessageType.MESSAGE_TYPE_VOICE.value()){
                        deleteView(v, location, message, position);
                    }
                    return true;
                }
            });
        }




    }

    /**
     * 显示语音消息的未读状态和时长
     */
    private void displayVoice(ChatViewHolder holder, ChatMessage message) {

        //没有读过的语音消息设置
        if (!message.isRead())
        {
            holder.chatContentUnread.setVisibility(View.VISIBLE);
            holder.chatContentUnread.setImageResource(R.drawable.msg_unread_photo);
        } else
        {
            holder.chatContentUnread.setVisibility(View.GONE);
        }

        //语音消息时长设置
        holder.chatContentSecond.setVisibility(View.VISIBLE);
        // Shows the voice length followed by a double quote mark, so a value of 12 reads 12".
        holder.chatContentSecond.setText(message.getVoiceTime() + "\"");
    }


    /**
     * 播放语音控制
     */
    private void playVoice(ImageView imageView, ChatMessage chatMessages) {
        // A tap while a voice is playing only stops and releases that player; it does not start
        // the tapped voice, so a second tap is needed for that.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } else {
            mediaPlayer = new MediaPlayer();
            // The completion callback releases the finished player and clears the field only if
            // the field still points at it, so a newer player set by another tap is kept.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.release();
                    if (ChatAdapter.this.mediaPlayer == mediaPlayer) {
                        ChatAdapter.this.mediaPlayer = null;
                    }


                }
            });
            try {
                mediaPlayer.reset();

                //获取文件绝对路径
                String amrPath = Base64Util.base64ToFile(dir, chatMessages.getUuid(), chatMessages.getContent());

                // The path returned from the message's base64 content becomes the player's data
                // source.
                mediaPlayer.setDataSource(amrPath);

                // Preparation is asynchronous; playback starts in the prepared callback below, not
                // here.
                mediaPlayer.prepareAsync();

                mediaPlayer.setLooping(false);

                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        LogUtils.e("setOnPreparedListener", "Prepared----完成");
                        mp.start();
                    }
                });
            } catch (IllegalArgumentException e) {
                // On a setup failure the player is released and the field cleared, so the next tap
                // builds a fresh one.
                e.printStackTrace();
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (IllegalStateException e) {
                e.printStackTrace();
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (IOException e) {
                e.printStackTrace();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    private int[] measurePicWH(String picPath) {
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        // Only the image bounds are decoded, which gives the width and height without loading any
        // pixels.
        onlyBoundsOptions.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(picPath, onlyBoundsOptions);

        int width = onlyBoundsOptions.outWidth;

        int height = onlyBoundsOptions.outHeight;

        // When the bounds decode yields no positive size, the EXIF width and length are tried,
        // with 1 as the default for a missing tag. If reading EXIF throws, the decoded values
        // stay.
        if ((onlyBoundsOptions.outHeight <= 0 || onlyBoundsOptions.outWidth <= 0)) {
            ExifInterface exifInterface = null;
            try {
                exifInterface = new ExifInterface(picPath);
                width = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 1);
                height = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // 按照比例修改的宽高
        int newWidth = width;
        int newHeight = height;

        // Both caps are equal, so this ratio is 1, and the test below separates wide images from
        // tall or square ones.
        float standardWHScale = MaxChatImageWidth / MaxChatImageHeight;
        // Images within both caps keep their size. Example with caps of 720: a 1440x720 image has
        // ratio 2.0 > 1, so it becomes 720x360. A 100x4000 image has ratio 0.025, so its height
        // becomes 720 and its width 18, which is raised to the 55 floor.
        if (newWidth > MaxChatImageWidth || newHeight > MaxChatImageHeight) {
            float picWHScale = (float) newWidth / newHeight;
            if (picWHScale > standardWHScale) {
                newWidth = MaxChatImageWidth;
                newHeight = (int) (MaxChatImageWidth / picWHScale);

                // 设置最小宽高为55
                if (newHeight < 55) {
                    newHeight = 55;
                }
            } else {
                newHeight = MaxChatImageHeight;
                newWidth = (int) (MaxChatImageHeight * picWHScale);

                // 设置最小宽高为55
                if (newWidth < 55) {
                    newWidth = 55;
                }
            }
        }

        int[] pixel = new int[2];
        pixel[0] = newWidth;
        pixel[1] = newHeight;
        onlyBoundsOptions.inJustDecodeBounds = false;
        return pixel;
    }

    /**
     * Shows a popup with Delete alone, centred on the pressed view: the view's on-screen top-left
     * corner in anjLoc plus half its width and height.
     */
    private void deleteView(View v, int[] anjLoc, final ChatMessage chatMessages, final int position) {
        float x1 = anjLoc[0];
        float y1 = anjLoc[1];
        FunctionTipView.Builder builder = new FunctionTipView.Builder(mContext, parent, (int) (x1 + v.getWidth() / 2), (int) (y1 + v.getHeight() / 2));
        builder.addItem(new FunctionTipItem("Delete"));
        builder.setOnItemClickListener(new FunctionTipView.OnItemClickListener() {
            @Override
            public void onItemClick(String text, int pos) {
                // Removes the row from the database and from the adapter data, then notifies the
                // removal. The range change rebinds every later row, so their listeners capture
                // their new positions.
                DBHelper.getInstance().getSQLiteDB().delete(chatMessages);
                getData().remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, getData().size() - position);
            }

            @Override
            public void dismiss() {

            }
        }).create();
    }

    /**
     * Builds the same popup as deleteView, but with Copy at index 0 and Delete at index 1.
     */
    private void copyDeleteView(View view, int[] location, final ChatMessage chatMessage, final int position) {
        float x1 = location[0];
        float y1 = location[1];

        FunctionTipView.Builder builder = new FunctionTipView.Builder(mContext, parent, (int) (x1 + view.getWidth() / 2), (int) (y1 + view.getHeight() / 2));
        builder.addItem(new FunctionTipItem("Copy"));
        builder.addItem(new FunctionTipItem("Delete"));

        builder.setOnItemClickListener(new FunctionTipView.OnItemClickListener() {
            @Override
            public void onItemClick(String text, int pos) {
                if (pos == 0)//复制
                {
                    //复制消息文字到剪切板
                    ClipboardManager manager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    try {
                        // Content that is a JSON object with a "content" field gives that field;
                        // any other content, as a plain text message's, is copied as it is.
                        JSONObject jsonObject = new JSONObject(chatMessage.getContent());
                        manager.setText(jsonObject.getString("content"));

                    } catch (JSONException e) {
                        manager.setText(chatMessage.getContent());
                    }
                } else //删除
                {
                    // Deletion works exactly as in deleteView.
                    DBHelper.getInstance().getSQLiteDB().delete(chatMessage);
                    getData().remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, getData().size() - position);
                }
            }

            @Override
            public void dismiss() {

            }
        }).create();
    }

    /**
     * 根据消息类型设置消息内容显示
     */
    private void setMessageViewVisible(int type, ChatViewHolder holder) {
        // Text rows show the content layout with text only. Image rows hide that layout and show
        // the image view, leaving the text and voice views inside the hidden layout untouched.
        // Voice rows show the layout with the voice icon instead of text, and other types leave
        // visibility unchanged.
        if (type == MessageType.MESSAGE_TYPE_TEXT.value()) {
            holder.chatContentLayout.setVisibility(View.VISIBLE);
            holder.chatContentText.setVisibility(View.VISIBLE);
            holder.chatContentImage.setVisibility(View.GONE);
            holder.chatContentVoice.setVisibility(View.GONE);
        } else if (type == MessageType.MESSAGE_TYPE_IMAGE.value()) {
            holder.chatContentLayout.setVisibility(View.GONE);
            holder.chatContentImage.setVisibility(View.VISIBLE);
        } else if (type == MessageType.MESSAGE_TYPE_VOICE.value()) {
            holder.chatContentLayout.setVisibility(View.VISIBLE);
            holder.chatContentText.setVisibility(View.GONE);
            holder.chatContentVoice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds one row's views, looked up once by id when the holder is created; all three layouts
     * are read through the same ids.
     */
    public class ChatViewHolder extends ViewHolder {
        //头像通用视图
        public TextView chatNickname;
        public TextView chatContentTime;
        public ImageView chatUserAvatar;

        //消息内容视图(根据消息类型来隐藏或显示)
        public TextView chatContentText;
        public ImageView chatContentImage;
        public ImageView chatContentVoice;
        public ImageView chatContentLoading;
        public LinearLayout chatContentLayout;
        public ImageView chatContentUnread;
        public TextView chatContentSecond;

        public ChatViewHolder(View itemView) {
            super(itemView);
            chatNickname = (TextView) itemView.findViewById(R.id.tv_chat_msg_username);
            chatContentTime = (TextView) itemView.findViewById(R.id.tv_chat_msg_time);
            chatUserAvatar = (ImageView) itemView.findViewById(R.id.iv_chat_avatar);
            chatContentText = (TextView) itemView.findViewById(R.id.tv_chat_msg_content_text);
            chatContentImage = (ImageView) itemView.findViewById(R.id.iv_chat_msg_content_image);
            chatContentVoice = (ImageView) itemView.findViewById(R.id.iv_chat_msg_content_voice);
            chatContentLoading = (ImageView) itemView.findViewById(R.id.iv_chat_msg_content_loading);
            chatContentLayout = (LinearLayout) itemView.findViewById(R.id.ll_chat_msg_content_layout);
            chatContentUnread = (ImageView) itemView.findViewById(R.id.iv_chat_unread);
            chatContentSecond = (TextView) itemView.findViewById(R.id.tv_chat_second);
        }
    }

}
