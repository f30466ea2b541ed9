/*
 * Drives a settings panel with volume and brightness seek bars, a mute toggle and two radio
 * buttons that switch the player between full-size and fit-size display. The volume bar writes
 * straight to the music stream of the audio manager, and the brightness bar writes to this
 * window's screenBrightness on a 0–255 scale. The constructor sets the bar maxima, loads current
 * values into the bars and checks a default radio button before attaching any listener, so that
 * setup does not write volume or brightness back or resize the player. When the hide animation
 * ends, both this panel and the owning control bar are hidden and the bar's flags are cleared.
 */
package com.ixnevex.cloud.ijkplayersdk.video.control;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.ixnevex.cloud.ijkplayer.R;
import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;

/**
 * 包含亮度、声音调节视图、全屏与 1：1 大小切换
 */

public class ScreenSLViewControl implements RadioGroup.OnCheckedChangeListener
{

	private Context context;

	private Window window;

	private View view;

	private RadioGroup group;

	/**
	 * Their ids are compared in onCheckedChanged to pick fullSize() or fitSize() on the player.
	 */
	private RadioButton btn_full, btn_100;

	private Animation showAnimation;

	private Animation hideAnimation;

	private SeekBar soundProgressBar;

	private SeekBar lightProgressBar;

	private ImageView soundToggleBtn;

	// 音量
	private AudioManager mAudioManager;

	private static String TAG = ScreenSLViewControl.class.getSimpleName();

	private ControlBarViewControl controlView;

	private static final int ERROR_RETURN_CODE = -1;

	/**
	 * Upper end of the brightness bar; getLight and changeBrightness use the same 255 scale.
	 */
	private static final int MAXLIGHT_CODE = 255;

	/**
	 * Fallback window brightness used when the window has no explicit value (a negative
	 * screenBrightness) and for the value -1 in changeBrightness.
	 */
	final static float DEFAULT = 0.1f;

	/**
	 * Last non-zero volume set through the sound bar, restored by the mute toggle when un-muting;
	 * it starts at the volume read at construction, so if that was 0 un-muting restores 0.
	 */
	private int volumeValue;

	private int lightValue;

	private VideoPlayer player;

	public ScreenSLViewControl(Context context, ControlBarViewControl controlViews, View view, VideoPlayer player)
	{
		this.context = context;
		this.view = view;
		this.player = player;
		window = ((Activity) context).getWindow();

		this.controlView = controlViews;

		group = (RadioGroup) view.findViewById(R.id.group_screen);
		btn_full = (RadioButton) view.findViewById(R.id.radio_full);
		btn_100 = (RadioButton) view.findViewById(R.id.radio_100);

		soundProgressBar = (SeekBar) view.findViewById(R.id.seekbar_sound);
		lightProgressBar = (SeekBar) view.findViewById(R.id.seekbar_light);
		soundToggleBtn = (ImageView) view.findViewById(R.id.img_sound);

		showAnimation = AnimationUtils.loadAnimation(context, R.anim.quality_list_show);
		hideAnimation = AnimationUtils.loadAnimation(context, R.anim.quality_list_hide);

		if (mAudioManager == null)
		{
			mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		}
		volumeValue = getVolume();
		// Maxima must be set before refreshVolume and refreshLight, since a seek bar clamps
		// progress to its max and would otherwise cut values above its default limit.
		setMaxSound(getMaxVolume());
		setMaxLight(MAXLIGHT_CODE);
		refreshVolume();
		// Runs before setListener so checking the default radio button does not reach
		// onCheckedChanged and resize the player during construction.
		initWithTenantId(context);
		refreshLight();
		setListener();
	}

	public void hide()
	{
		// Only starts the animation; the panel is set to GONE by the animation listener when it
		// ends.
		hideAnimation.reset();
		view.startAnimation(hideAnimation);
	}

	public void show()
	{
		// Made visible first so the show animation plays on a visible view.
		view.setVisibility(View.VISIBLE);
		showAnimation.reset();
		view.startAnimation(showAnimation);
	}

	/**
	 * 获取当前音量值
	 * @return
	 */
	public int getVolume()
	{
		// Returns -1 when no audio manager is present; callers compare with 0, so -1 is treated
		// like muted.
		if (mAudioManager != null)
		{
			return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		} else
		{
			return ERROR_RETURN_CODE;
		}
	}

	/**
	 * 获取音量的最大值
	 * @return
	 */
	public int getMaxVolume()
	{
		// Also used as the sound bar max and as the upper bound when validating a dragged volume.
		if (mAudioManager != null)
		{
			return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		} else
		{
			return ERROR_RETURN_CODE;
		}
	}

	private void setListener()
	{
		group.setOnCheckedChangeListener(this);
		hideAnimation.setAnimationListener(new Animation.AnimationListener()
		{

			@Override
			public void onAnimationStart(Animation animation)
			{

			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{

			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				// Hiding this panel also hides the whole control bar and clears both of its
				// visibility flags, so they stay in step with what is on screen.
				view.setVisibility(View.GONE);
				controlView.setVisibility(View.GONE);
				controlView.isShowMoreView = false;
				controlView.isShowControlView = false;
			}
		});

		soundToggleBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Toggles mute: a current volume of, say, 7 is set to 0, and a later tap restores
				// 7 from volumeValue.
				if (getVolume() > 0)
				{
					controlView.setVolume(0);
				} else
				{
					controlView.setVolume(volumeValue);
				}

			}
		});

		soundProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{

			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
				// Dragging cancels the control bar's auto-hide and releasing re-arms it, so the
				// bar stays up while the user adjusts the value.
				controlView.hideControlerDelay();

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
				controlView.cancelHideControlerDelay();
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				// Out-of-range values are not written to the audio stream, but the icon and
				// volumeValue below are still updated.
				if (progress < 0 || progress > getMaxVolume() || null == mAudioManager)
				{
				} else
				{
					mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
				}
				if (progress > 0)
				{
					soundToggleBtn.setImageResource(R.drawable.more_sound);
					volumeValue = progress;
				} else
				{
					soundToggleBtn.setImageResource(R.drawable.more_sound_0);
				}
			}
		});

		lightProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{

			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
				controlView.hideControlerDelay();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
				controlView.cancelHideControlerDelay();
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				// Positions outside 0–255 are ignored; valid ones go through changeBrightness,
				// which also keeps the bar in step.
				if (progress < 0 || progress > MAXLIGHT_CODE)
					return;
				changeBrightness(progress);
			}
		});
	}

	/**
	 * 设置音量最大值
	 * @param max
	 */
	public void setMaxSound(int max)
	{
		soundProgressBar.setMax(max);
	}

	public void setMaxLight(int max)
	{
		lightProgressBar.setMax(max);
	}

	public void refreshVolume()
	{
		// Shows the current stream volume and picks the normal or muted icon; -1 from a missing
		// audio manager lands in the muted branch with progress 0.
		if (getVolume() > 0)
		{
			soundToggleBtn.setImageResource(R.drawable.more_sound);
			soundProgressBar.setProgress(getVolume());
		} else
		{
			soundToggleBtn.setImageResource(R.drawable.more_sound_0);
			soundProgressBar.setProgress(0);
		}
	}

	public void refreshLight()
	{
		// getLight never returns a negative value, so the else branch is reached only when it
		// returns 0.
		if (getLight() > 0)
		{
			lightProgressBar.setProgress(getLight());
		} else
		{
			lightProgressBar.setProgress(0);
		}
	}

	/**
	 * 改变音量
	 * @param value
	 */
	public void changeVolume(int value)
	{
		// Values above the bar max are capped; the bar's change listener then applies the value to
		// the audio stream.
		if (value > soundProgressBar.getMax())
		{
			value = soundProgressBar.getMax();
		}
		soundProgressBar.setProgress(value);
	}

	public int getMAXLight()
	{
		return MAXLIGHT_CODE;
	}

	/**
	 * 获取当前亮度
	 * @return
	 */
	public int getLight()
	{
		WindowManager.LayoutParams param = window.getAttributes();
		float f = param.screenBrightness;
		// A negative screenBrightness means the window has no value of its own; DEFAULT is used
		// instead, e.g. (int)(0.1 × 255) = 25.
		if (param.screenBrightness < 0)
		{
			f = DEFAULT;
		}
		return (int) (f * 255);
	}

	/**
	 * 设置亮度
	 * @param value
	 */
	public void changeBrightness(int value)
	{
		WindowManager.LayoutParams param = window.getAttributes();
		if (value > 255)
		{
			value = 255;
		}
		// The value -1 sets the DEFAULT window brightness instead of a value on the 0–255 scale.
		if (value == -1)
		{

			param.screenBrightness = DEFAULT;
		} else
		{
			// Maps 1–255 to a fraction, e.g. 128 gives about 0.502; 0 and other non-positive
			// values are raised to 1, about 0.004, so the screen never goes fully dark.
			float f = (value <= 0 ? 1 : value) / (float) 255.0;
			param.screenBrightness = f;
		}
		window.setAttributes(param);

		// The bar is moved to match the applied value, so calls from outside the panel keep the
		// slider in step with the screen.
		if (value > lightProgressBar.getMax())
		{
			value = lightProgressBar.getMax();
		}
		lightProgressBar.setProgress(value);
	}

	/* (non-Javadoc)
	 * @see android.widget.RadioGroup.OnCheckedChangeListener#onCheckedChanged(android.widget.RadioGroup, int)
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// The checked id decides between full-size and fit-size display; any other id changes
		// nothing.
		if (checkedId == btn_full.getId())
		{
			player.fullSize();
		} else if (checkedId == btn_100.getId())
		{
			player.fitSize();
		}

	}

	/**
	 * 指定租户默认全屏，其余默认 1:1
	 */
	protected void initWithTenantId(Context mContext)
	{
		// Compares two string resources: if they are equal full-size is checked by default,
		// otherwise fit-size.
		String tenantId = mContext.getResources().getString(R.string.tenantid);
		String qdID = mContext.getResources().getString(R.string.tenant_qingdao_lanjing);
		if (tenantId.equals(qdID))
		{
			btn_full.setChecked(true);
			btn_100.setChecked(false);
		} else
		{
			btn_100.setChecked(true);
			btn_full.setChecked(false);
		}
	}
}
