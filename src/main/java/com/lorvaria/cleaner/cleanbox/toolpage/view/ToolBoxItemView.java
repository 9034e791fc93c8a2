/*
 * FrameLayout that inflates its item layout through view binding and exposes the binding for
 * callers to fill.
 */
package com.lorvaria.cleaner.cleanbox.toolpage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.lorvaria.cleaner.cleanbox.databinding.LayoutToolBoxItemViewBinding;

public class ToolBoxItemView extends FrameLayout {
    private final LayoutToolBoxItemViewBinding binding;

    public ToolBoxItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToParent true adds the inflated layout as this view's child, so the binding's
        // views live inside it.
        binding = LayoutToolBoxItemViewBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public LayoutToolBoxItemViewBinding getBinding() {
        return binding;
    }
}
