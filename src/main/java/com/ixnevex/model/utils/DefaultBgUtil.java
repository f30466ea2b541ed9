/*
 * Picks default placeholder drawables and tint colors from the server config held by
 * AppFactoryGlobalConfig, and builds ShapeDrawables for rounded fills, rounded outlines and plain
 * rectangles.
 */
package com.ixnevex.model.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;

import com.ixnevex.model.R;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class DefaultBgUtil {

    /**
     * The server config's round flag chooses between the rounded and the square placeholder
     * background.
     */
    public static int getDefaultImageBg(Context context)
    {
        if(AppFactoryGlobalConfig.getAppServerConfigInfo(context).isRound())
            return R.drawable.defaultloading_radiusbg;
        else
            return R.drawable.defaultloading_rectbg;
    }

    public static int getTintColor(Context context) {
        int tintColor = AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor();
        // A main color of -1 counts as unset, so the tint falls back to
        // navigate_show_selected_color, and to gray when that value cannot be parsed.
        if (tintColor == -1) {
            tintColor = Color.GRAY;
            try {
                tintColor = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getNavigate_show_selected_color());
            } catch (Exception e) {
            }
        }
        return tintColor;
    }

    /**
     * Same main-color lookup as getTintColor, but an unset value (-1) falls straight back to
     * black.
     */
    public static int getFuckTitleColor(Context context) {
        int tintColor = AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor();
        if (tintColor == -1) {
            tintColor = Color.BLACK;
        }
        return tintColor;
    }

    public static ShapeDrawable generateRoundShapeDrawable(int r_radius, int bg_color)
    {
        // RoundRectShape takes an x and a y radius for each of the four corners, so eight equal
        // values round every corner alike.
        float[] roundArray = new float[]{r_radius, r_radius, r_radius, r_radius, r_radius, r_radius, r_radius, r_radius};
        RoundRectShape roundRectShape = new RoundRectShape(roundArray, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        shapeDrawable.getPaint().setColor(bg_color);
        shapeDrawable.getPaint().setAntiAlias(true);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        return shapeDrawable;
    }

    /**
     * Same rounded shape as generateRoundShapeDrawable, but drawn as an outline of the given
     * stroke width.
     */
    public static ShapeDrawable generateRoundStrokeShapeDrawable(int r_radius,float width, int stroke_color)
    {
        float[] roundArray = new float[]{r_radius, r_radius, r_radius, r_radius, r_radius, r_radius, r_radius, r_radius};
        RoundRectShape roundRectShape = new RoundRectShape(roundArray, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        shapeDrawable.getPaint().setColor(stroke_color);
        shapeDrawable.getPaint().setAntiAlias(true);
        shapeDrawable.getPaint().setStrokeWidth(width);
        shapeDrawable.getPaint().setStyle(Paint.Style.STROKE);
        return shapeDrawable;
    }

    /**
     * Corners stay square; the round argument is used only as the stroke width, which shows only
     * when isFill is false.
     */
    public static ShapeDrawable generateShapeDrawable(int bg_color, boolean isFill, float round)
    {
        RectShape rectShape = new RectShape();
        ShapeDrawable shapeDrawable = new ShapeDrawable(rectShape);
        shapeDrawable.getPaint().setColor(bg_color);
        shapeDrawable.getPaint().setAntiAlias(true);
        shapeDrawable.getPaint().setStrokeWidth(round);
        if(isFill)
            shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        else
            shapeDrawable.getPaint().setStyle(Paint.Style.STROKE);
        return shapeDrawable;
    }

}
