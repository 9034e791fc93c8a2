/*
 * Shows the two tip lines and plays the logo animation on a cleaning result page. The constructor
 * inflates the layout into this LinearLayout and binds three child views once, so showTips can
 * then be called any number of times. showTips picks a builder by entry number, and some entries
 * first read a stored source string and pass it to event tracking. It then copies the built
 * TipsContent's two spannable texts into the two text views, and the size-based builders colour
 * only the passed size through highlightColor.
 */
package com.lorvaria.cleaner.module.home.resultpage.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SpanUtils;
import com.lorvaria.base.view.CleanCompleteLogoView;
import com.lorvaria.cleaner.R;

import unnamed.SensorsEventTracker;
import unnamed.MmkvPrefsHelper;
import unnamed.TextDecoder;

public class ResultTipsView extends LinearLayout {

    private Context context;

    private View rootView;

    private CleanCompleteLogoView logoView;
    /**
     * tipsFirst is also the SpanUtils target and the source of the fallback colour in
     * highlightColor, so it must be bound before any builder runs.
     */
    private TextView tipsFirst;
    private TextView tipsSecond;

    public ResultTipsView(Context context) {
        // Both shorter constructors chain down to the three-argument one, so inflation and binding
        // happen whichever is used, with null attributes and a zero default style when they are
        // absent.
        this(context, null);
    }

    public ResultTipsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResultTipsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        // With a non-null root, inflate attaches the layout to this view and returns that root, so
        // rootView refers to this view itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_result_page_tips, this);
        // The ids are looked up among the inflated children, so binding has to come after
        // inflation.
        bindViews();
    }

    private void bindViews() {
        logoView = rootView.findViewById(R.id.cclv_logo);
        tipsFirst = rootView.findViewById(R.id.tv_tips_first);
        tipsSecond = rootView.findViewById(R.id.tv_tips_second);
    }

    /**
     * entry selects one of the variants 0 to 6, and clearMemSize is a display-ready size string
     * read only by entries 0 to 3; entry 0 checks it for null or empty, while entries 1 to 3
     * append it unchecked.
     */
    public void showTips(int entry, String clearMemSize){
        TipsContent tipsContent = null;

        switch (entry){
            case 0: {
                // Entries 0, 1, 4, 5 and 6 each read a stored string as the source before
                // building, while entries 2 and 3 build without any tracking.
                String source = MmkvPrefsHelper.getString(getContext(), TextDecoder.decode(""));
                SensorsEventTracker.trackEvent(TextDecoder.decode(""), "", source);
                tipsContent = buildOptionalTips(clearMemSize);
                break;
            }
            case 1: {
                String source = MmkvPrefsHelper.getString(getContext(), TextDecoder.decode(""));
                SensorsEventTracker.trackPageView(TextDecoder.decode(""));
                SensorsEventTracker.trackResult(TextDecoder.decode(""), "", source);
                tipsContent = buildColoredTips(clearMemSize);
                break;
            }
            case 2:
                tipsContent = buildHighlightTips(clearMemSize);
                break;
            case 3:
                tipsContent = buildEmphasisTips(clearMemSize);
                break;
            case 4: {
                String source = MmkvPrefsHelper.getString(getContext(), TextDecoder.decode(""));
                // Entries 4 to 6 share this tracking call with a zero duration and differ only in
                // the builder they use.
                SensorsEventTracker.trackTimedResult(TextDecoder.decode(""), source, TextDecoder.decode(""), 0L);
                tipsContent = buildPlainTips();
                break;
            }
            case 5: {
                String source = MmkvPrefsHelper.getString(getContext(), TextDecoder.decode(""));
                SensorsEventTracker.trackTimedResult(TextDecoder.decode(""), source, TextDecoder.decode(""), 0L);
                tipsContent = buildDefaultTips();
                break;
            }
            case 6: {
                String source = MmkvPrefsHelper.getString(getContext(), TextDecoder.decode(""));
                SensorsEventTracker.trackTimedResult(TextDecoder.decode(""), source, TextDecoder.decode(""), 0L);
                tipsContent = buildStaticTips();
                break;
            }
        }

        // Any entry outside 0 to 6 leaves tipsContent null, so the text views keep their earlier
        // text while the logo animation below still plays; for example, showTips(7, "120MB")
        // changes no text.
        if(tipsContent != null){
            // setText receives the SpannableStringBuilder itself, so the colour span on the size
            // is kept, and each call replaces both lines.
            tipsFirst.setText(TipsContent.getFirstText(tipsContent));
            tipsSecond.setText(TipsContent.getSecondText(tipsContent));
        }

        logoView.playAnimation();
    }

    // a hidden colour leaves the size in the text's own colour
    private int highlightColor(String color){
        // A non-empty value goes to Color.parseColor, which throws IllegalArgumentException for a
        // string it cannot parse.
        return TextUtils.isEmpty(color) ? tipsFirst.getCurrentTextColor() : Color.parseColor(color);
    }

    /**
     * This builder ignores the size and fills both lines from fixed decoded strings;
     * buildDefaultTips and buildPlainTips follow the same steps.
     */
    private TipsContent buildStaticTips(){
        TipsContent tipsContent = new TipsContent();

        String text1 = TextDecoder.decode("");
        TipsContent.getFirstText(tipsContent).append(text1);
        String text2 = TextDecoder.decode("");
        TipsContent.getSecondText(tipsContent).append(text2);
        return tipsContent;
    }

    private TipsContent buildDefaultTips(){
        TipsContent tipsContent = new TipsContent();

        String text1 = TextDecoder.decode("");
        TipsContent.getFirstText(tipsContent).append(text1);
        String text2 = TextDecoder.decode("");
        TipsContent.getSecondText(tipsContent).append(text2);
        return tipsContent;
    }

    private TipsContent buildPlainTips(){
        TipsContent tipsContent = new TipsContent();

        String text1 = TextDecoder.decode("");
        TipsContent.getFirstText(tipsContent).append(text1);
        String text2 = TextDecoder.decode("");
        TipsContent.getSecondText(tipsContent).append(text2);
        return tipsContent;
    }

    // Highlighted size followed by a suffix
    private TipsContent buildHighlightTips(String clearMemSize){
        TipsContent tipsContent = new TipsContent();

        // One chain builds a spannable holding clearMemSize in the highlight colour, and the plain
        // suffix is then appended after that coloured part.
        TipsContent.getFirstText(tipsContent).append(SpanUtils.with(tipsFirst).append(clearMemSize).setForegroundColor(highlightColor(TextDecoder.decode(""))).create()).append(TextDecoder.decode(""));
        String text2 = TextDecoder.decode("");
        TipsContent.getSecondText(tipsContent).append(text2);
        return tipsContent;
    }

    // Highlights the size when present, otherwise uses a fixed first line
    private TipsContent buildOptionalTips(String clearMemSize){
        TipsContent tipsContent = new TipsContent();

        // TextUtils.isEmpty treats null and an empty string alike, so a null size takes the fixed
        // first line while "350MB" takes the coloured form.
        if(!TextUtils.isEmpty(clearMemSize)){
            TipsContent.getFirstText(tipsContent).append(SpanUtils.with(tipsFirst).append(clearMemSize).setForegroundColor(highlightColor(TextDecoder.decode(""))).create()).append(TextDecoder.decode(""));
        }
        else{
            String text1 = TextDecoder.decode("");
            TipsContent.getFirstText(tipsContent).append(text1);
        }
        String text2 = TextDecoder.decode("");
        TipsContent.getSecondText(tipsContent).append(text2);
        return tipsContent;
    }

    // Highlighted size followed by a suffix
    private TipsContent buildEmphasisTips(String clearMemSize){
        TipsContent tipsContent = new TipsContent();

        // These steps match buildHighlightTips and differ only in the strings passed to
        // TextDecoder.
        TipsContent.getFirstText(tipsContent).append(SpanUtils.with(tipsFirst).append(clearMemSize).setForegroundColor(highlightColor(TextDecoder.decode(""))).create()).append(TextDecoder.decode(""));
        String text2 = TextDecoder.decode("");
        TipsContent.getSecondText(tipsContent).append(text2);
        return tipsContent;
    }

    // Prefix, highlighted size, then a suffix
    private TipsContent buildColoredTips(String clearMemSize){
        TipsContent tipsContent = new TipsContent();

        // The prefix is appended first, so the coloured size sits between the prefix and the
        // suffix in the first line.
        TipsContent.getFirstText(tipsContent).append(TextDecoder.decode("")).append(SpanUtils.with(tipsFirst).append(clearMemSize).setForegroundColor(highlightColor(TextDecoder.decode(""))).create()).append(TextDecoder.decode(""));
        String text2 = TextDecoder.decode("");
        TipsContent.getSecondText(tipsContent).append(text2);
        return tipsContent;
    }

    /**
     * Holds the two lines made by one builder call; each builder creates a fresh instance, so text
     * never builds up across showTips calls.
     */
    public class TipsContent{

        private int iconRes = R.drawable.img_result_page_tips_icon;

        /**
         * Both start empty and are filled through the static getters, which hand back these same
         * builder objects for appending.
         */
        private SpannableStringBuilder firstText = new SpannableStringBuilder();
        private SpannableStringBuilder secondText = new SpannableStringBuilder();

        public static SpannableStringBuilder getFirstText(TipsContent self){
            return self.firstText;
        }

        public static SpannableStringBuilder getSecondText(TipsContent self){
            return self.secondText;
        }
    }
}
