/*
 * A title bar view. The constructor copies styled XML attributes into fields. onFinishInflate then
 * inflates the bar layout into this view, looks up its children and calls applyAttributes to push
 * the stored values onto them. After that, callers can change the title, icons, right text,
 * background and heights through setters, or reach child views through getters. Child view fields
 * stay null until onFinishInflate runs, so setters without a null check, such as hideUnderLine,
 * setBackButtonHide, setRightText, setTopMargin and setOnBackClickListener, must only be called
 * after inflation.
 */
package com.lorvaria.cleaner.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.lorvaria.cleaner.R;

import unnamed.DeviceInfoUtils;
import unnamed.TextViewUtils;

public class BaseCustomTitleBar extends RelativeLayout {

    /**
     * This is set to the value returned by inflating with this view as root, so it refers to this
     * view itself.
     */
    private View titleBarView;
    private ImageView backImage;
    private TextView titleTextView;
    private RelativeLayout titleBarLayout;
    private View underLine;
    private View topSpace;
    private LinearLayout leftImageLayout;
    private ImageView leftImageView;
    private LinearLayout rightImageLayout;
    private ImageView rightImageView;
    private LinearLayout rightTextLayout;
    private TextView rightTextView;
    private ImageView rightTextArrowImage;

    public BaseCustomTitleBar(Context context) {
        this(context, null);
    }

    public void hideUnderLine(){
        // This dereferences underLine without a check, so it is valid only after onFinishInflate.
        underLine.setVisibility(GONE);
    }

    private final String title;
    /**
     * titleColor is not final because setTitleAndColor updates it.
     */
    private int titleColor;
    private float titleSize;
    private final boolean isMediumText;
    private final int titleBarBackgroundRes;
    private final int backImageColor;
    private final boolean isDefaultTopMargin;
    private final float titleBarHeight;
    private final boolean underLineHidden;
    private final Drawable backIcon;
    private final boolean backHidden;

    public BaseCustomTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCustomTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseCustomTitleBar);

        title = typedArray.getString(R.styleable.BaseCustomTitleBar_title);
        // Opaque black is used when no title color is given.
        titleColor = typedArray.getColor(R.styleable.BaseCustomTitleBar_title_color, 0xFF000000);
        isMediumText = typedArray.getBoolean(R.styleable.BaseCustomTitleBar_is_medium_text, false);

        // This is a resource id, not a color value, which is why applyAttributes applies it with
        // setBackgroundResource. It defaults to the white color resource.
        titleBarBackgroundRes = typedArray.getResourceId(R.styleable.BaseCustomTitleBar_title_bar_background_color, R.color.white);
        // 0 means no tint. A color given as fully transparent (also 0) is therefore treated as no
        // tint.
        backImageColor = typedArray.getColor(R.styleable.BaseCustomTitleBar_common_action_bar_back_img_color, 0);
        isDefaultTopMargin = typedArray.getBoolean(R.styleable.BaseCustomTitleBar_tb_is_default_top_margin, true);

        // -1 marks an absent height. applyAttributes then leaves the layout's own height in place.
        titleBarHeight = typedArray.getDimension(R.styleable.BaseCustomTitleBar_tb_height, -1);
        underLineHidden = typedArray.getBoolean(R.styleable.BaseCustomTitleBar_hide_under_line, false);

        backIcon = typedArray.getDrawable(R.styleable.BaseCustomTitleBar_back_icon);
        backHidden = typedArray.getBoolean(R.styleable.BaseCustomTitleBar_hide_back, false);
        // The dimension is already in pixels. applyAttributes passes it with COMPLEX_UNIT_PX so
        // that it is not scaled a second time. A value of 0 keeps the layout's text size.
        titleSize = typedArray.getDimension(R.styleable.BaseCustomTitleBar_title_size, 0);

        // Every attribute has been copied into a field by this point, so recycling the array loses
        // nothing.
        typedArray.recycle();
    }

    public void applyAttributes(){
        // If the title attribute is absent, title is null, and TextView shows empty text for it.
        titleTextView.setText(title);
        titleTextView.setTextColor(titleColor);
        if(titleSize != 0){
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        }

        if(isMediumText){
            TextViewUtils.setStroke2(titleTextView);
        }

        if(null != backIcon){
            // A custom back icon is set on leftImageView, not backImage. The visibility of
            // leftImageLayout is not changed here.
            leftImageView.setImageDrawable(backIcon);
        }

        if (backImageColor != 0) {
            backImage.setColorFilter(backImageColor);
        }

        setBackgroundResource(titleBarBackgroundRes);

        if (titleBarHeight != -1) {
            titleBarLayout.getLayoutParams().height = (int) titleBarHeight;
        }

        if (isDefaultTopMargin) {
            // This runs during inflation, so the status bar offset is applied before the first
            // layout.
            adjustTopSpace();
        }

        if (underLineHidden) {
            underLine.setVisibility(GONE);
        }else {
            underLine.setVisibility(VISIBLE);
        }

        setBackButtonHide(backHidden);

    }

    /**
     * 适配状态栏
     */
    public void adjustTopSpace() {
        // The flags come from the top activity's window, which is not necessarily the window
        // holding this view.
        int flags = ActivityUtils.getTopActivity().getWindow().getAttributes().flags;
        // 未设置全屏标志
        if ((flags & ~WindowManager.LayoutParams.FLAG_FULLSCREEN) == flags) {
            ViewGroup.LayoutParams layoutParams = topSpace.getLayoutParams();
            // The top space grows to the status bar height so that the bar's content starts below
            // the status bar.
            layoutParams.height = DeviceInfoUtils.getStatusBarHeight(getContext());
        }
    }

    public void applyMediumTitle(){
        if(null != titleTextView){
            // This uses setStroke1, while the is_medium_text attribute in applyAttributes uses
            // setStroke2.
            TextViewUtils.setStroke1(titleTextView);
        }
    }

    public void setTitleAndColor(String text, int color) {
        if (titleTextView != null) {
            titleTextView.setText(text);

            // The field is updated along with the view, so it matches the color on screen.
            this.titleColor = color;
            titleTextView.setTextColor(color);
        }
    }

    public ImageView getBackImage() {
        return backImage;
    }

    public LinearLayout getLeftImageLayout() {
        return leftImageLayout;
    }

    public ImageView getLeftImageView() {
        return leftImageView;
    }

    public LinearLayout getRightImageLayout() {
        return rightImageLayout;
    }

    public ImageView getRightImageView() {
        return rightImageView;
    }

    public ImageView getRightTextArrowImage() {
        return rightTextArrowImage;
    }

    public LinearLayout getRightTextLayout() {
        return rightTextLayout;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public View getTopSpace() {
        return topSpace;
    }

    public View getUnderLine() {
        return underLine;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Inflating with this view as root attaches the layout's children here and returns this
        // view. Background setters on titleBarView therefore act on the whole bar.
        titleBarView = LayoutInflater.from(getContext()).inflate(R.layout.wifi_super_commom_action_bar_layout, this);
        backImage = titleBarView.findViewById(R.id.back_img);
        titleTextView = titleBarView.findViewById(R.id.title_tx);
        titleBarLayout = titleBarView.findViewById(R.id.title_bar_layout);
        underLine = titleBarView.findViewById(R.id.title_bar_under_line);
        topSpace = titleBarView.findViewById(R.id.top_space);
        leftImageLayout = titleBarView.findViewById(R.id.left_image_layout);
        leftImageView = titleBarView.findViewById(R.id.title_bar_left_view);
        rightImageLayout = titleBarView.findViewById(R.id.right_image_layout);
        rightImageView = titleBarView.findViewById(R.id.title_bar_right_view);
        rightTextLayout = titleBarView.findViewById(R.id.right_text_layout);
        rightTextView = titleBarView.findViewById(R.id.right_text);
        rightTextArrowImage = titleBarView.findViewById(R.id.right_text_arrow);

        // applyAttributes must follow the lookups above, because it dereferences the child views
        // without null checks.
        applyAttributes();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * 设置返回按钮隐藏
     *
     * @param isHide false不隐藏
     */
    public void setBackButtonHide(boolean isHide) {
        if (isHide)
            backImage.setVisibility(GONE);
        else
            backImage.setVisibility(VISIBLE);
    }

    /**
     * 设置左侧图标
     */
    public void setLeftImage(int resId) {
        if (leftImageView != null) {
            // Showing a left image hides the back button, so the two never show together after
            // this call.
            backImage.setVisibility(GONE);
            leftImageLayout.setVisibility(VISIBLE);
            leftImageView.setImageResource(resId);
        }

    }

    public void setOnBackClickListener(OnClickListener onClickListener) {
        backImage.setOnClickListener(onClickListener);
    }

    /**
     * 设置右边图片
     */
    public void setRightImage(int resId) {
        if (rightImageView != null) {
            rightImageLayout.setVisibility(VISIBLE);
            rightImageView.setImageResource(resId);
        }
    }

    public void setRightText(String text) {
        // There is no null check here, so this must be called after inflation.
        rightTextLayout.setVisibility(VISIBLE);
        rightTextView.setText(text);
    }

    public void setTitleBarBackgroundColor(int color) {
        if (titleBarView != null) {
            try {
                // This replaces the background that applyAttributes set from the resource id.
                titleBarView.setBackgroundColor(color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setTitleBarBackgroundDrawable(Drawable drawable) {
        if (titleBarView != null) {
            try {
                titleBarView.setBackground(drawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setTitleBarHeight(int height) {
        if (titleBarLayout != null) {
            ViewGroup.LayoutParams layoutParams = titleBarLayout.getLayoutParams();
            // The existing layout params object is changed in place, and no layout request is made
            // here.
            layoutParams.height = height;
        }
    }

    /**
     * 设置标题内容
     */
    public void setTitleText(String title) {
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }

    /**
     * 自定义顶部预留高度
     */
    public void setTopMargin(int height) {
        // This overrides any height set by adjustTopSpace. Like that method, it requires inflation
        // to have finished.
        ViewGroup.LayoutParams layoutParams = topSpace.getLayoutParams();
        layoutParams.height = height;
    }
}
