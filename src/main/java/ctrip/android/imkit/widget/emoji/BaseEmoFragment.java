package ctrip.android.imkit.widget.emoji;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ctrip.android.imkit.R;

import java.util.List;

/**
 * One emoji category: a pager of emoji grids with a dot indicator. Subclasses set the grid size
 * and fill the pager after calling onCreateView.
 */
public class BaseEmoFragment<T> extends Fragment {

    protected View rootView;
    protected int ITEMS_PAGE_COUNT;
    protected int ITEMS_NUM_ROW;
    protected int ITEMS_PAGE_ROW;
    protected int totalPages;
    protected List<ClassicEmojiItemInfo> classicEmojiData;
    protected int totalClassicItems;
    protected List<GifEmotionItemInfo> gifEmotionData;
    protected int totalGifItems;
    protected EmotionViewPager emotionViewPager;
    protected EmotionPagerAdapter emotionPagerAdapter;
    protected EmoIndicatorView emotionIndicator;
    /** The category pager holding this fragment. */
    protected EmotionViewPager baseVP;
    protected EmoLayout.OnEmojiEditListener onEmojiEditListener;
    private int currentPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.imkit_fragment_emoji, container, false);
        emotionViewPager = (EmotionViewPager) rootView.findViewById(R.id.emotion_pager);
        emotionIndicator = (EmoIndicatorView) rootView.findViewById(R.id.emotion_indicator);
        emotionIndicator.setBaseVP(baseVP, emotionViewPager);
        // a new view builds its pages afresh
        totalPages = 0;
        currentPage = 0;
        emotionViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                emotionIndicator.playByStartPointToNext(currentPage, position);
                currentPage = position;
            }
        });
        return rootView;
    }

    public void setOnEmojiEditListener(EmoLayout.OnEmojiEditListener listener) {
        this.onEmojiEditListener = listener;
    }

    public void setBaseVP(EmotionViewPager baseVP) {
        this.baseVP = baseVP;
    }

    /**
     * Called when the category is reached by swiping: forward shows its first page, backward its
     * last.
     */
    public void setCurrentPage(boolean first) {
        if (emotionViewPager == null || emotionPagerAdapter == null || emotionPagerAdapter.getCount() == 0) {
            return;
        }
        emotionViewPager.setCurrentItem(first ? 0 : emotionPagerAdapter.getCount() - 1, false);
    }
}
