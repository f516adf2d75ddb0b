/*
 * Runs as a WorkManager job that fetches new listings for one saved search, then admin and
 * promotional notices, storing each result in Room and posting a system notification. doWork picks
 * a random saved search and issues request type 1. With no saved searches it issues type 2 for a
 * logged-in user and type 3 otherwise. Responses return through onSuccess, which chains 1 to 2 or
 * 3 and 2 to 3, so one run can reach all three kinds. The fields searchModels and randomIndex
 * carry the chosen search from doWork to the type 1 callback.
 */
package com.calrara.ui.getnotification.works;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrara.app.R;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.room.RoomDatabase;
import com.calrara.ui.getnotification.AdminPromotionalNotificationModel;
import com.calrara.ui.getnotification.AdminToActiveUserModel;
import com.calrara.ui.getnotification.NotificationActivity;
import com.calrara.ui.getnotification.NotificationModel;
import com.calrara.ui.listingsearches.property.advance.ListingModel;
import com.calrara.ui.listingsearches.property.advance.SearchModel;
import com.veltavan.app.ui.services.ListingsServicesFactory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The worker is its own callback: each ListingsServicesFactory is given this worker and a request
 * type number, and that number comes back as requestType in onSuccess or onFailure.
 */
public class BackgroundWork extends Worker implements com.veltavan.app.ui.services.Result {
Context context;
   /**
    * Filled in doWork and read again in the type 1 callback, where the chosen entry is looked up
    * by randomIndex.
    */
   List<SearchModel> searchModels;
   SearchModel model;
   int randomIndex;
   List<AdminPromotionalNotificationModel> adminPromotionalNotificationModels;
   List<AdminToActiveUserModel> adminToActiveUserModels;
    public BackgroundWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context=context;
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {

        try {
            Log.e("work is setup tobe done","works startup");
            searchModels=RoomDatabase.getInstance(context).notifiedSearchesModelDao().getAllSearches();

            if (searchModels.size()>0){

                double rand = Math.random();
                // rand lies in [0, 1), so rand * size truncates to an index from 0 to size - 1.
                // For example, with 3 searches and rand 0.7, 2.1 becomes index 2.
                int randomIndex=(int) (0 + rand * (searchModels.size() - 1 + 1));
                // The local variable shadows the field, so it is copied across for onSuccess to
                // use.
                this.randomIndex=randomIndex;
                model=searchModels.get(randomIndex);
                // A null row ends the run here: no request is made, so the admin and promotional
                // fetches are skipped too.
                if (model!=null){
                    ListingsServicesFactory factory = new ListingsServicesFactory(this,1);
                    factory.getListingBYAdvancedSearch(model.getCategory(), model.getCity(), model.getArea(), model.getType(), model.getSubtype(), model.getSizetype(), model.getMinsize(),
                            model.getMaxsize(), model.getMinprice(), model.getMaxprice(), model.getBeds(), model.getBaths(), 0, Prefernces.getUserId(context),
                            0, 100, 0, 0);
                }

            }
            else {
               // With no saved searches the listing step is skipped, and the chain starts at the
               // user-specific or promotional request depending on login.
               if (Prefernces.getUserLoggedIn(context)){
                   ListingsServicesFactory factory = new ListingsServicesFactory(this,2);
                   factory.getAdminToUserNotifs(Prefernces.getUserId(context));
                   Log.e("work is setup tobe done","works admintouser");
               }
               else {
                   ListingsServicesFactory factory = new ListingsServicesFactory(this,3);
                   factory.getAdminPromotionalNotifs();
                   Log.e("work is setup tobe done","works promotional");
               }

            }

        }
        catch (Exception e){
            Log.e("work is setup tobe done","works eception "+e.getMessage());
        }

            return Result.success();
    }




    @Override
    public void onSuccess(String response, int requestType) {
        if (requestType==1) {

            // TypeToken keeps the generic element type, so Gson builds ListingModel objects rather
            // than maps.
            Type type = new TypeToken<List<ListingModel>>() {
            }.getType();
            // Only the part before the first "---" is parsed for listings.
            String[] split = response.split("---");
            Gson gson = new Gson();
            ArrayList<ListingModel> listingModelArrayList = gson.fromJson(split[0], type);
            // A notification is saved and shown only when the parsed list has listings.
            if (listingModelArrayList != null && !listingModelArrayList.isEmpty()) {
            // Depends on doWork having set searchModels and randomIndex on this same worker
            // instance.
            NotificationModel model = new NotificationModel("New Listing Found Against Notified Search",listingModelArrayList,searchModels.get(randomIndex),
                    Calendar.getInstance().getTime());
            RoomDatabase.getInstance(context).notificationModelDao().addNotification(model);
            // Removes the entry from the in-memory list only; the saved search stored in Room is
            // unchanged.
            searchModels.remove(searchModels.get(randomIndex));
           showNotification(context,model,"listings");
            int listnotifs = Prefernces.getListingNotificationCount(context);
            listnotifs=listnotifs+1;
            Prefernces.setListingNotificationCount(context,listnotifs);
            }

            // Runs whether or not listings were found, and continues the chain to request type 2
            // or 3.
            if (Prefernces.getUserLoggedIn(context)){
                ListingsServicesFactory factory = new ListingsServicesFactory(this,2);
                factory.getAdminToUserNotifs(Prefernces.getUserId(context));

            }
            else {
                ListingsServicesFactory factory = new ListingsServicesFactory(this,3);
                factory.getAdminPromotionalNotifs();
         }
            Log.e("work is setup tobe done","works finished for search");

        }


        else if (requestType==2){
            Type type = new TypeToken<List<AdminToActiveUserModel>>() {
            }.getType();
            // response is "<json list>---<total count on server>"
            String[] split = response.split("---");
            Gson gson = new Gson();
            ArrayList<AdminToActiveUserModel> activeUserModels = gson.fromJson(split[0], type);
            // The response must contain the separator and a numeric second part; otherwise
            // split[1] throws ArrayIndexOutOfBoundsException or parseInt throws
            // NumberFormatException.
            int totalCount=Integer.parseInt(split[1]);

            int localCount=RoomDatabase.getInstance(context).adminToActiveUserDao().getCount();


            // When the server total exceeds the local row count, every item of this response is
            // added. For example, a total of 5 with 3 stored adds all returned items, not only
            // two. An equal or smaller total stores and shows nothing.
            if (totalCount>localCount){
                for (int i=0;i<activeUserModels.size();i++){
                    RoomDatabase.getInstance(context).adminToActiveUserDao().addActiverUserNotif(activeUserModels.get(i));
                    // Shows the last item on every pass of the loop; with its one id, each call
                    // replaces the previous one, so one notification is left.
                    showActiveUserNotification(context,activeUserModels.get(activeUserModels.size()-1));

                    }

            }
            // Always chains to the promotional request, whether or not anything was stored.
            ListingsServicesFactory factory = new ListingsServicesFactory(this,3);
            factory.getAdminPromotionalNotifs();

            Log.e("work is setup tobe done","works finished for admin to user");
        }



        else if (requestType==3){
            Type type = new TypeToken<List<AdminPromotionalNotificationModel>>() {
            }.getType();
            String[] split = response.split("---");
            Gson gson = new Gson();
            ArrayList<AdminPromotionalNotificationModel> promotionalNotificationModels = gson.fromJson(split[0], type);

            List<AdminPromotionalNotificationModel> existingNotifs=RoomDatabase.getInstance(context).promotionalNotifsDao().getAllExistingPromotionalNotifications();

            // Only a list longer than the stored one counts as new. The table is emptied and
            // refilled with the whole response, then the last item is shown; for example, 4
            // returned with 3 stored replaces all 3 and posts the 4th. This is the last step of
            // the chain.
            if (promotionalNotificationModels.size()>existingNotifs.size()){
                RoomDatabase.getInstance(context).promotionalNotifsDao().deleteAllPromotionalNotification();
                for (int i=0;i<promotionalNotificationModels.size();i++){

                    RoomDatabase.getInstance(context).promotionalNotifsDao().addPromotionalNotifs(promotionalNotificationModels.get(i));

                }
                showPromotionalNotification(context,promotionalNotificationModels.get(promotionalNotificationModels.size()-1));
            }


            Log.e("work is setup tobe done","works finished for promotional");

        }

    }

    /**
     * Left empty, so a failed request ends the chain: nothing is stored and no later request is
     * made.
     */
    @Override
    public void onFailure(String response, int requestType) {

    }
  /**
   * The tap opens NotificationActivity with the model attached as a Parcelable extra, and the from
   * argument is passed on as notif_type.
   */
  public static void showNotification(Context context,NotificationModel notificationModel,String from) {

        Intent notification = new Intent(context, NotificationActivity.class);
        notification.putExtra("from", "notif");
        notification.putExtra("notif_type",from);
        notification.putExtra("listing_notif", notificationModel);
        final int color = 0x301934;

        // Each kind has its own request code and notification id (listings 1, admin notices 3,
        // promotional ones 4; 2 is the new-messages one), so one kind neither replaces another
        // nor overwrites its extras. Android 12 and later require the mutability flag.
        PendingIntent intent = PendingIntent.getActivity(context, 1, notification, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            builder.setColor(color);
            builder.setSmallIcon(R.mipmap.ic_logo);
        } else {
            builder.setSmallIcon(R.mipmap.ic_logo);
        }


        // The second setDefaults call replaces the first, so only sound and lights are defaulted
        // here.
        builder.setAutoCancel(true).setDefaults(NotificationCompat.DEFAULT_ALL).setWhen(
                System.currentTimeMillis()).setTicker("Michni")
                .setContentTitle("Michni Listing").setContentText(notificationModel.getTitle()).setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_LIGHTS).setContentIntent(intent);


        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


        // Channels exist from Android O on, and both the channel id and its name are the app name
        // string. Re-creating an existing channel leaves its importance, lights and vibration
        // unchanged, so these settings apply only the first time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


            NotificationChannel notificationChannel = new NotificationChannel(context.getString(R.string.app_name),
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);

            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            builder.setChannelId(context.getString(R.string.app_name));
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Because the id is fixed, a later listing notification replaces one that is still
        // showing.
        notificationManager.notify(1, builder.build());


    }



    /**
     * No model is attached to the intent, so the notice's type and title appear only as the
     * notification's title and text.
     */
    public static void showActiveUserNotification(Context context,AdminToActiveUserModel notificationModel) {

        Intent notification = new Intent(context, NotificationActivity.class);
        notification.putExtra("from", "notif");
        notification.putExtra("notif_type","admins");
        final int color = 0x301934;

        PendingIntent intent = PendingIntent.getActivity(context, 3, notification, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            builder.setColor(color);
            builder.setSmallIcon(R.mipmap.ic_logo);
        } else {
            builder.setSmallIcon(R.mipmap.ic_logo);
        }


        builder.setAutoCancel(true).setDefaults(NotificationCompat.DEFAULT_ALL).setWhen(
                System.currentTimeMillis()).setTicker("Michni")
                .setContentTitle(notificationModel.getNotiType()).setContentText(notificationModel.getNotiTitle()).setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_LIGHTS).setContentIntent(intent);


        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


            NotificationChannel notificationChannel = new NotificationChannel(context.getString(R.string.app_name),
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);

            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            builder.setChannelId(context.getString(R.string.app_name));
            notificationManager.createNotificationChannel(notificationChannel);
        }

        notificationManager.notify(3, builder.build());


    }



    /**
     * Its intent extras are identical to the admin notice's, so only the request code and
     * notification id differ.
     */
    public static void showPromotionalNotification(Context context,AdminPromotionalNotificationModel notificationModel) {

        Intent notification = new Intent(context, NotificationActivity.class);
        notification.putExtra("from", "notif");
        notification.putExtra("notif_type","admins");
        final int color = 0x301934;

        PendingIntent intent = PendingIntent.getActivity(context, 4, notification, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            builder.setColor(color);
            builder.setSmallIcon(R.mipmap.ic_logo);
        } else {
            builder.setSmallIcon(R.mipmap.ic_logo);
        }


        builder.setAutoCancel(true).setDefaults(NotificationCompat.DEFAULT_ALL).setWhen(
                System.currentTimeMillis()).setTicker("Michni")
                .setContentTitle(notificationModel.getNotiTypeM()).setContentText(notificationModel.getNotiTitleM()).setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_LIGHTS).setContentIntent(intent);


        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


            NotificationChannel notificationChannel = new NotificationChannel(context.getString(R.string.app_name),
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);

            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            builder.setChannelId(context.getString(R.string.app_name));
            notificationManager.createNotificationChannel(notificationChannel);
        }

        notificationManager.notify(4, builder.build());


    }



}
