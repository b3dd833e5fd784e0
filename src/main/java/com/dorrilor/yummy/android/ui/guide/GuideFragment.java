/*
 * Shows a four-page full-screen intro guide inside a TerminalActivity. The static
 * showGuideFragment methods either go straight to HomeActivity or launch the guide, then call
 * SettingManager. onCreateView only inflates the layout and looks up views, and onViewCreated
 * wires the pager, dot indicator, button and per-page animations. The Go button closes the host
 * activity.
 */
package com.dorrilor.yummy.android.ui.guide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dev.sacot41.scviewpager.DotsView;
import com.dev.sacot41.scviewpager.SCPositionAnimation;
import com.dev.sacot41.scviewpager.SCViewAnimation;
import com.dev.sacot41.scviewpager.SCViewAnimationUtil;
import com.dev.sacot41.scviewpager.SCViewPager;
import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.base.ActivityStack;
import com.dorrilor.yummy.android.ui.base.activity.TerminalActivity;
import com.dorrilor.yummy.android.ui.home.HomeActivity;
import com.dorrilor.yummy.android.utils.SettingManager;

public class GuideFragment extends Fragment implements View.OnClickListener {
    /**
     * Treats the call as not coming from settings, so SettingManager decides whether the guide
     * appears.
     */
    public static void showGuideFragment(Context context) {
        showGuideFragment(context, false);
    }

    public static void showGuideFragment(Context context, boolean fromSetting) {
        // Opening from settings always shows the guide; otherwise it shows only when
        // needShowNewFeatureGuide is true, else home opens instead.
        if (!fromSetting && !SettingManager.getInstance().needShowNewFeatureGuide()) {
            HomeActivity.openHomeActivity(context);
        } else {
            Bundle args = new Bundle();
            if (!fromSetting) {
                // Only the startup path puts this flag in the arguments; from settings the bundle
                // is empty.
                args.putBoolean("arg_bool_back_to_home", true);
            }
            TerminalActivity.WrapIntent wrapIntent = TerminalActivity.newWrapIntent(context, GuideFragment.class,
                    args);
            if(!fromSetting) {
                // NEW_TASK with CLEAR_TASK makes the guide the root of a fresh task. CLEAR_TASK
                // needs API 11, so older devices finish every activity through ActivityStack
                // instead.
                wrapIntent.getIntent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    ActivityStack.getInstance().finishAllActivity();
                }
            }
            wrapIntent.show();
            // Runs on both paths that show the guide, including the settings path.
            SettingManager.getInstance().setShowNewFeatureGuide();
        }
    }

    /**
     * The view fields below are found in onCreateView and used in onViewCreated, so that order
     * must hold.
     */
    private SCViewPager mViewPager;

    private DotsView mDotsView;

    private ImageView imageView1;

    private ImageView imageView2;

    private ImageView imageView3;

    private ImageView imageView4;

    private ImageView title1;

    private ImageView title2;

    private ImageView title3;

    private ImageView title4;

    private ImageView content1;

    private ImageView content2;

    private ImageView content3;

    private ImageView content4;

    private TextView buttonGo;

    private GuideAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag goes on the host activity's window, so the whole activity becomes full screen,
        // not just this fragment.
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the container's layout params are not applied to the
        // layout root.
        ViewGroup viewContainer = (ViewGroup) inflater.inflate(R.layout.fragment_guide, null);

        mViewPager = (SCViewPager) viewContainer.findViewById(R.id.viewpager);
        mDotsView = (DotsView) viewContainer.findViewById(R.id.dotsview_main);

        imageView1 = (ImageView) viewContainer.findViewById(R.id.imageview1);
        imageView2 = (ImageView) viewContainer.findViewById(R.id.imageview2);
        imageView3 = (ImageView) viewContainer.findViewById(R.id.imageview3);
        imageView4 = (ImageView) viewContainer.findViewById(R.id.imageview4);

        title1 = (ImageView) viewContainer.findViewById(R.id.imageViewTitle1);
        title2 = (ImageView) viewContainer.findViewById(R.id.imageViewTitle2);
        title3 = (ImageView) viewContainer.findViewById(R.id.imageViewTitle3);
        title4 = (ImageView) viewContainer.findViewById(R.id.imageViewTitle4);

        content1 = (ImageView) viewContainer.findViewById(R.id.imageViewContent1);
        content2 = (ImageView) viewContainer.findViewById(R.id.imageViewContent2);
        content3 = (ImageView) viewContainer.findViewById(R.id.imageViewContent3);
        content4 = (ImageView) viewContainer.findViewById(R.id.imageViewContent4);

        buttonGo = (TextView) viewContainer.findViewById(R.id.new_feature_go_tv);

        return viewContainer;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The dot count, the adapter page count, the four colour cases in GuideAdapter and the
        // page indices 0 to 3 used below must all agree.
        mDotsView.setDotRessource(R.drawable.dot_selected, R.drawable.dot_unselected);
        mDotsView.setNumberOfPage(4);

        adapter = new GuideAdapter(getActivity().getSupportFragmentManager());
        adapter.setNumberOfPage(4);
        adapter.setFragmentBackgroundColor(R.color.black);
        mViewPager.setAdapter(adapter);

        // Only page selection is handled, to keep the highlighted dot in step with the visible
        // page.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                mDotsView.selectDot(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        buttonGo.setOnClickListener(this);

        // Every offset below is a multiple of this display size in pixels.
        Point size = SCViewAnimationUtil.getDisplaySize(getActivity());
        SCViewAnimationUtil.prepareViewToGetSize(imageView1);
        SCViewAnimation sca = new SCViewAnimation(imageView1);
        // In this code each SCPositionAnimation takes a page index and then x and y offsets.
        // imageView1 rises by one screen height while page 0 scrolls away.
        sca.addPageAnimation(new SCPositionAnimation(getActivity(), 0, 0, -size.y));
        mViewPager.addAnimation(sca);

        sca = new SCViewAnimation(imageView2);
        // Images 2 to 4 start one screen width to the left, move right by that width on the page
        // before their own, and then rise off screen on their own page. For example, on a
        // 1080×1920 display imageView2 starts at x −1080, reaches 0 during page 0 and rises by
        // 1920 during page 1.
        sca.startToPosition(-size.x, null);
        sca.addPageAnimation(new SCPositionAnimation(getActivity(), 0, size.x, 0));
        sca.addPageAnimation(new SCPositionAnimation(getActivity(), 1, 0, -size.y));
        mViewPager.addAnimation(sca);

        sca = new SCViewAnimation(imageView3);
        sca.startToPosition(-size.x, null);
        sca.addPageAnimation(new SCPositionAnimation(getActivity(), 1, size.x, 0));
        sca.addPageAnimation(new SCPositionAnimation(getActivity(), 2, 0, -size.y));
        mViewPager.addAnimation(sca);

        sca = new SCViewAnimation(imageView4);
        sca.startToPosition(-size.x, null);
        sca.addPageAnimation(new SCPositionAnimation(getActivity(), 2, size.x, 0));
        sca.addPageAnimation(new SCPositionAnimation(getActivity(), 3, 0, -size.y));
        mViewPager.addAnimation(sca);

        SCViewAnimationUtil.prepareViewToGetSize(title1);
        SCViewAnimation scva = new SCViewAnimation(title1);
        // Titles travel 1.5 widths, so they move faster than the images. The int cast truncates,
        // so a width of 1081 gives 1621, not 1621.5. Titles 2 to 4 enter from the left on the
        // previous page and leave to the right on their own.
        scva.addPageAnimation(new SCPositionAnimation(getActivity(), 0, (int) (1.5 *  size.x), 0));
        mViewPager.addAnimation(scva);

        scva = new SCViewAnimation(title2);
        scva.startToPosition(-((int) (1.5 *  size.x)), null);
        scva.addPageAnimation(new SCPositionAnimation(getActivity(), 0, (int) (1.5 *  size.x), 0));
        scva.addPageAnimation(new SCPositionAnimation(getActivity(), 1, (int) (1.5 *  size.x), 0));
        mViewPager.addAnimation(scva);

        scva = new SCViewAnimation(title3);
        scva.startToPosition(-((int) (1.5 *  size.x)), null);
        scva.addPageAnimation(new SCPositionAnimation(getActivity(), 1, (int) (1.5 *  size.x), 0));
        scva.addPageAnimation(new SCPositionAnimation(getActivity(), 2, (int) (1.5 *  size.x), 0));
        mViewPager.addAnimation(scva);

        scva = new SCViewAnimation(title4);
        scva.startToPosition(-((int) (1.5 *  size.x)), null);
        scva.addPageAnimation(new SCPositionAnimation(getActivity(), 2, (int) (1.5 *  size.x), 0));
        scva.addPageAnimation(new SCPositionAnimation(getActivity(), 3, (int) (1.5 *  size.x), 0));
        mViewPager.addAnimation(scva);

        scva = new SCViewAnimation(content1);
        // Content views use the same scheme as the titles with 2.0 widths, so they move faster
        // still.
        scva.addPageAnimation(new SCPositionAnimation(getActivity(), 0, (int) (2.0 *  size.x), 0));
        mViewPager.addAnimation(scva);

        scva = new SCViewAnimation(content2);
        scva.startToPosition(-((int) (2.0 *  size.x)), null);
        scva.addPageAnimation(new SCPositionAnimation(getActivity(), 0, (int) (2.0 *  size.x), 0));
        scva.addPageAnimation(new SCPositionAnimation(getActivity(), 1, (int) (2.0 *  size.x), 0));
        mViewPager.addAnimation(scva);

        scva = new SCViewAnimation(content3);
        scva.startToPosition(-((int) (2.0 *  size.x)), null);
        scva.addPageAnimation(new SCPositionAnimation(getActivity(), 1, (int) (2.0 *  size.x), 0));
        scva.addPageAnimation(new SCPositionAnimation(getActivity(), 2, (int) (2.0 *  size.x), 0));
        mViewPager.addAnimation(scva);

        scva = new SCViewAnimation(content4);
        scva.startToPosition(-((int) (2.0 *  size.x)), null);
        scva.addPageAnimation(new SCPositionAnimation(getActivity(), 2, (int) (2.0 *  size.x), 0));
        scva.addPageAnimation(new SCPositionAnimation(getActivity(), 3, (int) (2.0 *  size.x), 0));
        mViewPager.addAnimation(scva);

        sca = new SCViewAnimation(buttonGo);
        // A null x leaves the button's horizontal position unchanged. The button starts one screen
        // height below and rises into view while page 2 scrolls, so it shows only on the last
        // page.
        sca.startToPosition(null, size.y);
        sca.addPageAnimation(new SCPositionAnimation(getActivity(), 2, 0, -size.y));
        mViewPager.addAnimation(sca);
    }

    @Override
    public void onClick(View view) {
        // buttonGo is the only view this listener is attached to, and finishing the host activity
        // closes the guide.
        getActivity().finish();
    }
}
