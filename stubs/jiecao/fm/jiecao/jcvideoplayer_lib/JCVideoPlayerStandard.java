/*
 * Small replacement of library JieCaoVideoPlayer (the fork this app was written against) for this
 * app: the standard player with a poster, a back button that can be hidden, and a start that
 * plays at once.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class JCVideoPlayerStandard extends JCVideoPlayer {
    public ImageView thumbImageView;
    public ImageView backButton;

    public JCVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        backButton = new ImageView(context);
        addView(backButton, new LayoutParams(size, size, Gravity.TOP | Gravity.START));
        thumbImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startPlayLogic();
            }
        });
    }

    /**
     * Hides the poster and plays.
     */
    public void startPlayLogic() {
        thumbImageView.setVisibility(View.GONE);
        startVideo();
    }

    /**
     * Hides the back button (the player is shown inside a page, not full screen).
     */
    public void backGone() {
        backButton.setVisibility(View.GONE);
    }
}
