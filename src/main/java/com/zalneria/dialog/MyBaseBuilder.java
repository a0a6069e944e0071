/*
 * Base class for custom dialog builders. Subclasses supply a layout resource and an initView hook,
 * and this class holds the shared listeners and the cancel flag, set through chained setters.
 * create inflates the layout, builds a MyBaseDialog with the theme from setMyDialogStyle and
 * applies the cancel settings. It then passes the dialog and the inflated view to initView and
 * keeps the result for getDialog. cancelable and the cancel listener are read only once, in
 * create, so they must be set before it.
 */
package com.zalneria.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.cytador.nbpa.R;

/**
 * 弹窗 base
 */
public abstract class MyBaseBuilder {
	
	protected Context mContext = null;
	protected View mView = null;
	protected boolean cancelable = true;
	protected DialogInterface.OnCancelListener onCancelListener = null;
	protected DialogInterface.OnClickListener positiveButtonClickListener = null;
	protected DialogInterface.OnClickListener neutralButtonClickListener = null;
	protected DialogInterface.OnClickListener negativeButtonClickListener = null;
	/**
	 * Assigned in create; null until then.
	 */
	public View layoutView = null;
	
	/**
	 * Holds whatever initView returned; null before create.
	 */
	private MyBaseDialog mMyBaseDialog = null;

	public abstract int setResource();
	public abstract MyBaseDialog initView(MyBaseDialog dialog,View layoutView);
	
	public MyBaseDialog getDialog() {
        return mMyBaseDialog;
    }
	
	/**
	 * Subclasses may override this to use another theme.
	 */
	public int setMyDialogStyle(){
	    return R.style.MyDialogC100;
	}

	public MyBaseBuilder(Context mContext) {
		this.mContext = mContext;
	}

	public MyBaseDialog create(){	
	    LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    // The layout is inflated with a null parent, so its root layout params are ignored; the
	    // next lines supply WRAP_CONTENT params instead.
	    layoutView = inflater.inflate(setResource(), null);//加载xml
		final MyBaseDialog dialog = new MyBaseDialog(mContext,setMyDialogStyle());
		dialog.addContentView(layoutView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		dialog.setCancelable(cancelable);  
		// The same flag controls both cancelling with the back key and cancelling on an outside
		// touch.
		dialog.setCanceledOnTouchOutside(cancelable);
			if (onCancelListener != null) {
				dialog.setOnCancelListener(onCancelListener);
			}
		// initView may return a different dialog, and getDialog reports the one it returns.
		mMyBaseDialog = initView(dialog,layoutView);
		return mMyBaseDialog;
	}
	
	public MyBaseBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
		this.onCancelListener = onCancelListener;
		return this;
	}

	public MyBaseBuilder setPositiveButton(DialogInterface.OnClickListener onClickListener) {
		this.positiveButtonClickListener = onClickListener;
		return this;
	}
	
	public MyBaseBuilder setNeutralButton(DialogInterface.OnClickListener onClickListener) {
		this.neutralButtonClickListener = onClickListener;
		return this;
	}
	
	public MyBaseBuilder setNegativeButton(DialogInterface.OnClickListener onClickListener) {
		this.negativeButtonClickListener = onClickListener;
		return this;
	}
	
	public MyBaseBuilder setCancelable(boolean cancelable){
		this.cancelable = cancelable;
		return this;
	}
	
}
