/*
 * Shows one of two row kinds, chosen for the whole list by the from string: "contacts" gives
 * Contacts rows built from item_chat_contacts, and any other value gives Visitors rows built from
 * item_chat_visitors. Both kinds read the same ContactsModel list and forward taps to a
 * ContactsItemClicked listener. Contacts rows show a sender's name, unread badge, time, last
 * message and picture, and a tap passes the conversation details. Visitors rows show a visitor's
 * name, message, attached image and email and phone buttons, and a tap passes the listing ID. A
 * binding error is shown as a toast with the exception message instead of being thrown.
 */
package com.calrara.ui.chats;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calrara.app.R;

import java.util.ArrayList;

public class AllContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Returned by getItemViewType and tested in onCreateViewHolder to choose the row layout.
     */
    public static final int CONTACT_TYPE = 1;
    public static final int VISITOR_TYPE = 2;
    Context context;
    String from;
    ArrayList<ContactsModel> contactsModels;
    ContactsItemClicked itemClicked;


    public AllContactsAdapter(Context context, ContactsItemClicked itemClicked, ArrayList<ContactsModel> contactsModels, String from) {
        this.context = context;
        this.from = from;
        this.contactsModels = contactsModels;
        this.itemClicked = itemClicked;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == CONTACT_TYPE) {
            // Inflating with a null root drops the row's own layout_ attributes, so RecyclerView
            // gives the row default layout parameters.
            return new Contacts(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_contacts, null));
        } else {
            return new AllContactsAdapter.Visitors(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_visitors, null));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Dispatch is by holder class, which matches the type chosen in onCreateViewHolder.
        if (holder instanceof Contacts) {
            ((Contacts) holder).setData(contactsModels.get(position));
        } else if (holder instanceof Visitors) {
            ((Visitors) holder).setVisitorData(contactsModels.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return contactsModels.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Gives the same answer for every position; a null from throws here.
        if (from.equals("contacts"))
            return CONTACT_TYPE;
        else
            return VISITOR_TYPE;
    }

    public class Contacts extends RecyclerView.ViewHolder {
        /**
         * url, fullname and unreadcount are holder fields that the tap listener reads at click
         * time, so they carry whatever the latest bind left in them.
         */
        String url = "";
        String fullname;
        TextView nameTv, messageTv, timeTv, countTv, unreadTv;
        ImageView logoIv, dumyIv;
        ConstraintLayout choose;
        int unreadcount;

        public Contacts(@NonNull View itemView) {
            super(itemView);

            nameTv = itemView.findViewById(R.id.nameTv);
            messageTv = itemView.findViewById(R.id.messageTv);
            timeTv = itemView.findViewById(R.id.timesTv);
            logoIv = itemView.findViewById(R.id.imageIv);
            choose = itemView.findViewById(R.id.choose);
            dumyIv = itemView.findViewById(R.id.dumyIv);
            unreadTv = itemView.findViewById(R.id.countsTv);
        }


        private void setData(ContactsModel contactsModel) {
            // A missing sender clears the row and its click listener before returning.
            if (contactsModel.getSenderInfo() == null) {
                nameTv.setText("");
                timeTv.setVisibility(View.GONE);
                unreadTv.setVisibility(View.GONE);
                messageTv.setVisibility(View.GONE);
                dumyIv.setVisibility(View.VISIBLE);
                // Clearing Glide's request stops an earlier pending load from replacing the
                // placeholder on a recycled row.
                Glide.with(context).clear(logoIv);
                logoIv.setImageResource(R.drawable.ic_person);
                choose.setOnClickListener(null);
                return;
            }
            try {
                // An unread count of 0 hides the badge. A count of 3 shows "3" and is passed on as
                // 3 to the tap handler. A null count throws and ends in the catch below.
                if (contactsModel.getUnread().toString().equals("0") || (contactsModel.getUnread().toString().isEmpty())) {
                    unreadTv.setVisibility(View.GONE);
                    unreadcount = 0;
                } else {
                    unreadTv.setVisibility(View.VISIBLE);
                    unreadTv.setText(String.valueOf(contactsModel.getUnread()));
                    unreadcount = contactsModel.getUnread();
                }
                // With an empty last name only the first name is used; otherwise the first and
                // last names are joined with one space.
                if (!contactsModel.getSenderInfo().getlName().isEmpty())
                    fullname = contactsModel.getSenderInfo().getfName() + " " + contactsModel.getSenderInfo().getlName();
                else
                    fullname = (contactsModel.getSenderInfo().getfName());

                nameTv.setText(fullname);
                if (!contactsModel.getCreatedAt().isEmpty()) {
                    timeTv.setVisibility(View.VISIBLE);
                    timeTv.setText(contactsModel.getCreatedAt());
                } else {
                    timeTv.setVisibility(View.GONE);
                }
                if ((contactsModel.getInquiry() != null) && (!contactsModel.getInquiry().equals(""))) {
                    dumyIv.setVisibility(View.GONE);
                    messageTv.setVisibility(View.VISIBLE);
                    // From API 24 the HTML is flattened to a trimmed plain string; earlier
                    // versions set the styled result of the one-argument call.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        messageTv.setText(Html.fromHtml(contactsModel.getInquiry(), Html.FROM_HTML_MODE_COMPACT).toString().trim());
                    } else {
                        messageTv.setText(Html.fromHtml(contactsModel.getInquiry()));
                    }
                } else {
                    dumyIv.setVisibility(View.VISIBLE);
                    messageTv.setVisibility(View.GONE);
                }
                // url is assigned whenever the logo is non-null, even when it is empty. Only a
                // non-empty name is loaded, from the user images path, with ic_person as the
                // placeholder.
                if ((contactsModel.getSenderInfo().getLogoPic() != null) && !((url = contactsModel.getSenderInfo().getLogoPic()).isEmpty())) {
                    Glide.with(context)
                            .load("https://listings.example/uploads/user_images/" + url.trim())
                            .placeholder(R.drawable.ic_person)
                            .into(logoIv);
                }
            } catch (Exception ex) {
                // Binding stops at the failing step, keeps the views already set and then
                // continues to the listener below.
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
            }

            // Set after the try, so the row stays tappable even when binding failed. Sender info
            // is non-null here because of the early return above.
            choose.setOnClickListener(view -> {
                itemClicked.onContactsItemClicked(
                        contactsModel.getSenderId(),
                        contactsModel.getReceiverId(),
                        url,
                        fullname,
                        contactsModel.getSenderInfo().getPhone(),
                        contactsModel.getSenderInfo().getEmail(),
                        contactsModel.getSenderInfo().getActiveStatus(),
                        unreadcount
                );
            });
        }
    }

    /**
     * Row for a visitor inquiry; its buttons appear only for the contact details that are present.
     */
    public class Visitors extends RecyclerView.ViewHolder {
        TextView nameVTv, messageVTv, timeVTv, emailVTv, emailBtn, phoneBtn;
        ImageView dumyVIv;
        LinearLayout choose;

        public Visitors(@NonNull View itemView) {
            super(itemView);

            nameVTv = itemView.findViewById(R.id.nameVTv);
            messageVTv = itemView.findViewById(R.id.messageVTv);
            timeVTv = itemView.findViewById(R.id.timesVTv);
            dumyVIv = itemView.findViewById(R.id.dumyVIv);
            emailBtn = itemView.findViewById(R.id.emailBtn);
            phoneBtn = itemView.findViewById(R.id.phoneBtn);
            choose=itemView.findViewById(R.id.choose);

        }


        @SuppressLint("SetTextI18n")
        private void setVisitorData(ContactsModel contactsModel) {

            try {

                // A null visitor data or inquiry throws here, which skips the image and buttons
                // below but still sets the row listener.
                nameVTv.setText(contactsModel.getVisitorData().getSenderFullName());

                if (!contactsModel.getCreatedAt().isEmpty()) {
                    timeVTv.setVisibility(View.VISIBLE);
                    timeVTv.setText(contactsModel.getCreatedAt());
                } else {
                    timeVTv.setVisibility(View.GONE);
                }
                if (contactsModel.getInquiry().equals("")) {
                    messageVTv.setVisibility(View.GONE);
                } else {
                    messageVTv.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        messageVTv.setText(Html.fromHtml(contactsModel.getInquiry(), Html.FROM_HTML_MODE_COMPACT).toString().trim());
                    } else {
                        messageVTv.setText(Html.fromHtml(contactsModel.getInquiry()));
                    }
                }


                // An empty image name hides the image. Otherwise the image loads from the chat
                // images path, showing R.drawable.image while loading and on failure.
                if (contactsModel.getImage().equals("")) {
                    dumyVIv.setVisibility(View.GONE);
                } else {
                    dumyVIv.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load("https://listings.example/uploads/chat_images/" + contactsModel.getImage().trim())
                            .error(R.drawable.image)
                            .placeholder(R.drawable.image)
                            .into(dumyVIv);
                }

                if (contactsModel.getVisitorData().getSenderEmail() != null && !contactsModel.getVisitorData().getSenderEmail().equals(""))
                    emailBtn.setVisibility(View.VISIBLE);

                // The phone and email buttons show only for non-null, non-empty values.
                if (contactsModel.getVisitorData().getSenderPhone() != null && !contactsModel.getVisitorData().getSenderPhone().equals(""))
                    phoneBtn.setVisibility(View.VISIBLE);
                else
                    phoneBtn.setVisibility(View.GONE);

                if (contactsModel.getVisitorData().getSenderEmail() != null && !contactsModel.getVisitorData().getSenderEmail().equals(""))
                    emailBtn.setVisibility(View.VISIBLE);
                else
                    emailBtn.setVisibility(View.GONE);

                // Both handlers read the visitor data again at click time.
                emailBtn.setOnClickListener(view -> {
                    itemClicked.onEmailClick(contactsModel.getVisitorData().getSenderEmail());
                });
                phoneBtn.setOnClickListener(view -> {
                    itemClicked.onPhoneClick(contactsModel.getVisitorData().getSenderPhone());
                });

            } catch (Exception ex) {
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
            }

            // Set outside the try, so tapping the row reports its listing ID even after a binding
            // error.
            choose.setOnClickListener(view -> {
                itemClicked.onVisitorItemClick(contactsModel.getListingId());
            });
        }

    }
}
