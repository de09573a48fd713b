/*
 * Shows the downloadable GIF emoji set as pages of 5-by-2 grids and first gets the set onto disk.
 * When the view is created, it builds the pages directly if the set's archive is present;
 * otherwise it inflates a preload panel whose button checks the network, asks for confirmation
 * when off WiFi, then downloads the archive. A successful download is unzipped in the background,
 * after which the pages are built and a long-press hint appears. A failed unzip deletes the
 * archive and offers a retry. Tapping a cell posts a send event, and a long press shows a preview
 * popup and locks paging.
 */
package ctrip.android.imkit.widget.emoji;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ctrip.android.imkit.R;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.viewmodel.events.EmotionSendEvent;
import ctrip.android.imkit.widget.dialog.IMKitDialogManager;
import ctrip.android.imkit.widget.dialog.IMKitHandleInfoDialogEvent;
import ctrip.android.imkit.widget.dialog.ImkitDialogModel;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.utils.NetworkUtil;
import ctrip.business.filedownloader.DownloadCallback;
import ctrip.business.filedownloader.DownloadException;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情
 *
 */
public class GifEmotionFragment extends BaseEmoFragment<GifEmotionItemInfo> implements IMKitHandleInfoDialogEvent {
    // 初始化参数
    private String emotionType = "youyou";
    /**
     * Archive source handed to IMFileDownloader together with emotionType, which names the folder
     * the file lands in.
     */
    private String zipLoadUrl = "https://pic.cdn.example/platform/h5/im/imyoyo.zip";
    // UI控件
    private Button zipDownload;
    private ProgressBar zipLoadProcess;
    /**
     * Hint shown after a successful download; it is looked up only in initPreLoad, so it stays
     * null when the set was already on disk.
     */
    private TextView longClickGuide;
    private View preloadView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // GridView 中可以显示的表情的个数，5列*2行
        ITEMS_PAGE_COUNT = 2* 5;
        ITEMS_NUM_ROW = 5;
        ITEMS_PAGE_ROW = 2;
        // The page sizes are set before this branch because both paths later read them in initData
        // and initGVAndVP.
        if(!EmoUtils.needLoadAll(emotionType)){
            initDataAndVP();
        }else {
            initPreLoad();
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(!isVisibleToUser && longClickGuide != null){
            longClickGuide.setVisibility(View.GONE);
        }
    }

    private void initDataAndVP() {
        // A Handler on the calling thread defers the build to a later message, so onCreateView
        // returns rootView first; the same deferral applies when this is called from the unzip
        // callback.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                initData();
                initGVAndVP();
            }
        });
    }

    private void initPreLoad() {
        // After inflating, a ViewStub leaves the hierarchy, so a second lookup returns null and
        // the guard prevents inflating twice.
        ViewStub preloadStub = rootView.findViewById(R.id.chat_emoji_preload);
        if(preloadStub != null){
            preloadView = preloadStub.inflate();
            zipDownload = preloadView.findViewById(R.id.emotion_download);
            zipLoadProcess = preloadView.findViewById(R.id.emotion_loading);
            longClickGuide = rootView.findViewById(R.id.emotion_long_click_guide);
            longClickGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    longClickGuide.setVisibility(View.GONE);
                }
            });
            preloadView.findViewById(R.id.emotion_download).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a network, the button is relabelled with the retry text and a toast
                    // is shown; nothing else changes, so the user can simply tap again.
                    if(!Utils.isNetAvailable()){
                        zipDownload.setText("重试");
                        Toast.makeText(getContext(),R.string.imkit_load_failed_network_invalide, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // 1 表示 WiFi 网络
                    if(NetworkUtil.getNetworkClassByType(getContext()) != NetworkUtil.NETWORK_WIFI){
                        // Off WiFi, the download waits for the dialog, whose positive button
                        // arrives in onPositiveBtnClick with the tag "NotWifiConfirm".
                        showDoubleDialog("NotWifiConfirm",getString(R.string.imkit_date_net_download_remind));
                        return;
                    }
                    downloadEmotionZip();
                }
            });
        }
    }

    /**
     * Swaps the button for the progress bar before starting; each callback checks that the
     * fragment still has a context before touching views.
     */
    private void downloadEmotionZip() {
        zipDownload.setVisibility(View.GONE);
        zipLoadProcess.setVisibility(View.VISIBLE);
        IMFileDownloader.getInstance().downloadZip(zipLoadUrl, emotionType,
                new DownloadCallback() {
                    @Override
                    public void onProgress(long bytesDownloaded, long fileSize) {
                        if(checkFragmentState()){
                            // Percentage of bytes received, e.g. 512000 of 2048000 bytes gives
                            // 51200000 / 2048000 = 25; the multiply is done in long before the int
                            // cast, so large files cannot overflow it.
                            zipLoadProcess.setProgress((int)(bytesDownloaded * 100 /fileSize));
                            LogUtil.d("emotionLoad","onProcess l = " + bytesDownloaded +  ", l1 = " + fileSize);
                        }
                    }

                    @Override
                    public void onSuccess(String filePath) {
                        if(checkFragmentState()){
                            // Unzipping reports back on the UI thread, so the view changes in this
                            // callback run there.
                            EmoUtils.unZipEmotion(emotionType,new IMResultCallBack() {
                                @Override
                                public void onResult(IMResultCallBack.ErrorCode errorCode, Object data, Exception exception) {
                                    // On success the archive stays on disk, which keeps
                                    // needLoadAll false when the view is created again.
                                    if(errorCode == IMResultCallBack.ErrorCode.SUCCESS){
                                        initDataAndVP();
                                        if(preloadView != null){
                                            preloadView.setVisibility(View.GONE);
                                        }
                                        longClickGuide.setVisibility(View.VISIBLE);
                                        LogUtil.d("emotionLoad","onSuccess unZipSuccess");
                                    }else {
                                        // Deleting the archive makes needLoadAll true again, so
                                        // the next view creation shows the download panel instead
                                        // of building pages.
                                        EmoUtils.deleteZipEmotion(emotionType);
                                        zipDownload.setVisibility(View.VISIBLE);
                                        zipLoadProcess.setVisibility(View.GONE);
                                        zipDownload.setText("重试");
                                        LogUtil.d("emotionLoad","onSuccess unZipFailed");
                                    }
                                }
                            });
                            // Logged as soon as unzipping has started, before its result arrives.
                            LogUtil.d("emotionLoad","onSuccess s = " + filePath);
                        }
                    }

                    @Override
                    public void onError(DownloadException e) {
                        if(checkFragmentState()){
                            // Restores the button with the retry label so that the same click
                            // handler can start another attempt.
                            zipDownload.setVisibility(View.VISIBLE);
                            zipLoadProcess.setVisibility(View.GONE);
                            LogUtil.d("emotionLoad","onError e = " + e.getMessage());
                            zipDownload.setText("重试");
                            Toast.makeText(getContext(),R.string.imkit_load_failed_network_invalide, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 表情类型添加
     */
    protected void initData() {
        // Reads the shared static list directly; the page lists built later are views into it.
        gifEmotionData = EmoUtils.youyouEmotion;
        totalGifItems = gifEmotionData.size();
        // Adds the rounded-up page count to totalPages: 20 items at 10 per page add 2 + 0 = 2,
        // while 21 items would add 2 + 1 = 3.
        totalPages = totalPages + totalGifItems / ITEMS_PAGE_COUNT + (totalGifItems % ITEMS_PAGE_COUNT == 0 ? 0 : 1);
    }

    /**
     * 初始化gridview及关联vp的adapter
     */
    protected void initGVAndVP() {
        int gvWidth = DensityUtils.getScreenWidth();
        int gvHeight = getResources().getDimensionPixelSize(R.dimen.imkit_input_emoji_layout_total_height);
        int margin = DensityUtils.dp2px(getActivity(), 8);
        int mgvHeight = getResources().getDimensionPixelSize(R.dimen.imkit_input_gif_emoji_total_height);
        // Height taken by the rows themselves; createEmojiGridView turns the rest of gvHeight into
        // spacing.
        int gvContentHeight = mgvHeight * ITEMS_PAGE_ROW;
        List<GridView> emotionViews = new ArrayList<>();
        // 遍历所有页
        for (int i = 0; i < totalPages; i++) {
            // 每一页的表情来自emotionItems
            int startPosition = i * ITEMS_PAGE_COUNT;
            // The end index is clamped to the item count, so the last page may be partial; e.g.
            // with 20 items page 1 takes indices 10 to 20, and with 21 items page 2 takes 20 to
            // 21.
            int endPosition = startPosition + ITEMS_PAGE_COUNT > totalGifItems ? totalGifItems : startPosition + ITEMS_PAGE_COUNT;
            // subList is a view over the shared list, and the click listeners look items up in it
            // by grid position.
            List<GifEmotionItemInfo> itemDatas = gifEmotionData.subList(startPosition, endPosition);
            // 创建嵌套GridView的ViewPager
            GridView gv = createEmojiGridView(itemDatas, gvWidth, margin, gvHeight, gvContentHeight);
            emotionViews.add(gv);
        }
        //初始化指示器
        emotionIndicator.initIndicator(emotionViews.size());
        // 设置ViewPager适配器
        emotionPagerAdapter = new EmotionPagerAdapter(emotionViews);
        emotionViewPager.setAdapter(emotionPagerAdapter);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(gvWidth, gvHeight);
        // The pager gets the same width and height as each grid, so one page fills it.
        emotionViewPager.setLayoutParams(layoutParams);
    }

    /**
     * 创建显示表情的GridView
     */
    protected GridView createEmojiGridView(final List<GifEmotionItemInfo> emotionNames, int gvWidth, int margin, int gvHeight, int gvContentHeight) {
        GridView gv = new GridView(getActivity());
        gv.setSelector(android.R.color.transparent);
        gv.setNumColumns(ITEMS_NUM_ROW);
        // Spare height is split into ITEMS_PAGE_ROW + 1 equal gaps used as top padding, bottom
        // padding and the space between rows; e.g. gvHeight 400 with content 300 gives 100 / 3 =
        // 33 px each, with integer division dropping the remainder.
        int vertical = (gvHeight - gvContentHeight)/(ITEMS_PAGE_ROW+1);
        gv.setPadding(margin, vertical, margin, vertical);
        gv.setHorizontalSpacing(margin);
        gv.setVerticalSpacing(vertical);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(gvWidth, gvHeight);
        gv.setLayoutParams(layoutParams);
        // 表情tab数据
        final GifEmotionAdapter adapter = new GifEmotionAdapter(getContext());
        // Each page gets its own adapter holding only that page's items, so grid positions match
        // indices in emotionNames.
        adapter.updateEmojis(emotionNames);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GifEmotionItemInfo emoji = emotionNames.get(position);
                // Sending is left to whichever subscriber handles EmotionSendEvent on the event
                // bus.
                EventBusManager.post(new EmotionSendEvent(emoji));
            }
        });
        gv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                GifEmotionItemInfo emoji = emotionNames.get(position);
                View img = view.findViewById(R.id.iv_emoji_gif);
                // Marks the image selected before the popup is shown anchored to it.
                img.setSelected(true);
                boolean popSuccess = EmoPopupManager.instance().showGifEmotionPop(img, emoji);
                // Inner paging is locked only if the popup actually appeared; the outer baseVP,
                // when present, is locked whatever the outcome.
                emotionViewPager.setScrollable(!popSuccess);
                if(baseVP != null){
                    baseVP.setScrollable(false);
                }
                // Returning whether the popup was shown tells the grid whether the long press was
                // consumed.
                return popSuccess;
            }
        });
        return gv;
    }

    /**
     * Builds a two-button dialog with this fragment as its handler; the tag comes back to
     * onPositiveBtnClick, which uses it to tell dialogs apart.
     */
    private void showDoubleDialog(String tag,String name) {
        ImkitDialogModel.ImkitDialogModelBuilder builder = new ImkitDialogModel.ImkitDialogModelBuilder(tag);
        builder.setBackable(false).setSpaceable(false);
        builder.setDialogContext(name);
        builder.setNegativeText("取消");
        builder.setPostiveText("继续");
        IMKitDialogManager.showDialogFragment(getChildFragmentManager(), builder.creat(), this, null);
    }

    @Override
    public void onPositiveBtnClick(String tag) {
        if ("NotWifiConfirm".equals(tag)) {
            downloadEmotionZip();
        }
    }

    /**
     * Cancelling does nothing, which leaves the download button visible for another try.
     */
    @Override
    public void onNegtiveBtnClick(String tag) {

    }

    /**
     * A null context means the fragment is detached, so download callbacks that arrive later skip
     * their view updates.
     */
    private boolean checkFragmentState() {
        return  getContext() != null;
    }
}
