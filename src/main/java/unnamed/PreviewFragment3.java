/*
 * Fragment that shows one preview image. onCreate reads orientation and img_path from its
 * arguments and builds a GlideImageLoader. onCreateView inflates the layout and keeps its progress
 * bar, loading text and image view. onViewCreated posts an ImageLoadTask3 with the saved path, so
 * the load waits until the current main-thread message, including view setup, has finished.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.logodesigner.iconmaker.R;

public class PreviewFragment3 extends BaseFragment2 {

    public ImageLoader imageLoader;
    public int orientation;
    public TextView loadingText;
    public ProgressBar progressBar;
    public String imagePath = null;
    public ImageView previewImage;


    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // baseActivity from BaseFragment2 must already be set when onCreate runs.
        imageLoader = new GlideImageLoader(baseActivity.getApplicationContext());
        Bundle arguments = getArguments();
        if (arguments != null) {
            // With no "orientation" key, getInt returns 0; without arguments, orientation stays 0
            // and imagePath stays null.
            this.orientation = arguments.getInt("orientation");

            imagePath = arguments.getString("img_path");


        }
    }


    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        try {
            View inflate = layoutInflater.inflate(R.layout.fragment_preview_one, viewGroup, false);
            progressBar = inflate.findViewById(R.id.progressBar);
            loadingText = inflate.findViewById(R.id.txtLoading);
            previewImage = inflate.findViewById(R.id.previewImg1);
            return inflate;
        } catch (Throwable th) {
            th.printStackTrace();
            // On failure the fragment has no view, and FragmentManager then skips onViewCreated,
            // so no load task is posted.
            return null;
        }
    }

    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        String imagePath = this.imagePath;
        // The no-argument Handler binds to the calling thread's Looper, here the main thread.
        new Handler().post(new ImageLoadTask3(PreviewFragment3.this, imagePath));

    }
}
