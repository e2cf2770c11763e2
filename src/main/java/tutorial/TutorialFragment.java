/*
 * One page of the tutorial, showing the image, text and slider indicator for its position plus a
 * native ad. newInstance stores the position in the arguments and onCreate reads it back.
 * onCreateView fills the views and keeps the ad frame. onViewCreated, which Android calls after
 * onCreateView, asks AdProvider for the tutorial native config and hands frame and config to
 * NativeAdBinder.
 */
package tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ads.AdProvider;
import ads.NativeAdBinder;

import com.mivevex.coolsleepingsounds99.R;

import tech.cytetec.ad_facade.network.AdConfig;

public class TutorialFragment extends Fragment {

    /**
     * Returns a new instance of this fragment for the given pos.
     */
    public static TutorialFragment newInstance(int position) {
        TutorialFragment fragment = new TutorialFragment();
        Bundle args = new Bundle();
        // This key must match the one onCreate reads.
        args.putInt("tutorial_pos", position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Defaults to 0 when no arguments are set, so such a fragment shows the first page.
     */
    private int tutorialPos;
    /**
     * Set in onCreateView and read in onViewCreated, which relies on that call order.
     */
    private FrameLayout adLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tutorialPos = getArguments().getInt("tutorial_pos");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutorial, container, false);

        ImageView tfImage = view.findViewById(R.id.tfImage);
        TextView tfText = view.findViewById(R.id.tfText);
        ImageView sliderImg = view.findViewById(R.id.tfSlider);
        adLayout = view.findViewById(R.id.nativeAdsFrameLayout);

        // Positions 0 to 2 each have their own image, text and slider; any other value leaves the
        // views as the layout inflated them.
        switch (tutorialPos){
            case 0 :
                tfImage.setImageDrawable(getResources().getDrawable(R.drawable.tut_img_1));
                tfText.setText(getResources().getString(R.string.tutorial_1_text));
                sliderImg.setImageResource(R.drawable.tut_1_slider);
                break;
            case 1 :
                tfImage.setImageDrawable(getResources().getDrawable(R.drawable.tut_img_2));
                tfText.setText(getResources().getString(R.string.tutorial_2_text));
                sliderImg.setImageResource(R.drawable.tut_2_slider);
                break;
            case 2 :
                tfImage.setImageDrawable(getResources().getDrawable(R.drawable.tut_img_3));
                tfText.setText(getResources().getString(R.string.tutorial_3_text));
                sliderImg.setImageResource(R.drawable.tut_3_slider);
                break;

        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Skipped when the fragment has no context or activity, in which case no ad is requested.
        if (getContext() == null || getActivity() == null) {
            return;
        }
        // The config is passed to NativeAdBinder as the factory returns it, without a null check.
        final AdConfig adConfig = AdProvider.tutorialNative(getContext());
        NativeAdBinder.bind(
                adLayout, getContext(), getActivity(), adConfig, NativeAdBinder.NativeAdSize.NORMAL
        );
    }
}
