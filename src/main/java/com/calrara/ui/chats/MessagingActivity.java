/*
 * Shows one chat thread about a listing and lets the user send text or up to four photos, ring the
 * other party, view images and open a listing. onCreate reads the two party ids, name, logo and
 * listing from the launching intent, and setData asks the listing service for the thread. Service
 * factories answer through onSuccess or onFailure with a task number that picks the branch: 0
 * replaces the thread, 1 confirms a send, 2 appends, 4 confirms inactivity and 5 opens a property
 * screen. Sent messages are added to the shared chats list before upload and drawn by showSent.
 * refreshTimer refetches the thread while the screen is visible; onStop cancels it and onRestart
 * starts it again.
 */
package com.calrara.ui.chats;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.capybaralabs.swipetoreply.SwipeController;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrara.app.R;
import com.calrara.helpers.Helper;
import com.calrara.helpers.PermissionsUtils;
import com.calrara.helpers.Utils;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.ui.listingsearches.property.advance.ListingModel;
import com.calrara.ui.propertydetails.DetailPropertyActivity;
import com.veltavan.app.ui.services.ListingsServicesFactory;
import com.veltavan.app.ui.services.Result;
import com.veltavan.app.ui.services.ServicesFactory;

import droidninja.filepicker.FilePickerBuilder;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class MessagingActivity extends AppCompatActivity implements Result, DisplayFullImageClicked {
    /**
     * Set only by setData, so they stay null until the first fetch request; new Chat objects and
     * every sendMessage call use them.
     */
    String receiverIdMain, senderIdMain;
    private ChatAdapter chatAdapter;
    FragmentTransaction transaction;
    ItemTouchHelper itemTouchHelper;
    /**
     * Passed unchanged as the two range arguments of every fetchMessage call.
     */
    int min = 0, max = 5000;
    boolean visited = true;
    /**
     * Static, so they always point at the views of the most recently created instance;
     * onImagesClicked swaps their visibility.
     */
    public static RelativeLayout mainBg;
    public static FrameLayout fragmentContainer;
    CardView dialog;
    ImageView dialogImg;
    private EditText messageTv;
    private RecyclerView messagingRv;
    /**
     * The same list object is handed to each ChatAdapter, so adding here and then notifying the
     * adapter is enough to show a row.
     */
    private ArrayList<Chat> chats = new ArrayList<>();
    private String listingid = "";
    private Intent intent;
    private String senderid;
    private String receiverid;
    private TextView offlineTv;
    int total;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.statusBarColor(this);
        setContentView(R.layout.activity_messaging);
        intent = getIntent();
        mainBg = findViewById(R.id.mainBg);
        fragmentContainer = findViewById(R.id.fragmentContainer);
        ImageView logoIv = findViewById(R.id.logoIv);
        TextView nameTv = findViewById(R.id.nameTv);
        ImageView camera = findViewById(R.id.imageBtn);
        messageTv = findViewById(R.id.messageText);
        messagingRv = findViewById(R.id.meesagingRv);
        dialog = findViewById(R.id.dialog);
        dialogImg = findViewById(R.id.imageProgress);
        offlineTv = findViewById(R.id.offlineTv);
        // Opening the chat resets the stored unread-message count to 0.
        Prefernces.setMessageCount(getApplicationContext(),Integer.parseInt("0"));
        if(intent != null){
            // The logo extra is appended as a file name to the uploads base path; the placeholder
            // is shown until the image loads.
            Glide.with(logoIv).load("https://uploads-host.example/uploads/user_images/"+intent.getStringExtra("logo")).placeholder(R.drawable.ic_personbg).into(logoIv);
            senderid = intent.getStringExtra("sender");
            receiverid = intent.getStringExtra("reciever");
            nameTv.setText(intent.getStringExtra("name"));
            listingid = intent.getStringExtra("listing");
        }
        // The swipe callback is empty, so a swipe on a row starts no action in this class.
        SwipeController swipeController = new SwipeController(this, position -> {
        });
        itemTouchHelper = new ItemTouchHelper(swipeController);
        itemTouchHelper.attachToRecyclerView(messagingRv);
        // Without a connection no fetch is made here; the timer still calls setData later.
        if (PermissionsUtils.isInternetAvailable(this)) {
            setData();
        }
       
        messageTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Each edit first scrolls the list to its newest row.
                messagingRv.smoothScrollToPosition(chats.size() - 1);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The camera button shows only while the box is empty, so a single send carries
                // either typed text or picked photos.
                if(s.toString().isEmpty()){
                    camera.setVisibility(View.VISIBLE);
                }else{
                    camera.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        refreshTimer.start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Task 4, so a successful call shows the inactive toast in onSuccess.
        new ServicesFactory(this, 4).setUserInactive(Prefernces.getUserId(this));
    }
    @Override
    protected void onStop() {
        super.onStop();
        // The refresh would mark the user active again while he is away from the chat.
        refreshTimer.cancel();
        new ServicesFactory(this, 4).setUserInactive(Prefernces.getUserId(this));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The timer's counter keeps its value across cancel and start, so the next fetch comes
        // when it next reaches 4, not a full cycle later.
        refreshTimer.start();
    }
    private void setData() {
        // The spinner stays up until onSuccess or onFailure hides it.
        dialog.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this,R.anim.rotate_image);
        dialogImg.startAnimation(animation);
        // Both branches pass receiverIdMain first and senderIdMain second; receiverIdMain becomes
        // the receiver extra when it equals the current user id and the sender extra otherwise.
        // The reply returns as task 0.
        if (receiverid.equals(Prefernces.getUserId(this))) {
            receiverIdMain = receiverid;
            senderIdMain = senderid;
            new ListingsServicesFactory(this, 0).fetchMessage(receiverid, senderid,min,max);
        } else {
            receiverIdMain = senderid;
            senderIdMain = receiverid;
            new ListingsServicesFactory(this, 0).fetchMessage(senderid, receiverid,min,max);
        }

    }

    int CALL = 1;
    String[] PERMISSIONS = {Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE};

    /**
     * Returns true below API 23 or when context or permissions is null; otherwise false at the
     * first permission not granted, for example CALL_PHONE denied with READ_CONTACTS granted.
     */
    public static boolean hasDialPermissions(Context context, String... permissions)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null)
        {
            for (String permission : permissions)
            {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                {
                    return false;
                }
            }
        }
        return true;
    }

    public void dialUpNumerClick(View view){
            // When permission is missing, the permission is requested; the dialer needs none, so
            // it opens whatever the answer.
            if(!hasDialPermissions(MessagingActivity.this,PERMISSIONS)){
                ActivityCompat.requestPermissions(this, PERMISSIONS, CALL);
            }
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            if(intent.getStringExtra("phone") != null) {
                Intent intent1 = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + intent.getStringExtra("phone")));
                startActivity(intent1);
            }else{
                Toasty.custom(MessagingActivity.this, "No phone number is provided", R.drawable.ic_checked,
                        R.color.colorPrimary, 5, true, true).show();
            }
    }
    public void goToSendTextMessageClicked(View view) {
        // Only a fully empty box is refused; text made of spaces is sent.
        if (messageTv.getText().toString().isEmpty()) {
            Toast.makeText(this, "Enter some text", Toast.LENGTH_SHORT).show();
        } else {
            try {
                // The message is added locally with an empty image field and the current formatted
                // date before the upload starts.
                Chat chat = new Chat(
                        senderIdMain,
                        receiverIdMain,
                        messageTv.getText().toString(),
                        "",
                        Utils.formatDate()
                );
                chats.add(chat);
                showSent();
                File[] files = new File[0];
                // Task 1. If the name, phone or email extra is null, requireNonNull throws, the
                // catch logs it, and the message stays shown but no upload starts.
                new ServicesFactory(this, 1)
                        .sendMessage(
                                receiverIdMain,
                                senderIdMain,
                                listingid,
                                Objects.requireNonNull(intent.getStringExtra("name")),
                                Objects.requireNonNull(intent.getStringExtra("phone")),
                                Objects.requireNonNull(intent.getStringExtra("email")),
                                messageTv.getText().toString(),
                                files
                        );
            } catch (Exception e) {
                // e.getMessage() can be null, so it is logged through String.valueOf.
                Log.e("MSG", String.valueOf(e.getMessage()));
            }
        }
    }

    /** Shows a message just sent; a new conversation, which no fetch has answered, gets its list here. */
    private void showSent() {
        if (chatAdapter == null) {
            chatAdapter = new ChatAdapter(this, chats, this, this);
            messagingRv.setLayoutManager(new LinearLayoutManager(this));
            messagingRv.setAdapter(chatAdapter);
        } else {
            chatAdapter.notifyItemInserted(chats.size() - 1);
        }
        // Scrolls to the last row, which is the message just added.
        messagingRv.scrollToPosition(chatAdapter.getItemCount() - 1);
    }

    /**
     * Holds the paths returned by the photo picker for the latest selection.
     */
    ArrayList photoPath = null;
    int CAMERAS = 2;
    String[] PERMISSION = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA};

    public static boolean hasCameraPermissions(Context context, String... permissions)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null)
        {
            for (String permission : permissions)
            {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                {
                    return false;
                }
            }
        }
        return true;
    }
    public void goTofetchImageClicked(View view) {

            // When any storage or camera permission is missing, only the request is made and the
            // picker is not opened; the user has to tap again.
            if(!hasCameraPermissions(MessagingActivity.this,PERMISSION)){
                ActivityCompat.requestPermissions(this, PERMISSION, CAMERAS );
            }else{ FilePickerBuilder.getInstance()
                    .setMaxCount(4)
                    .setActivityTheme(R.style.LibAppTheme)
                    .pickPhoto(this, 1);}

    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the picker is cancelled
        if (requestCode == 1 && data != null) {
            // Only request code 1 is handled, the code used by pickPhoto above; resultCode is not
            // checked.
            photoPath = (ArrayList) Objects.requireNonNull(data.getExtras()).get("SELECTED_PHOTOS");
            // The picker is capped at four, and this check refuses a longer list with a toast.
            if (photoPath.size() <= 4) {
                StringBuilder stringbuilder = new StringBuilder();
                for (int i = 0; i < photoPath.size(); i++) {
                    // Paths are joined with a trailing comma, e.g. "a.jpg" and "b.jpg" give
                    // "a.jpg,b.jpg,", which becomes the image field of the local chat row.
                    stringbuilder.append(photoPath.get(i)).append(",");
                }
                Chat chat = new Chat(
                        senderIdMain,
                        receiverIdMain,
                        "",
                        stringbuilder.toString(),
                        Utils.formatDate()
                );
                chats.add(chat);
                showSent();
                List<File> files = new ArrayList<>();
                for (int i = 0; i < photoPath.size(); i++) {
                    // Paths that do not exist on disk are left out of the upload but still appear
                    // in the local row.
                    File file = new File(String.valueOf(photoPath.get(i)));
                    if (file.exists()) {
                        files.add(file);
                    }
                }
                try {
                    // The current text of the box is sent along with the photos; failures from
                    // missing extras are logged as in the text send.
                    new ServicesFactory(this, 1).sendMessage(receiverIdMain, senderIdMain, listingid, Objects.requireNonNull(intent.getStringExtra("name")), Objects.requireNonNull(intent.getStringExtra("phone")), Objects.requireNonNull(intent.getStringExtra("email")), messageTv.getText().toString(), files.toArray(new File[0]));
                } catch (Exception e) {
                    Log.e("MSG", String.valueOf(e.getMessage()));
                }
                // The box is cleared here because this send path has no separate text.
                messageTv.setText("");

            } else {
                Toast.makeText(this, "choose max 4 images", Toast.LENGTH_SHORT).show();
            }

        }
    }

    public void gotoPrevious(View view) {
        // The back button in the layout runs the same path as the system back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // onFinish calls start, so cancel must come after it to leave the timer stopped.
        refreshTimer.onFinish();
        refreshTimer.cancel();
        // Keeps the soft keyboard hidden while leaving.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }

    @Override
    public void onImagesClicked(ArrayList<String> images) {
        // Hides the chat layout and shows the container that DisplayIamgesFragment replaces,
        // tagged "images".
        mainBg.setVisibility(View.GONE);
        fragmentContainer.setVisibility(View.VISIBLE);
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentContainer, DisplayIamgesFragment.newInstance(images), "images").commit();
    }

    @Override
    public void onDetailPropertyClicked(String id) {
        // Task 5; onSuccess opens the detail screen with the first listing of the reply.
        new ServicesFactory(this,5).getPropertyDetailById(id,Prefernces.getUserId(this));
    }

    /**
     * Ticks every 10 seconds. The first tick fires at once, so with counter starting at 1 the
     * ticks at 0, 10 and 20 seconds raise it to 4 and the tick at 30 seconds fetches; after the
     * reset the same three-tick cycle repeats, a fetch about every 30 seconds.
     */
    CountDownTimer refreshTimer = new CountDownTimer(Long.MAX_VALUE, 10000) {
        int counter = 1;
        @SuppressLint("LogNotTimber")
        @Override
        public void onTick(long l) {

            // The check runs before the increment, so after a reset this tick logs 1 and leaves
            // counter at 2.
            if(counter == 4){
                setData();
                counter = 1;
                Log.e("timer", "Called");
            }
            Log.e("timer", "Timer tick" + counter++);
        }

        @Override
        public void onFinish() {
            Log.e("timer", "Timer last tick" + counter);
            // Restarting here keeps refreshing without end if the countdown finishes.
            start();
        }
    }.start();


    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onSuccess(String data, int task) {
        // The reply is a JSON array of chats and a status, joined by "---"; dats[1] fails when the
        // separator is missing.
        if (task == 0) {
            Type type = new TypeToken<List<Chat>>() {
            }.getType();
            String [] dats = data.split("---");
            ArrayList<Chat> chatsResponse = new Gson().fromJson(dats[0], type);
            // The status is compared case-insensitively here and case-sensitively in task 2.
            if(dats[1].equalsIgnoreCase("Active")){
                offlineTv.setText("online");
            }else{
                offlineTv.setText("offline");
            }
            // The local list is replaced by the reply, which drops any locally added message the
            // server has not returned yet.
            if (chats.size() > 0) {
                chats.clear();
            }
            if(!chats.containsAll(chatsResponse)) {
                chats.addAll(chatsResponse);
            }
            // The reply is reversed, so its first element ends up at the bottom next to the scroll
            // target.
            Collections.reverse(chats);
            // A new adapter is created on every refresh.
            chatAdapter = new ChatAdapter(this, chats, this, this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            messagingRv.setLayoutManager(linearLayoutManager);
            messagingRv.setAdapter(chatAdapter);
            messagingRv.scrollToPosition(chats.size() - 1);

        } else if (task == 1) {
            // The sent message is already in the list from the send methods, so this branch only
            // clears the box and shows a toast.
            Type type = new TypeToken<Chat>() {
            }.getType();
            Chat chatResponse = new Gson().fromJson(data, type);
            messageTv.setText("");
            Toast.makeText(this, "sent", Toast.LENGTH_SHORT).show();
        } else if (task == 2) {
            Type type = new TypeToken<List<Chat>>() {
            }.getType();
            String [] dats = data.split("---");
            ArrayList<Chat> chatsResponse = new Gson().fromJson(dats[0], type);
            if(dats[1].equals("Active")){
                offlineTv.setText("online");
            }else{
                offlineTv.setText("offline");
            }
            // Appends the whole reply unless every element is already in the list; equality
            // depends on Chat.equals.
            if(!chats.containsAll(chatsResponse)){
                chats.addAll(chatsResponse);
            }
            chatAdapter.notifyDataSetChanged();
            // Scrolls to chats.size(), one past the last index.
            messagingRv.smoothScrollToPosition(chats.size());
        }else if(task == 4){
            Toast.makeText(this, "your status inactive", Toast.LENGTH_SHORT).show();
        }else if(task == 5){
            Type type = new TypeToken<List<ListingModel>>() {
            }.getType();
            // Only the first listing is used; the cast needs ListingModel to be Parcelable for
            // putExtra.
            List<ListingModel> modelList = new Gson().fromJson(data, type);
            Intent intent = new Intent(this, DetailPropertyActivity.class);
            intent.putExtra("property", (Parcelable) modelList.get(0));
            startActivity(intent);
        }
        // Every task ends here, so the spinner shown by setData is hidden after any reply.
        dialog.setVisibility(View.GONE);
    }
    @Override
    public void onFailure(String error, int task) {
        // Messages are matched exactly against fixed server and system strings: the host lookup
        // failure gives a network toast, the three empty-data messages are ignored, and any other
        // error is shown as is.
        dialog.setVisibility(View.GONE);
        if (error.equals("Unable to resolve host \"app-host.example\": No address associated with hostname")) {
            Toast.makeText(this, "Some internet problem, kindly check your network connection", Toast.LENGTH_SHORT).show();
        }else if(error.equals("No UnRead  Chat avaliable ")){

        }else if(error.equals("No Chat avaliable ")){

        }else if (error.equalsIgnoreCase("No value for data")){

        }else {
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        }
    }
    

}
