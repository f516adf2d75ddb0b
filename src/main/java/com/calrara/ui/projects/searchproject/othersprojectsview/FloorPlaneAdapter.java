/*
 * Builds the ViewPager pages for a project's plan entries, pairing each file name in IMAGES with
 * the description at the same index in decs. Names containing ".pdf" get a PDF tile whose tap
 * sends a full URL to deletionclick. Other names are loaded with Glide into an image view, and the
 * spinner is hidden once loading finishes. The delete label appears only when from is "own" and
 * reports the entry, its description and type. Tapping an image passes only the non-PDF names to
 * listener.
 */
package com.calrara.ui.projects.searchproject.othersprojectsview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calrara.app.R;
import com.calrara.ui.projects.ownproject.DeleteBottomPlansImageDescriptionClicked;
import com.calrara.ui.propertydetails.ViewPagerMainClick;

import java.util.ArrayList;
import java.util.List;

public class FloorPlaneAdapter extends PagerAdapter {

    /**
     * Parallel lists: getCount uses only IMAGES, so decs must have at least as many items, or
     * decs.get(position) throws outside the try block.
     */
    public List<String> IMAGES, decs;
    private LayoutInflater inflater;
    private Context context;
    private ViewPagerMainClick listener;
    /**
     * from is compared with "own" to pick the delete label's visibility; type is passed unchanged
     * to the deletion callback.
     */
    private String from,type;
    private DeleteBottomPlansImageDescriptionClicked deletionclick;

    public FloorPlaneAdapter(Context context, List<String> IMAGES, List<String> decs, ViewPagerMainClick listener,
                             DeleteBottomPlansImageDescriptionClicked deletionclick, String from,String type) {
        this.IMAGES = IMAGES;
        this.decs = decs;
        this.context = context;
        this.listener = listener;
        this.deletionclick = deletionclick;
        this.from = from;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is keyed by its own root view, since instantiateItem returns the inflated
        // layout.
        return view.equals(object);
    }

    @Override
    public int getCount() {
        return IMAGES.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View layout = inflater.inflate(R.layout.itemview_planes, container, false);
        // Replaces the constructor context with the page's own context; the error toast below uses
        // it.
        context = layout.getContext();
        RelativeLayout imagesLayout = layout.findViewById(R.id.forImages);
        RelativeLayout pdfLayout = layout.findViewById(R.id.forPdf);
        ImageView imageView = layout.findViewById(R.id.projectFloorIv);
        TextView textView = layout.findViewById(R.id.descriptionTv);
        WebView webView = layout.findViewById(R.id.webview);
        ProgressBar progressBar = layout.findViewById(R.id.progressBar);
        TextView deletionTv = layout.findViewById(R.id.deletionTv);
        ImageView pdf = layout.findViewById(R.id.pdfView);

        // from must be non-null, or equals throws before the page is added.
        if (from.equals("own")){
            deletionTv.setVisibility(View.VISIBLE);
        }else {
            deletionTv.setVisibility(View.GONE);
        }


        // The lambda captures position, so each page reports its own file name and description.
        deletionTv.setOnClickListener(view -> {
            deletionclick.onDeleteBottomPlansImageDescriptionClicked(IMAGES.get(position),decs.get(position),type);
        });

        textView.setText(decs.get(position));

        try{
            // Matches ".pdf" anywhere in the name, not only as a suffix; for example "plan.pdf"
            // shows the PDF tile and hides the image area.
            if (IMAGES.get(position).contains(".pdf")){
                pdfLayout.setVisibility(View.VISIBLE);
                imagesLayout.setVisibility(View.GONE);
                pdf.setOnClickListener(view -> {
                    // The trimmed file name is appended to the fixed upload base path, so stray
                    // spaces in stored names do not break the URL.
                    deletionclick.onDisplayPdfBrochure("https://estate.example/uploads/project_images/" + IMAGES.get(position).trim());
                });
            }else {
                pdfLayout.setVisibility(View.GONE);
                imagesLayout.setVisibility(View.VISIBLE);
                Glide.with(imageView.getContext())
                        .load("https://estate.example/uploads/project_images/" + IMAGES.get(position).trim())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false lets Glide still handle the failure itself; the
                                // spinner is hidden either way.
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Returning false lets Glide set the drawable on imageView as
                                // usual.
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .placeholder(R.drawable.ic_project)
                        .into(imageView);
            }
            // The filter runs at tap time over the current list. For [a.jpg, b.pdf, c.jpg] the
            // listener gets [a.jpg, c.jpg] and a count of 3, the size of the unfiltered list.
            imageView.setOnClickListener(v -> {
                ArrayList<String> imm = new ArrayList<>();
                for (String ff : IMAGES){
                    if (!ff.contains(".pdf")){
                        imm.add(ff);
                    }
                }
                // If every entry is a PDF, the tap does nothing.
                if (imm.size()>0){
                    listener.onPagerClick(imm, IMAGES.size());
                }
            });

        }catch (Exception s){
            // Any exception from the branch above is shown as a short toast, and the page is still
            // added below.
            Toast.makeText(context, "Adapter Floors : "+ s.getMessage(), Toast.LENGTH_SHORT).show();
        }

        // PagerAdapter expects the page to be attached to the container here; destroyItem removes
        // the same view.
        container.addView(layout);
        return layout;
    }

    /**
     * Nothing is restored, matching saveState, which saves nothing.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
