// Small replacement of the vendor skin/inflate library "factory2" for this app: only the members the app calls.
package com.google.android.factory2.view.layoutInflate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.factory2.model.Attribute;
import com.google.android.factory2.model.Background;
import com.google.android.factory2.model.IAttribute;
import com.google.android.factory2.model.InflatedView;
import com.google.android.factory2.model.TextSize;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Creates the views of inflated layouts (through AppCompat when there is an AppCompatActivity),
 * and keeps, for each view, the attributes named in needCheckedAttributes. Those attributes are
 * applied when the view is created and again on updateView().
 */
public class Factory2Impl implements InflateFactory2 {
    private static final String[] PREFIXES = {"android.widget.", "android.webkit.", "android.app.", "android.view."};

    protected final AppCompatActivity appCompatActivity;
    /** Names of the XML attributes to keep, e.g. "textSize". */
    protected final Set<String> needCheckedAttributes = new HashSet<>();
    private final List<InflatedView> mInflatedViews = new ArrayList<>();

    public Factory2Impl(AppCompatActivity activity) {
        this.appCompatActivity = activity;
        for (Attribute.AttributeNameEnum name : Attribute.AttributeNameEnum.values()) {
            needCheckedAttributes.add(name.toString());
        }
    }

    public List<InflatedView> getInflatedViews() {
        return mInflatedViews;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if ("fragment".equals(name) || name.endsWith("FragmentContainerView")) return null;
        View view = null;
        try {
            if (appCompatActivity != null) {
                view = appCompatActivity.getDelegate().createView(parent, name, context, attrs);
            }
            if (view == null) view = createView(name, context, attrs);
        } catch (RuntimeException e) {
            view = null;
        }
        if (view != null) handleAttribute(attrs, view);
        return view;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }

    private View createView(String name, Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (name.indexOf('.') >= 0) {
            try {
                return inflater.createView(context, name, null, attrs);
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
        for (String prefix : PREFIXES) {
            try {
                return inflater.createView(context, name, prefix, attrs);
            } catch (ClassNotFoundException e) {
                // try the next package
            }
        }
        return null;
    }

    /** Keeps the view's checked attributes and applies them once. */
    public void handleAttribute(AttributeSet attributeSet, View view) {
        if (attributeSet == null || view == null) return;
        InflatedView inflatedView = null;
        for (int i = 0; i < attributeSet.getAttributeCount(); i++) {
            String name = attributeSet.getAttributeName(i);
            if (!needCheckedAttributes.contains(name)) continue;
            String value = attributeSet.getAttributeValue(i);
            if (value != null && value.startsWith("?")) continue;
            IAttribute attribute = createAttribute(name);
            if (attribute == null) continue;
            attribute.setAttributeName(name);
            if (value != null && value.startsWith("@")) {
                attribute.setAttributeRefResId(attributeSet.getAttributeResourceValue(i, 0));
            } else {
                attribute.setAttributeValue(value);
            }
            if (inflatedView == null) inflatedView = new InflatedView(view);
            inflatedView.attributes.add(attribute);
        }
        if (inflatedView != null) {
            mInflatedViews.add(inflatedView);
            inflatedView.apply();
        }
    }

    /** The attribute object for an attribute name, or null to ignore it. */
    public IAttribute createAttribute(String attributeName) {
        if (Attribute.AttributeNameEnum.textSize.toString().equals(attributeName)) return new TextSize();
        if (Attribute.AttributeNameEnum.background.toString().equals(attributeName)) return new Background();
        return null;
    }

    @Override
    public void updateView() {
        for (InflatedView inflatedView : new ArrayList<>(mInflatedViews)) inflatedView.apply();
    }

    @Override
    public void removeDestoryView() {
        Iterator<InflatedView> iterator = mInflatedViews.iterator();
        while (iterator.hasNext()) {
            View view = iterator.next().view;
            if (!view.isAttachedToWindow() && view.getParent() == null) iterator.remove();
        }
    }

    @Override
    public void destory() {
        mInflatedViews.clear();
    }
}
