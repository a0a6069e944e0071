/*
 * Builds a simple message dialog with an optional title, message, confirm text and cancel text,
 * and can paint a blurred copy of a given bitmap behind it. The constructor asks the subclass for
 * its texts through setItemDataMyBuilderText, so that method runs before the subclass's own field
 * initialisers. initView shows only the views whose text is not empty and wires the two buttons to
 * the listeners inherited from MyBaseBuilder, cancelling the dialog after either one. After
 * layout, a global layout listener scales the bitmap down, blurs it with FastBlur and sets it as
 * the root view's background.
 */
package com.zalneria.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cytador.nbpa.R;
import com.zalneria.log.MyLog;
import com.zalneria.string.MyString;

public abstract class MyBuilderText extends MyBaseBuilder{

    public static   String mStrEditContent = "";

    public ItemDataMyBuilderText itemData = null;
    public abstract ItemDataMyBuilderText setItemDataMyBuilderText();
    public static class ItemDataMyBuilderText{
        /**
         * This default title is shown unless the subclass replaces it or sets it empty.
         */
        public String myTitle = "师客家教宝";
        public String myMsg = "";
        public String myOk = "";
        public String myCancel = "";
    }
    public ItemViewMyBuilderText mItemViewMyBuilderText = null;
    public static class ItemViewMyBuilderText{
        public View myRlAll = null;
        public TextView myTvName = null;
        public ScrollView myScrollView = null;
        public TextView myTvMsg = null;
        public TextView myTvCancel = null;
        public TextView myTvOK = null;
        /**
         * Finds the dialog's views in the inflated layout and hides the title, the message and
         * both buttons; initView shows again only those that have text. The ScrollView stays
         * visible.
         */
        public ItemViewMyBuilderText(View layoutView){
            myRlAll = layoutView.findViewById(R.id.dialog_item_text_rl_bg);
            myTvName = (TextView)layoutView.findViewById(R.id.dialog_item_text_tv_title);
            myScrollView = (ScrollView) layoutView.findViewById(R.id.dialog_item_text_sv_msg);
            myTvMsg = (TextView)layoutView.findViewById(R.id.dialog_item_text_tv_msg);
            myTvCancel = (TextView)layoutView.findViewById(R.id.dialog_item_text_tv_cancel);
            myTvOK = (TextView)layoutView.findViewById(R.id.dialog_item_text_tv_ok);
            myTvName.setVisibility(View.GONE);
            myTvMsg.setVisibility(View.GONE);
            myTvCancel.setVisibility(View.GONE);
            myTvOK.setVisibility(View.GONE);
        }
    }

    private Bitmap mBitmap = null;

    /**
     * mBitmap may be null, in which case no blur is drawn.
     */
    public MyBuilderText(final Context context,Bitmap mBitmap) {
        super(context);
        itemData = setItemDataMyBuilderText();
        this.mBitmap = mBitmap;
    }

    public int setResource() {
        return R.layout.dialog_item_text;
    }

    @Override
    public MyBaseDialog initView(final MyBaseDialog dialog,View layoutView){
        mItemViewMyBuilderText = new ItemViewMyBuilderText(layoutView);
        // The listener is never removed, so the blur is redone on every layout pass of the tree,
        // not only the first.
        mItemViewMyBuilderText.myRlAll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                MyLog.i(this, "绘制wanbi");
                if (mBitmap != null) {
                    blur(mBitmap,mItemViewMyBuilderText.myRlAll);
                }
            }
        });
        // Each block checks itemData for null because the subclass hook may return null.
        if(itemData!=null && !MyString.isEmptyStr(itemData.myTitle)){
            mItemViewMyBuilderText.myTvName.setVisibility(View.VISIBLE);
            mItemViewMyBuilderText.myTvName.setText(itemData.myTitle);

        }
        if(itemData!=null && !MyString.isEmptyStr(itemData.myMsg)){
            mItemViewMyBuilderText.myTvMsg.setVisibility(View.VISIBLE);
            mItemViewMyBuilderText.myTvMsg.setText(itemData.myMsg);
        }
        if(itemData!=null && !MyString.isEmptyStr(itemData.myOk)){
            mItemViewMyBuilderText.myTvOK.setText(itemData.myOk);
            mItemViewMyBuilderText.myTvOK.setVisibility(View.VISIBLE);
            mItemViewMyBuilderText.myTvOK.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at click time, so setPositiveButton still takes
                    // effect when it is called after create.
                    if (positiveButtonClickListener != null) {
                        positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                    // cancel runs after the button listener, so any cancel listener set on the
                    // builder fires as well.
                    dialog.cancel();
                }
            });
        }
        if(itemData!=null && !MyString.isEmptyStr(itemData.myCancel)){
            mItemViewMyBuilderText.myTvCancel.setText(itemData.myCancel);
            mItemViewMyBuilderText.myTvCancel.setVisibility(View.VISIBLE);
            mItemViewMyBuilderText.myTvCancel.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (negativeButtonClickListener != null) {
                        negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                    dialog.cancel();
                }
            });
        }
        // Replaces the content added in create with the same view.
        dialog.setContentView(layoutView);
        return dialog;
    }
    /**
     * 毛玻璃效果
     * @param bkg
     */
    @SuppressLint("NewApi")
    private void blur(Bitmap bkg, View view) {
        // Draws the part of bkg that lies under the view at one eighth of its size, blurs it, and
        // sets the result as the view's background.
        long startMs = System.currentTimeMillis();
        // Shrinking by 8 before blurring makes the blur cheaper and wider: a 640x400 view gives an
        // 80x50 overlay.
        float scaleFactor = 8;// 图片缩放比例；
        float radius = 3;// 模糊程度

        System.out.println(view.getMeasuredWidth() + "------" + view.getMeasuredHeight());

        // A width or height below 8 pixels truncates to 0, and createBitmap rejects a zero size.
        Bitmap overlay = Bitmap.createBitmap(
                (int) (view.getMeasuredWidth() / scaleFactor),
                (int) (view.getMeasuredHeight() / scaleFactor),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        // Translating and then scaling maps bitmap point (x, y) to ((x - left)/8, (y - top)/8), so
        // the view's top-left corner lands at the overlay's origin.
        canvas.translate(-view.getLeft() / scaleFactor, -view.getTop()
                / scaleFactor);
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        // Bitmap filtering smooths the downscaled drawing.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bkg , 0, 0, paint);

        // A radius of 3 at one-eighth scale blurs over about 24 pixels of the full-size image.
        overlay = FastBlur.doBlur(overlay, (int) radius, true);
        BitmapDrawable bd = new BitmapDrawable(mContext.getResources(),overlay);
        // setBackground needs API level 16, hence the lint suppression on this method.
        view.setBackground(bd);
        System.out.println(System.currentTimeMillis() - startMs + "ms");
    }
}
