/*
 * Builds the classic emoji pages. It takes the shared classic emoji list, splits it into pages of
 * 21 items (7 columns by 3 rows), makes one GridView per page and hands them to the inherited
 * pager, page indicator and adapter. onCreateView must set the page sizes before loading data,
 * because both the page count and the slicing divide by ITEMS_PAGE_COUNT. A tap on an item goes to
 * the edit listener: as a delete when its code is -1, and as an emoji input otherwise. A long
 * press locks both pagers and shows a preview popup through EmoPopupManager, which later clears
 * the pressed view's selected state.
 */
package ctrip.android.imkit.widget.emoji;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassicEmojiFragment extends BaseEmoFragment<ClassicEmojiItemInfo> {

    public ClassicEmojiFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A page of 21 items is 7 columns times 3 rows, and initClassicData needs these values
        // before it divides by the page size.
        ITEMS_PAGE_COUNT = 21;
        ITEMS_NUM_ROW = 7;
        ITEMS_PAGE_ROW = 3;
        initClassicData();
        initClassicGVAndVP();
        return rootView;
    }

    private void initDataAndVP() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                initClassicData();
                initClassicGVAndVP();
            }
        });
    }


    /**
     * Adds the classic pages to whatever totalPages already holds, rounding up; for example, 100
     * items give 100 / 21 = 4 full pages plus 1 for the 16 left over, so 5.
     */
    protected void initClassicData() {
        classicEmojiData = EmoUtils.classicEmotion;
        totalClassicItems = classicEmojiData.size();
        totalPages = totalPages + totalClassicItems / ITEMS_PAGE_COUNT + (totalClassicItems % ITEMS_PAGE_COUNT == 0 ? 0 : 1);
    }

    /**
     * Uses the same page arithmetic for the GIF list, and also adds onto totalPages rather than
     * replacing it.
     */
    protected void initGifData() {
        gifEmotionData = EmoUtils.youyouEmotion;
        totalGifItems = gifEmotionData.size();
        totalPages = totalPages + totalGifItems / ITEMS_PAGE_COUNT + (totalGifItems % ITEMS_PAGE_COUNT == 0 ? 0 : 1);
    }

    protected void initClassicGVAndVP() {
        // classic emoji
        final int gvWidth = DensityUtils.getScreenWidth();
        final int gvHeight = getResources().getDimensionPixelSize(R.dimen.imkit_input_emoji_layout_total_height);
        final int gvPadding = DensityUtils.dp2px(getActivity(), 8);
        // Height taken by the three icon rows; the rest of gvHeight becomes spacing in
        // createEmojiGridView.
        final int contentHeight = getResources().getDimensionPixelSize(R.dimen.imkit_input_classic_emoji_height) * ITEMS_PAGE_ROW;


        final List<GridView> emotionViews = new ArrayList<>();

        for (int i = 0; i < totalPages; i++) {
            int startItemIndex = i * ITEMS_PAGE_COUNT;
            // The last page is cut at the end of the list: with 100 items, page 4 runs from 84 to
            // min(105, 100) = 100, so it holds 16 items.
            int endItemIndex = startItemIndex + ITEMS_PAGE_COUNT > totalClassicItems ? totalClassicItems : startItemIndex + ITEMS_PAGE_COUNT;
            // subList is a view of the shared list, so each page's adapter and click handlers read
            // directly from it.
            List<ClassicEmojiItemInfo> itemDatas = classicEmojiData.subList(startItemIndex, endItemIndex);
            GridView gv = createEmojiGridView(itemDatas, gvWidth, gvPadding, gvHeight, contentHeight);
            emotionViews.add(gv);
        }

        // Indicator dots and pager pages are both built from this one list, so their counts match.
        emotionIndicator.initIndicator(emotionViews.size());
        emotionPagerAdapter = new EmotionPagerAdapter(emotionViews);
        emotionViewPager.setAdapter(emotionPagerAdapter);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(gvWidth, gvHeight);
        emotionViewPager.setLayoutParams(params);
    }


    protected GridView createEmojiGridView(final List<ClassicEmojiItemInfo> emotionNames, int gvWidth, int gvPadding, int gvHeight, int contentHeight) {
        GridView gv = new GridView(getActivity());
        gv.setSelector(android.R.color.transparent);
        gv.setNumColumns(ITEMS_NUM_ROW);
        // spread the remaining height evenly above, between and below the rows
        int gvVerticalSpacing = (gvHeight - contentHeight) / (ITEMS_PAGE_ROW + 1);
        // Integer division drops any remainder: a 43 px surplus over 3 rows gives 10 px for each
        // of the four gaps, used here as top and bottom padding and below as row spacing.
        gv.setPadding(gvPadding, gvVerticalSpacing, gvPadding, gvVerticalSpacing);
        gv.setHorizontalSpacing(gvPadding);
        gv.setVerticalSpacing(gvVerticalSpacing);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(gvWidth, gvHeight);
        gv.setLayoutParams(params);
        ClassicEmojiAdapter adapter = new ClassicEmojiAdapter(getContext());
        adapter.updateEmojis(emotionNames);
        gv.setAdapter(adapter);

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final ClassicEmojiItemInfo emoji = emotionNames.get(position);
                // A code of -1 marks the delete key within the list; every other item is inserted
                // as an emoji.
                if (emoji.getCode() == -1) {
                    if (onEmojiEditListener != null)
                        onEmojiEditListener.onDeleteClicked();
                } else {
                    if (onEmojiEditListener != null)
                        onEmojiEditListener.onEmojiInput(emoji);
                }
            }
        });

        gv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                final ClassicEmojiItemInfo emoji = emotionNames.get(position);
                // Long-pressing the delete key does nothing but still consumes the event; for an
                // emoji, both this pager and the outer pager stop scrolling so dragging does not
                // turn a page while the preview shows.
                if (emoji.getCode() != -1) {
                    emotionViewPager.setScrollable(false);
                    if (baseVP != null) {
                        baseVP.setScrollable(false);
                    }
                    view.setSelected(true);
                    EmoPopupManager.instance().showClassicEmojiPop(view, emoji);
                }
                // Returning true consumes the long press, so the click listener does not also fire
                // for it.
                return true;
            }
        });
        return gv;
    }

}
