/*
 * Builds a row with a text label and an ImageCheckBox, inflated from a layout resource and styled
 * from XML attributes. The constructor first lets subclasses swap the layout through
 * initLayoutResource, then inflates it, finds both children by id and applies the attributes. Most
 * setters and overrides forward to the check box, which holds the checked state.
 */
package com.ixsalia.ui.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;
import com.ixsalia.ui.ImageCheckBox;

/**
 * 自定义checkbox样式的布局：左侧文字，右侧ImageCheckBox
 */
public class CheckBoxLayout extends RelativeLayout {

	private TextView tvLable;
	private ImageCheckBox cb;
	//默认的布局，子类可在initLayoutResource中替换
	protected int layoutResId = R.layout.checkbox_layout;
	public CheckBoxLayout(Context context) {
		// Passes no attribute set, so the label and check box keep the values from the layout
		// file.
		this(context, null);
	}

	public void setCheckedChangeListener(ImageCheckBox.OnCheckedChangeListener onCheckedChangeListener){
		cb.setOnCheckedChangeListener(onCheckedChangeListener);
	}

	public boolean isChecked() {
		return cb.isChecked();
	}

	@Override
	public boolean performClick(){
		// Clicks the check box first so its state toggles before this layout's own click listener
		// runs.
		cb.performClick();
		return super.performClick();
	}

	public void setChecked(boolean isChecked) {
		cb.setChecked(isChecked);
	}

	@Override
	public void setClickable(boolean isClickable) {
		cb.setClickable(isClickable);
		super.setClickable(isClickable);
	}

	@Override
	public void setEnabled(boolean isEnable) {
		// Only the check box changes; super is not called, so the layout keeps its own enabled
		// state.
		cb.setEnabled(isEnable);
	}

	public void setText(String text) {
		tvLable.setText(text);
	}

	/**
	 * 设置checkbox的点击事件
	 * @param cblistener
	 */
	public void setCheckBoxClickListener(OnClickListener cblistener) {
		cb.setOnClickListener(cblistener);
	}

	public CheckBoxLayout(Context context, AttributeSet attr) {
		super(context, attr);

		// Runs before inflate so an override can change layoutResId.
		initLayoutResource();

		View.inflate(context, layoutResId, this);


		tvLable = findViewById(R.id.tvLable);
		cb = findViewById(R.id.cb);
		cb.setClickable(true);

		TypedArray a = context.obtainStyledAttributes(attr, R.styleable.CheckBoxLayout);
		int count = a.getIndexCount();

		int imageWidth = 0, imageHeight = 0;

		// getIndexCount covers only the attributes actually given, so unset attributes leave the
		// layout file's values untouched.
		for(int i = 0; i < count; i++){
			int attrId = a.getIndex(i);
			if(attrId == R.styleable.CheckBoxLayout_text){
				tvLable.setText(a.getString(attrId));
			}else if (attrId == R.styleable.CheckBoxLayout_textColor) {
				tvLable.setTextColor(a.getColor(attrId, Color.WHITE));
			}else if (attrId == R.styleable.CheckBoxLayout_textSize) {
				// getDimensionPixelSize has already converted the value to pixels, hence the PX
				// unit; for example, 14sp at scale 2 gives 28.
				tvLable.setTextSize(TypedValue.COMPLEX_UNIT_PX,a.getDimensionPixelSize(attrId, 16));
			}else if (attrId == R.styleable.CheckBoxLayout_rightImageDrawable) {
				cb.setBackground(a.getDrawable(attrId));
			}else if(attrId == R.styleable.CheckBoxLayout_drawableWidth){
				imageWidth = a.getDimensionPixelSize(attrId,0);
			}else if(attrId == R.styleable.CheckBoxLayout_drawableHeight){
				imageHeight = a.getDimensionPixelSize(attrId, 0);
			}
		}

		// Size is applied only when both are positive; a width of 48 with no height keeps the
		// layout file's size.
		if(imageWidth > 0 && imageHeight > 0){
			ViewGroup.LayoutParams layoutParams = cb.getLayoutParams();
			layoutParams.width = imageWidth;
			layoutParams.height = imageHeight;
			cb.setLayoutParams(layoutParams);
		}
		a.recycle();
	}

	/**
	 * 在inflate之前调用，子类可在此替换layoutResId
	 */
	protected void initLayoutResource() {
	}
}
