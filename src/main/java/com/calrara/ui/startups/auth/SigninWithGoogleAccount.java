/*
 * Signs the user in with a Google account, then registers or logs them in with the app's own
 * server. Google sign-in starts as soon as the screen is created. The account reported by Google,
 * from the sign-in result or from the last signed-in account checked in onStart, goes to updateUI,
 * which copies its name, email, id and photo URL into fields. With a photo, an AsyncTask saves it
 * as a PNG before calling ApICalling; without one, the sign-up request is sent at once. The
 * server's answer arrives in onSuccess or onFailure, which pass it to shared static helpers that
 * store the user and move to the next screen.
 */
package com.calrara.ui.startups.auth;

import android.app.ProgressDialog;
import android.content.Context;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.calrara.app.R;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.ui.home.HomeActivity;
import com.calrara.ui.startups.User;
import com.veltavan.app.ui.services.Result;
import com.veltavan.app.ui.services.ServicesFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class SigninWithGoogleAccount extends AppCompatActivity implements Result {

    /**
     * Request code matched in onActivityResult to recognise the Google sign-in result.
     */
    int RC_SIGN_IN=0;

    /**
     * Built in onCreate, and it must exist before signIn is called.
     */
    GoogleSignInClient mGoogleSignInClient;

    /**
     * Profile fields are filled by updateUI. EmailVerification, join_as and signup_mode are fixed
     * values sent with every sign-up request. serverImage holds the local path of the saved photo,
     * or "" when there is none.
     */
    String firstname,lastname,email,user_id,EmailVerification="1",join_as="buyer",signup_mode="indirect",serverImage="";

    Uri image;

    User user;
    ImageView dialogImg;
    private CardView dialog;
    /**
     * Set when the first account is taken in updateUI. It blocks a second sign-up request, and it
     * keeps a later sign-in failure from closing the screen.
     */
    private boolean signUpStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin_with_google_account);
        dialogImg =findViewById(R.id.imageProgress);
        dialog =findViewById(R.id.dialog);
        // Only the email is requested beyond the default sign-in scopes, which is why
        // account.getEmail can be read later.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        // The Google chooser opens at once, so this screen is only a waiting view while sign-in
        // runs.
        signIn();
    }

    private void signIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void onStart() {
        super.onStart();
        // If an account is already signed in on this device, the sign-up can start here without
        // waiting for the chooser result. A null account is handled inside updateUI.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        updateUI(account);
        }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    /**
     * getResult throws ApiException when sign-in failed or was cancelled. The screen then closes
     * with a toast only if no sign-up is already under way, because onStart may have started one
     * from a cached account.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            // Signed in successfully, show authenticated UI.
            if(account!=null)
                updateUI(account);
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            Log.w("MyTag", "signInResult:failed code=" + e.getStatusCode());
            if (!signUpStarted) {
                dialog.setVisibility(View.GONE);
                Toast.makeText(this, "Sign in failed", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * Shows the waiting card, falls back to the last signed-in account when given null, and starts
     * the sign-up at most once. With a null account and no cached one, the card stays visible and
     * nothing else happens.
     */
    public void updateUI(GoogleSignInAccount account){
        dialog.setVisibility(View.VISIBLE);
        if(account==null) {
            account = GoogleSignIn.getLastSignedInAccount(this);
        }
        if(account!=null) {
            if (signUpStarted) {
                return;
            }
            signUpStarted = true;
            firstname = account.getGivenName();
            lastname = account.getFamilyName();
            email = account.getEmail();
            user_id = account.getId();
            image = account.getPhotoUrl();

            // With a photo URL, the sign-up is not sent here. It follows from
            // ProfileIMGAsync.onPostExecute through ApICalling, after the photo step.
            if(image!=null) {


                dialog.setVisibility(View.VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate_image);
                dialogImg.startAnimation(anim);
                new ProfileIMGAsync(this).execute(image.toString());

            } else {
                // Without a photo the request goes out with empty phone and image values. Unlike
                // ApICalling, this path does not check whether the email is all digits.
                new ServicesFactory(this,0).signUpWithFacebookAndGoogle("",firstname,lastname,email,"","","",join_as,signup_mode,EmailVerification,"individual","");
            }


        }
    }
    /**
     * Downloads the profile photo on a background thread and saves it as a PNG. It then starts the
     * sign-up on the main thread whether the download worked or not, and it writes the outer
     * serverImage field.
     */
    public class ProfileIMGAsync extends AsyncTask<String, String, String> {
        Bitmap bmImg = null;URL ImageUrl;

        /**
         * Non-cancelable progress dialog, shown from onPreExecute until onPostExecute.
         */
        private ProgressDialog pDialog;
        private Context context;
        public ProfileIMGAsync(Context a) {
            context = a;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            InputStream is = null;
            try {
                // args[0] is the photo URL string passed in by updateUI.
                ImageUrl = new URL(args[0]);

                HttpURLConnection conn = (HttpURLConnection) ImageUrl
                        .openConnection();

                conn.setDoInput(true);
                conn.connect();
                is = conn.getInputStream();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // RGB_565 uses two bytes per pixel and no alpha, half the memory of the default
                // ARGB_8888.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                // decodeStream returns null when the stream is not a decodable image, which leaves
                // bmImg null.
                bmImg = BitmapFactory.decodeStream(is, null, options);

            } catch (IOException e) {
                e.printStackTrace();

                Log.e("Error at HTTP: ", Objects.requireNonNull(e.getMessage()));
            }
            // The save step runs even after a failed download. Any exception here is caught and
            // logged, so onPostExecute still runs.
            try {

                String path = ImageUrl.getPath();
                // The file name is the last segment of the URL path. For example, ".../a/b/photo"
                // gives "photo", saved as "photo.png".
                String filename = path.substring(path.lastIndexOf('/') + 1);

                File sd = Environment.getExternalStorageDirectory();
                File wallpaperDirectory = new File(sd.getAbsolutePath()+"/Michni/IMAGES/");
                // have the object build the directory structure, if needed.
                wallpaperDirectory.mkdirs();


                File f = new File(wallpaperDirectory, filename+".png");

                f.createNewFile();

                // serverImage is set before the write, so it holds the path even if compressing
                // fails afterwards.
                serverImage =f.getAbsolutePath();

                FileOutputStream out = new FileOutputStream(f);
                // PNG is lossless, so the quality value 100 has no effect.
                bmImg.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();

                // Asks the media scanner to index the new file so it appears in galleries.
                MediaScannerConnection.scanFile(context, new String[] { f.getPath() },
                        new String[] { filename +"/PNG"}, null);
            } catch (Exception e) {
                e.printStackTrace();

                Log.e("Error at File:: ", Objects.requireNonNull(e.getMessage()));
            } finally {
                // The input stream is closed in finally, so it is released whether the download or
                // the save failed.
                if(is!=null) {
                    try {
                        is.close();
                    } catch (Exception ex) {
                        Log.e("Error at Is:: ", Objects.requireNonNull(ex.getMessage()));
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String args) {
            // A null bitmap means the download or decode failed. The sign-up still goes ahead,
            // with the image path cleared to "".
            if (bmImg == null) {
                Toast.makeText(context, "Image still loading...", Toast.LENGTH_SHORT).show();

                pDialog.dismiss();
                serverImage = "";
                ApICalling();
            } else {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                Toast.makeText(context, "Profile Successfully Saved", Toast.LENGTH_SHORT).show();
                ApICalling();
            }

        }
    }

    /**
     * Sends the sign-up request after the photo step. An email value made only of digits and
     * longer than three characters, such as "5551234", is sent as the phone instead, and email
     * becomes "". A digits-only value of three characters or fewer stays as the email.
     */
    public void ApICalling(){
        String phone ="";

        // An all-digit account name is sent as phone number instead of email.
        if(email.matches("[0-9]+") && email.length() > 3) {
            phone = email;
            email = "";
        }

        if(serverImage!=null) {
            new ServicesFactory(this,0).signUpWithFacebookAndGoogle("",firstname,lastname,email,phone,serverImage,"",join_as,signup_mode,EmailVerification,"individual","");
        } else
            new ServicesFactory(this,0).signUpWithFacebookAndGoogle("",firstname,lastname,email,phone,"","",join_as,signup_mode,EmailVerification,"individual","");
    }

    /**
     * The server accepted the sign-up, and the response is the JSON user of a new account.
     */
    @Override
    public void onSuccess(String response, int code) {
        dialog.setVisibility(View.GONE);
        user = signedUp(this, response, "google");
    }

    /**
     * A refusal can still mean the account exists from an earlier social sign-in. signedUpBefore
     * tells these cases apart.
     */
    @Override
    public void onFailure(String response, int code) {
        dialog.setVisibility(View.GONE);
        user = signedUpBefore(this, response, "google");
    }

    /**
     * A new account from a social sign-in (Google's here, Facebook's in SigninWithFacebookAccount):
     * stored as signed in, and on to complete its profile.
     */
    static User signedUp(Activity activity, String response, String socialType) {
        Gson gson = new Gson();
        JSONObject json = null;
        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        User user = gson.fromJson(json.toString(), User.class);
        // The login flag, user data, id, sign-up type and social type are all stored before
        // leaving, so the next screen can read them.
        Prefernces.setUserLoggedIn(activity, true);
        Prefernces.setUserData(user,activity);
        Prefernces.setUserId(activity,user.getUserId());
        Prefernces.setSignUpType(activity,"indirect");
        Prefernces.setSocialType(activity,socialType);
        Intent i=new Intent(activity,CompleteProfileActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // "from"="login" tells the profile screen where it was opened from.
        i.putExtra("from","login");
        activity.startActivity(i);
        activity.finish();
        return user;
    }

    /**
     * An account that signed in this way before comes back with the refusal: stored as signed in,
     * and on to the home screen. Any other refusal stays here.
     */
    static User signedUpBefore(Activity activity, String response, String socialType) {
        User user = null;
        // The refusal text is split on "---". Part 0 is the message; in the already-registered
        // case, part 1 is the user's JSON. For example, "The given email already exists.Indirect
        // Account.---{...}" leads to the home screen.
        String[] splitResp = response.split("---");
       if(splitResp[0].equals("The given email already exists.Indirect Account.")){
           Gson gson = new Gson();
           JSONObject json = null;
           try {
               json = new JSONObject(splitResp[1]);
           } catch (JSONException e) {
               e.printStackTrace();
           }

           user = gson.fromJson(json.toString(), User.class);
           Prefernces.setUserLoggedIn(activity, true);
           Prefernces.setUserData(user,activity);
           Prefernces.setSignUpType(activity,"indirect");
           Prefernces.setSocialType(activity,socialType);
           Prefernces.setUserId(activity,user.getUserId());
           // Unlike signedUp, this path also stores the role and both verification flags, and then
           // goes straight to the home screen.
           Prefernces.setUserType(activity,user.getRole());
           Prefernces.setPhoneVerification(activity,user.getPhoneVerification());
           Prefernces.setEmailVerification(activity,user.getEmailVerification());
           Intent i=new Intent(activity,HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_CLEAR_TASK);
           i.putExtra("from","login");
           activity.startActivity(i);
           activity.finish();
        } else {
            // Any other message keeps the user on this screen, and null is returned.
            Toast.makeText(activity, "Failed to proceed", Toast.LENGTH_SHORT).show();
        }
        return user;
    }
}
