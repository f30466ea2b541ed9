// Small replacement of library BasePopup 1.x (razerdp) for this app: only the members the app calls.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupWindow;

/**
 * A full-screen popup over the activity. Subclasses give its view (onCreatePopupView), the part
 * to animate in (initAnimaView) with its animation (initShowAnimation), and the view that
 * dismisses the popup when tapped (getClickToDismissView). All four are asked for in the
 * constructor.
 */
public abstract class BasePopupWindow {
    private final Context mContext;
    private final PopupWindow mPopupWindow;
    protected View mPopupView;
    protected View mAnimaView;
    protected Animation mShowAnimation;
    protected View mDismissView;

    public BasePopupWindow(Context context) {
        mContext = context;
        mPopupView = onCreatePopupView();
        mPopupView.setFocusableInTouchMode(true);
        mPopupWindow = new PopupWindow(mPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mAnimaView = initAnimaView();
        mShowAnimation = initShowAnimation();
        mDismissView = getClickToDismissView();
        if (mDismissView != null) {
            mDismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            if (mAnimaView != null && mAnimaView != mDismissView) {
                mAnimaView.setClickable(true);
            }
        }
    }

    public abstract View onCreatePopupView();

    public abstract View initAnimaView();

    protected abstract Animation initShowAnimation();

    public abstract View getClickToDismissView();

    public Context getContext() {
        return mContext;
    }

    public View createPopupById(int resId) {
        return LayoutInflater.from(mContext).inflate(resId, null);
    }

    public View getPopupWindowView() {
        return mPopupView;
    }

    public View findViewById(int id) {
        return mPopupView != null ? mPopupView.findViewById(id) : null;
    }

    /** Shows the popup over the whole activity and runs the show animation. */
    public void showPopupWindow() {
        Activity activity = activityOf(mContext);
        View anchor = activity != null ? activity.findViewById(android.R.id.content) : null;
        if (anchor == null) return;
        mPopupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        if (mShowAnimation != null && mAnimaView != null) {
            mAnimaView.clearAnimation();
            mAnimaView.startAnimation(mShowAnimation);
        }
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void dismiss() {
        try {
            mPopupWindow.dismiss();
        } catch (IllegalArgumentException e) {
            // the window was already gone with its activity
        }
    }
}
