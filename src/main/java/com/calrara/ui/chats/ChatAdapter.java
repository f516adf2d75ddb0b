/*
 * Binds chat messages to itwm_displaychat rows, each with a left and a right holder of which only
 * one is shown. A message whose sender ID differs from the ID stored in Prefernces goes right, and
 * a message from the stored ID goes left with an optional listing label. Message text is HTML
 * turned into display text. The comma-separated image list feeds a nested grid whose
 * ImagesDisplayAdapter reports taps to DisplayFullImageClicked. Tapping the left holder of a
 * message that has a listing name calls onDetailPropertyClicked with the listing ID.
 */
package com.calrara.ui.chats;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;
import com.calrara.helpers.shared_prefs.Prefernces;

import java.util.ArrayList;
import java.util.Arrays;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.User_ViewHolder> {
    /**
     * activity holds the MessagingActivity and is the context for the grid layout managers.
     * context is replaced by the parent's context in onCreateViewHolder.
     */
    private Context context, activity;
    private ArrayList<Chat> chats;
    private ArrayList<String> photoPaths;
    private DisplayFullImageClicked imageClicked;
    boolean visited = false;

    public ChatAdapter(Context context, ArrayList<Chat> chatList, MessagingActivity activity, DisplayFullImageClicked imageClicked) {
        this.context = context;
        this.chats = chatList;
        this.activity = activity;
        this.imageClicked = imageClicked;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public User_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Keeps the parent's context for later binds, which use it for the user ID lookup and the
        // image adapters.
        context=parent.getContext();
        return new User_ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.itwm_displaychat, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull User_ViewHolder holder, int position) {
        holder.setChatData(chats.get(position));
    }


    @Override
    public int getItemCount() {
        return chats.size();
    }


    class User_ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout left, right;
        TextView rightText, leftText;
        RecyclerView leftRv, rightRv;
        TextView listing_name_text;

        User_ViewHolder(@NonNull View itemView) {
            super(itemView);

            leftText = itemView.findViewById(R.id.left_chat_text);
            rightText = itemView.findViewById(R.id.right_chat_text);
            left = itemView.findViewById(R.id.left_chat_holder);
            right = itemView.findViewById(R.id.right_chat_holder);
            leftRv = itemView.findViewById(R.id.left_rv);
            rightRv = itemView.findViewById(R.id.right_rv);
            listing_name_text = (TextView) itemView.findViewById(R.id.listing_name_text);

        }

        /**
         * Throws if the sender ID or inquiry is null. Text is hidden when the inquiry is empty and
         * shown otherwise.
         */
        void setChatData(Chat chatData) {
            // Compared with the stored user ID on every bind.
            if (!chatData.getSenderId().equals(Prefernces.getUserId(context))) {
                // The listing label is shown only on the left side, so it is hidden here for
                // recycled rows.
                listing_name_text.setVisibility(View.GONE);
                right.setVisibility(View.VISIBLE);
                left.setVisibility(View.GONE);
                if (!chatData.getInquiry().equals("")) {
                    rightText.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        rightText.setText(Html.fromHtml(chatData.getInquiry(), Html.FROM_HTML_MODE_COMPACT).toString().trim());
                    } else {
                        rightText.setText(Html.fromHtml(chatData.getInquiry()));
                    }
                } else
                    rightText.setVisibility(View.GONE);
                // A null or empty image string hides the list. The
                // value is a comma-separated list: "a.jpg,b.jpg" gives two images in two columns.
                if (chatData.getImgChat() != null && !chatData.getImgChat().toString().equals("")) {
                    rightRv.setVisibility(View.VISIBLE);
                    String[] rightPhotos = chatData.getImgChat().split(",");
                    // A new adapter and layout manager are made on each bind, so a recycled row
                    // never keeps the previous message's images.
                    ImagesDisplayAdapter adapter = new ImagesDisplayAdapter(context, Arrays.asList(rightPhotos), imageClicked);

                    if (rightPhotos.length == 1) {
                        rightRv.setLayoutManager(new GridLayoutManager(activity, 1));
                    } else {
                        rightRv.setLayoutManager(new GridLayoutManager(activity, 2));
                    }
                    rightRv.setAdapter(adapter);
                } else {
                    rightRv.setVisibility(View.GONE);
                }
            } else {
                left.setVisibility(View.VISIBLE);
                right.setVisibility(View.GONE);
                if (!chatData.getInquiry().equals("")) {
                    leftText.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        leftText.setText(Html.fromHtml(chatData.getInquiry(), Html.FROM_HTML_MODE_COMPACT).toString().trim());
                    } else {
                        leftText.setText(Html.fromHtml(chatData.getInquiry()));
                    }
                } else
                    leftText.setVisibility(View.GONE);
                // The left side checks for null, but it always uses two columns; a null or empty
                // string hides the list.
                if (!(chatData.getImgChat() == null)) {
                    // An empty string splits into a single empty name, which is never used because
                    // that case hides the list.
                    String[] leftPhotos = chatData.getImgChat().split(",");
                    if (!chatData.getImgChat().toString().equals("")) {
                        leftRv.setVisibility(View.VISIBLE);
                        ImagesDisplayAdapter adapter1 = new ImagesDisplayAdapter(context, Arrays.asList(leftPhotos), imageClicked);
                        leftRv.setLayoutManager(new GridLayoutManager(activity, 2));

                        leftRv.setAdapter(adapter1);
                    } else {
                        leftRv.setVisibility(View.GONE);
                    }
                } else {
                    leftRv.setVisibility(View.GONE);
                }

                // The tap handler is set only when there is a listing name. Otherwise the label is
                // hidden and any earlier listener is removed.
                if (!(chatData.getListingName()==null) && !chatData.getListingName().equals("")){

                    listing_name_text.setText(chatData.getListingName());
                    listing_name_text.setVisibility(View.VISIBLE);

                    // The listener captures this bind's chatData, so a tap reports the listing ID
                    // of the message currently shown.
                    left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            imageClicked.onDetailPropertyClicked(chatData.getId());
                        }
                    });
                } else {
                    listing_name_text.setVisibility(View.GONE);
                    left.setOnClickListener(null);
                }

            }
        }
    }
}
