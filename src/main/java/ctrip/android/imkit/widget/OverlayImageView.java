/*
 * Sizes an image view so the image keeps its aspect ratio inside a 180 dp square, then paints a
 * nine-patch overlay over what the ImageView drew. onMeasure takes the size from setImageLength
 * when both values are nonzero, and otherwise from the pixel size of a bitmap drawable. It uses
 * fixed squares for a background with no drawable and for a nine-patch drawable. onDraw lets the
 * ImageView paint first, renders the overlay into an offscreen bitmap of the measured size, and
 * draws that bitmap on top.
 */
package ctrip.android.imkit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import ctrip.android.imkit.R;
import ctrip.android.imlib.sdk.utils.LogUtils;

public class OverlayImageView extends ImageView {

	private Paint paint = new Paint();
	private Matrix matrix = new Matrix();
	private Bitmap stickerBitmap;
	private Canvas canvas1 = new Canvas();
	
	private int overImageResId;
	
	private float imageWidth;			//real image pixel width  
	private float imageHeight;			//real image pixel height  
	
	private float maxSize;				// max size on screen dp by design，eg:max width & height property
	private float minSize;				// min size on screen dp by design eg:min widht & height property

	public OverlayImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.OverlayImageView);
		// Without the attribute the overlay falls back to a default drawable, and onDraw casts it
		// to NinePatchDrawable, so the resource must be a nine-patch.
		overImageResId = typedArray.getResourceId(R.styleable.OverlayImageView_overlay_src, R.drawable.chat_bg_image_gray_message);
		typedArray.recycle();
		
		// Converts dp to pixels, so at density 2 maxSize is 360 and minSize is 200.
		maxSize = 180 * getResources().getDisplayMetrics().density;
		minSize = 100 * getResources().getDisplayMetrics().density;
		
		imageWidth = 0;
		imageHeight = 0;
	}
		
	/**
	 * Sizes set here win over the drawable in onMeasure, and a zero for either value falls back to
	 * the drawable. Nothing here requests a new layout, so the change applies at the next measure
	 * pass.
	 */
	public void setImageLength(int width, int height){
		imageWidth = width;
		imageHeight = height;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (imageWidth != 0 && imageHeight != 0) {
			int width = 0, height = 0;
			// The longer side gets maxSize and the shorter side scales by the ratio, with +0.5f
			// rounding. With maxSize 360, an 800x600 image gives 360x270, and a 600x800 image
			// gives 270x360.
			if (imageWidth >= imageHeight) {
				width = (int)(maxSize + 0.5f);	
				height = (int)(maxSize / imageWidth * imageHeight + 0.5f);
			} else {
				height = (int)(maxSize + 0.5f);	
				width = (int)(imageWidth / imageHeight * maxSize + 0.5f);			
			}
			
			LogUtils.d("onMeasure over width = " + width + "; height = " + height);
			// A very thin image can round its short side down to 0, and then default measuring is
			// used instead.
			if(width == 0 || height ==0){
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}else{
				setMeasuredDimension(width, height);
			}
		} else {
			Drawable drawable = getDrawable();
			if(drawable == null) {
				Drawable bgDrawable = getBackground();
				if (bgDrawable != null) {
					// Here minSize is truncated rather than rounded.
					setMeasuredDimension((int)minSize, (int)minSize);
				}else {
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				}
			}else {
				if(drawable instanceof BitmapDrawable) {
					Bitmap bmp = ((BitmapDrawable)drawable).getBitmap();
					float bmpWidth = bmp.getWidth();
					float bmpHeight = bmp.getHeight();
					int width = 0, height = 0;
					if (bmpWidth >= bmpHeight) {
						width = (int)(maxSize + 0.5f);	
						height = (int)(maxSize / bmpWidth * bmpHeight + 0.5f);
					} else {
						height = (int)(maxSize + 0.5f);	
						width = (int)(bmpWidth / bmpHeight * maxSize + 0.5f);			
					}
					
					LogUtils.d("onMeasure over width = " + width + "; height = " + height);
					if(width == 0 || height ==0){
						super.onMeasure(widthMeasureSpec, heightMeasureSpec);
					}else{
						setMeasuredDimension(width, height);
					}
				} else if(drawable instanceof NinePatchDrawable) {
					// A nine-patch drawable has no natural aspect ratio, so it gets a fixed 100 dp
					// square, rounded to whole pixels.
					int length = (int) (100 * getResources().getDisplayMetrics().density + 0.5f);
					setMeasuredDimension(length, length);
				} else {
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				}
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A zero size leaves nothing to draw, and Bitmap.createBitmap throws for a width or height
		// of zero.
		if (getMeasuredWidthAndState() == 0) {
			return;
		}
		if (getMeasuredHeightAndState() == 0) {
			return;
		}
		// A new ARGB_4444 bitmap is allocated on every draw and held in stickerBitmap until the
		// next one.
		stickerBitmap = Bitmap.createBitmap(getMeasuredWidthAndState(), getMeasuredHeightAndState(), Bitmap.Config.ARGB_4444);
		canvas1.setBitmap(stickerBitmap);
		
		NinePatchDrawable drawable = (NinePatchDrawable)getResources().getDrawable(overImageResId);
		drawable.setBounds(0, 0, getMeasuredWidthAndState(), getMeasuredHeightAndState());
		drawable.draw(canvas1);
		
		// postScale(1f, 1f) leaves the field matrix as the identity, so the overlay is drawn at
		// the origin at its own size.
		matrix.postScale(1f, 1f);
		canvas.drawBitmap(stickerBitmap, matrix, paint);
	}

}
