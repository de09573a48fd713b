/*
 * Bottom sheet that renders a distribution link as a QR code and offers share, preview and cancel
 * buttons. init inflates the untitled layout, records the screen width as the QR size, and places
 * the window near the bottom of the screen. setShareBean must run before share or preview is
 * tapped: it stores the link entry that onClick reads and draws its QR bitmap through
 * encodeAsBitmap. Preview opens MyBrowserActivity with the link and the title as extras.
 */
package com.garsafen.driver.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.garsafen.driver.R;
import com.garsafen.driver.activity.MyBrowserActivity;
import com.garsafen.driver.bean.QueryDistributionBean;
import com.garsafen.driver.utils.ShareUtil;

public class MyDistributeDialog extends Dialog implements View.OnClickListener {
    private TextView tv_share;
    private TextView tv_cancel;
    private TextView tv_preview;
    private ImageView iv_image;
    private Context context;
    private Display display;
    /**
     * Screen width in pixels at construction time, used for both sides of the square QR code.
     */
    private int sWinth;
    private QueryDistributionBean.LinkListBean linkListBean;

    public MyDistributeDialog(Context context) {
        super(context);
        init(context);
    }

    public MyDistributeDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected MyDistributeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.dialog_my_distribute, null);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        sWinth = display.getWidth();
        rootView.setMinimumWidth(display.getWidth());
        tv_share = (TextView) rootView.findViewById(R.id.tv_share);
        iv_image = (ImageView) rootView.findViewById(R.id.iv_image);
        tv_cancel = (TextView) rootView.findViewById(R.id.tv_cancel);
        tv_preview = (TextView) rootView.findViewById(R.id.tv_preview);
        tv_preview.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        setContentView(rootView);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The sheet sits 10 px above the bottom edge and is 30 px narrower than the screen; for
        // example, a 1080 px screen gives a 1050 px sheet.
        lp.y = 10;
        lp.width = display.getWidth() - 30; // 设置宽度
        dialogWindow.setAttributes(lp);
    }

    private String enStr = "";
    private String title = "";

    public void setShareBean(QueryDistributionBean.LinkListBean linkListBean) {
        this.linkListBean = linkListBean;
        // The entry must be non-null, because its link is read here and becomes the QR content.
        enStr = linkListBean.getLink();
        iv_image.setImageBitmap(encodeAsBitmap(enStr));
    }


    /**
     * Encodes content as a QR matrix of sWinth by sWinth pixels and converts it to a bitmap. If
     * ZXing rejects the input with either of the caught exceptions, the method returns null.
     */
    private Bitmap encodeAsBitmap(String content) {
        Bitmap bitmap = null;
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            BitMatrix result = multiFormatWriter.encode(content, BarcodeFormat.QR_CODE, sWinth, sWinth);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            bitmap = barcodeEncoder.createBitmap(result);
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
        }
        return bitmap;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_share:
                // Sharing is delegated with the whole entry, not just the link text.
                ShareUtil.sharelinkListBean(context, linkListBean);
                break;
            case R.id.tv_preview:
                Intent intent = new Intent(context, MyBrowserActivity.class);
                // The extras are keyed by plain strings, so the browser activity must read URL,
                // TITLE and ISSHOWTITLE under exactly these names.
                intent.putExtra("URL", linkListBean.getLink());
                intent.putExtra("TITLE", linkListBean.getMainTitle());
                intent.putExtra("ISSHOWTITLE", true);
                context.startActivity(intent);
                break;
        }
    }

}
