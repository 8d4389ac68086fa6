/*
 * Builds a full-screen dimmed popup that asks to confirm sending a chat message to a list of
 * friends. The constructor inflates the layout, binds the friend list to a horizontal list through
 * the inner adapter, and hands send and cancel clicks to the caller's listener. A release outside
 * the central panel dismisses the popup. The constructor then reads the message type and content
 * to add at most one preview card, with an image and an optional caption, into a content
 * container. It hides that container when the message is null or empty or fails to parse.
 */
package com.weltario.sxchatapp.widget.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.gson.Gson;
import com.weltario.sxchatapp.R;
import com.weltario.sxchatapp.bean.Share;
import com.weltario.sxchatapp.bean.VideoItem;
import com.weltario.sxchatapp.db.bean.Friend;
import com.weltario.sxchatapp.enums.ImageLoadType;
import com.weltario.sxchatapp.im.entity.ChatMessage;
import com.weltario.sxchatapp.utils.ImageUtilsKt;
import com.weltario.sxchatapp.widget.HorizontalListView;

import java.util.List;

public class InstantMessageConfirmNew extends PopupWindow {

    private View mMenuView;
    private HorizontalListView mHorizontalListView;
    private HorListViewAdapter mHorAdapter;
    /**
     * Kept by reference and read by the adapter on every count and item lookup, so it is assigned
     * before the adapter is attached.
     */
    private List<Friend> friendList;
    private TextView mSend;
    private TextView mCancle;
    private Context mContext;
    private ChatMessage chatMessage;
    private LinearLayout llContent;

    /**
     * Send and cancel both report to the same itemsOnClick listener, which receives the clicked
     * button as its view argument.
     */
    @SuppressLint("InflateParams")
    public InstantMessageConfirmNew(Activity context, View.OnClickListener itemsOnClick,
                                    List<Friend> friendList, ChatMessage chatMessage) {
        super(context);
        this.mContext = context;
        this.friendList = friendList;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mMenuView = inflater.inflate(R.layout.message_instantconfirm_new2, null);
        mHorAdapter = new HorListViewAdapter();
        mHorizontalListView = mMenuView.findViewById(R.id.horizontal_list_view);
        mHorizontalListView.setAdapter(mHorAdapter);

        mSend = mMenuView.findViewById(R.id.btn_send);
        mCancle = mMenuView.findViewById(R.id.btn_cancle);

        mSend.setOnClickListener(itemsOnClick);
        mCancle.setOnClickListener(itemsOnClick);

        // Matching the whole window with a translucent black background dims the screen around the
        // panel, and being focusable lets the popup take key input such as back.
        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        setBackgroundDrawable(dw);
        // Dismiss when a touch is released above or below the popup layout
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The band between the panel's top and bottom keeps the popup open: with 400 and
                // 1200, a release at y 300 or 1300 dismisses it, while one at 800 does not.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = mMenuView.findViewById(R.id.pop_layout).getBottom();
                int downY = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (downY < height) {
                        dismiss();
                    } else if (downY > y) {
                        dismiss();
                    }
                }
                // Returning true, on ACTION_DOWN as well, keeps the gesture with this root so that
                // its ACTION_UP arrives here.
                return true;
            }
        });

        llContent = mMenuView.findViewById(R.id.ll_content);
        // The preview needs non-empty content even for type 6, which reads other instead; a null
        // message or empty content hides the container, while a type other than 6, 74 or 46 leaves
        // its visibility as the layout defines it.
        if (null != chatMessage && !TextUtils.isEmpty(chatMessage.getContent())) {
            if (6 == chatMessage.getType() || 74 == chatMessage.getType()) {
                try {
                    // Type 74 parses content as VideoItem JSON; a null result adds nothing and
                    // leaves visibility unchanged, a missing cover skips image loading, and a
                    // missing title hides the caption.
                    if (74 == chatMessage.getType()) {
                        VideoItem videoItem = new Gson().fromJson(chatMessage.getContent(), VideoItem.class);
                        if (videoItem != null) {
                            View view1 = inflater.inflate(R.layout.message_instant_confirm_video_content, null);
                            ShapeableImageView ivCard = view1.findViewById(R.id.ivCard);
                            TextView tvContent = view1.findViewById(R.id.tv_content);
                            if (!TextUtils.isEmpty(videoItem.getCoverUrl())) {
                                ImageUtilsKt.loadImage(ivCard, context, videoItem.getCoverUrl(), ImageLoadType.NET_WORK);
                            }
                            if (!TextUtils.isEmpty(videoItem.getTitle())) {
                                tvContent.setText(videoItem.getTitle());
                            } else {
                                tvContent.setVisibility(View.GONE);
                            }
                            llContent.addView(view1);
                            llContent.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Type 6 takes a cover URL and a caption from other, separated by a comma;
                        // an empty other adds nothing.
                        if (!TextUtils.isEmpty(chatMessage.getOther())) {
                            View view1 = inflater.inflate(R.layout.message_instant_confirm_video_content, null);
                            ShapeableImageView ivCard = view1.findViewById(R.id.ivCard);
                            TextView tvContent = view1.findViewById(R.id.tv_content);
                            // "a.jpg,Hi" shows the image with caption Hi; "a.jpg" or
                            // "a.jpg,Hi,there" hides the caption because the length is not 2; an
                            // other of only commas splits to an empty array, so strCard[0] throws
                            // and the catch hides the container.
                            String[] strCard = chatMessage.getOther().split(",");
                            if (!TextUtils.isEmpty(strCard[0])) {
                                ImageUtilsKt.loadImage(ivCard, context, strCard[0], ImageLoadType.NET_WORK);
                            }
                            if (strCard.length == 2 && !TextUtils.isEmpty(strCard[1])) {
                                tvContent.setText(strCard[1]);
                            } else {
                                tvContent.setVisibility(View.GONE);
                            }
                            llContent.addView(view1);
                            llContent.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    // Any parse, index or binding failure hides the whole preview instead of
                    // escaping the constructor.
                    llContent.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            } else if (46 == chatMessage.getType()) {
                try {
                    if (!TextUtils.isEmpty(chatMessage.getContent())) {
                        View view1 = inflater.inflate(R.layout.message_instant_confirm_video_content, null);
                        ImageView ivCard = view1.findViewById(R.id.ivCard);
                        TextView tvContent = view1.findViewById(R.id.tv_content);
                        // Type 46 parses content with Share.json2Share and fills the card from its
                        // image and text in the same way as the other branches.
                        Share share = Share.json2Share(chatMessage.getContent());
                        if (!TextUtils.isEmpty(share.getImage())) {
                            ImageUtilsKt.loadImage(ivCard, context, share.getImage(), ImageLoadType.NET_WORK);
                        }
                        if (!TextUtils.isEmpty(share.getText())) {
                            tvContent.setText(share.getText());
                        } else {
                            tvContent.setVisibility(View.GONE);
                        }
                        llContent.addView(view1);
                        llContent.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // As above, a failure in this branch hides the preview rather than
                    // propagating.
                    llContent.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
        } else {
            llContent.setVisibility(View.GONE);
        }
    }

    /**
     * Reads friendList of the enclosing popup, so it must be an inner class; item ids are
     * positions, so an id follows its row, not its friend, when the list changes.
     */
    public class HorListViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return friendList.size();
        }

        @Override
        public Object getItem(int position) {
            return friendList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Only new rows inflate the item layout and look up their views; recycled rows take
            // the holder from their tag, avoiding repeated findViewById calls.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_instant_message, null);
                holder.img = convertView.findViewById(R.id.hv_friend);
                holder.name = convertView.findViewById(R.id.tv_friend);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Friend user = (Friend) getItem(position);
            // Shows the remark name when it is non-empty, otherwise the nickname.
            if (!TextUtils.isEmpty(user.getRemarkName()))
                holder.name.setText(user.getRemarkName());
            else
                holder.name.setText(user.getNickName());
            return convertView;
        }

    }

    /**
     * Caches a row's views for reuse; it refers to nothing in the popup, so it can be static.
     */
    static class ViewHolder {
        ShapeableImageView img;
        TextView name;
    }

}
