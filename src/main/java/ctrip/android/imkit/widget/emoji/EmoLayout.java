/*
 * Hosts the emoji categories: a horizontal strip of category icons and a pager with one emoji
 * fragment per category. The classic fragment is always present, and a GIF fragment is added when
 * needEmotion is true. initView builds the fragments, fills the strip from them and links the two
 * both ways: a tap on an icon jumps the pager, and a swipe to a new page moves the selected icon.
 * setOnEmojiEditListener has to be called before initView, because the listener is handed to each
 * fragment only when the fragments are created.
 */
package ctrip.android.imkit.widget.emoji;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import ctrip.android.imkit.R;
import ctrip.android.imkit.widget.FixedLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class EmoLayout extends LinearLayout {

    private OnEmojiEditListener onEmojiEditListener;
    private EmotionViewPager emoFragmentViewPager;
    private FragmentManager fragmentManager;
    private List<CategoryIndicatorModel> indicatorData;
    private CategoryIndicatorAdapter categoryIndicatorAdapter;
    private RecyclerView categoryIndicatorRV;
    /**
     * Index of the selected category, shared by the strip data and the pager; it starts at the
     * classic fragment.
     */
    private int currentCategory = 0;

    private List<BaseEmoFragment> emotionFragments = new ArrayList<>();
    private boolean needEmotion = false;

    public EmoLayout(Context context) {
        super(context);
    }

    public EmoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initView(FragmentManager fm, RecyclerView indicatorRecycler, EmotionViewPager vp, boolean needEmotion) {
        categoryIndicatorRV = indicatorRecycler;
        emoFragmentViewPager = vp;
        fragmentManager = fm;
        this.needEmotion = needEmotion;
        // The fragments must exist before makeIndicator, which makes one strip entry per fragment.
        replaceFragment();
        indicatorData = makeIndicator();
        categoryIndicatorAdapter = new CategoryIndicatorAdapter(getContext(), indicatorData);
        categoryIndicatorRV.setHasFixedSize(true);
        categoryIndicatorRV.setAdapter(categoryIndicatorAdapter);
        categoryIndicatorRV.setLayoutManager(new FixedLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        categoryIndicatorAdapter.setOnClickItemListener(new CategoryIndicatorAdapter.OnClickItemListener() {
            @Override
            public void onItemClick(View view, int position, List<CategoryIndicatorModel> datas) {
                changeFragment(false, position);
            }

            @Override
            public void onItemLongClick(View view, int position, List<CategoryIndicatorModel> datas) {

            }
        });


        emoFragmentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changeFragment(true, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void changeFragment(boolean isScrolled, int currentPosition) {
        // Moves the selected flag from the old entry to the new one and redraws only those two
        // rows.
        int oldPosition = currentCategory;
        indicatorData.get(oldPosition).isSelected = false;
        currentCategory = currentPosition;
        indicatorData.get(currentCategory).isSelected = true;
        categoryIndicatorAdapter.notifyItemChanged(oldPosition);
        categoryIndicatorAdapter.notifyItemChanged(currentCategory);
        // A tap jumps the pager without animation; when the pager then reports the new page, the
        // index already matches, so neither setCurrentPage call runs. A swipe tells the newly
        // shown fragment its direction: true when moving forward (for example, from 0 to 1) and
        // false when moving back.
        if (!isScrolled) {
            emoFragmentViewPager.setCurrentItem(currentPosition, false);
        } else if (currentPosition > oldPosition) {
            emotionFragments.get(currentPosition).setCurrentPage(true);
        } else if (currentPosition < oldPosition) {
            emotionFragments.get(currentPosition).setCurrentPage(false);
        }
    }

    private void replaceFragment() {
        //Classic emoji data
        ClassicEmojiFragment classic = new ClassicEmojiFragment();
        classic.setOnEmojiEditListener(onEmojiEditListener);
        // Each fragment gets the outer pager so it can stop that pager scrolling during a long
        // press.
        classic.setBaseVP(emoFragmentViewPager);
        emotionFragments.add(classic);
        // Fragment order fixes the positions in both the pager and the strip: classic at 0 and the
        // GIF category at 1.
        if (needEmotion) {
            GifEmotionFragment youyou = new GifEmotionFragment();
            youyou.setOnEmojiEditListener(onEmojiEditListener);
            youyou.setBaseVP(emoFragmentViewPager);
            emotionFragments.add(youyou);
        }

        EmoFragmentVPAdapter adapter = new EmoFragmentVPAdapter(fragmentManager, emotionFragments);
        emoFragmentViewPager.setAdapter(adapter);

    }

    public void setOnEmojiEditListener(OnEmojiEditListener onEmojiEditListener) {
        this.onEmojiEditListener = onEmojiEditListener;
    }

    /**
     * Callbacks a fragment fires on a tap: delete for the delete key, and input for any other
     * emoji.
     */
    public interface OnEmojiEditListener {
        void onDeleteClicked();
        void onEmojiInput(ClassicEmojiItemInfo emojiInfo);
    }

    private List<CategoryIndicatorModel> makeIndicator() {
        List<CategoryIndicatorModel> list = new ArrayList<>();

        for (int i = 0; i < emotionFragments.size(); i++) {
            CategoryIndicatorModel model = new CategoryIndicatorModel();
            // Index 0 gets the classic icon and label; every later index gets the other icon and a
            // label ending in its index, such as 其他笑脸1.
            if(i == 0){
                model.icon = getResources().getDrawable(R.drawable.imkit_emoji_indicator_classic);
                model.flag = "经典笑脸";
            }else{
                model.icon = getResources().getDrawable(R.drawable.imkit_emoji_indicator_youyou);
                model.flag = "其他笑脸"+i;
            }
            // Only the entry at currentCategory starts selected, which matches the flag that
            // changeFragment later toggles.
            model.isSelected = i == currentCategory;
            list.add(model);
        }

        return list;
    }

}
