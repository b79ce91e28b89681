package bravoro.sbrc.modules;

import android.graphics.PointF;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.Log;

import bravoro.sbrc.Module;
import bravoro.sbrc.UserInterfaceMode;

import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A DpadModule translates simple swipe gestures (up, right, down, left) and
 * touches into Command objects and passes them to onDpadEvent().
 *
 * A "touch" is contact with the screen that does not move far or last long.
 * Touches produce kClick and kLongPress events. Note that these events can
 * happen before onDpadEvent is called to indicate another kind of event.
 * This is because, for example, we want to give the user immediate feedback
 * (such as when the long press duration is achieved) and then judge the gesture
 * later, based on the distance the user's finger moves by.
 *
 */
public abstract class DpadModule extends Module {

	/**
	 * Direction commands fire from onMove and onEnd on the touch-event thread, while kLongPress
	 * fires on the shared executor thread.
	 */
	public enum Command {
		/** The user released her finger very quickly after touching the screen. */
		kClick,
		/** The user kept her finger on the screen for a while. */
		kLongPress,
		/** Finger moved upwards (and a bit to the left or right). */
		kUp,
		/** Finger moved rightwards (and a bit up or down). */
		kRight,
		/** Finger moved downwards (and a bit to the left or right). */
		kDown,
		/** Finger moved leftwards (and a bit up or down). */
		kLeft,
	}

	/** The minimum squared distance a user's finger must have traveled to produce
	 * a direction event on the first swipe. */
	private float firstSwipeThresholdSq = 1296;
	
	/** The minimum squared distance a user's finger must have traveled to produce
	 * a direction event after the first swipe, without lifting the finger. */
	private float remainingSwipeThresholdSq = 5184;
	
	/** How long in milliseconds to wait after a touch start without signficant
	 * movement before producing a long press event. */
	private long longPressDurationMs = 1000;
	
	/** The location where the last direction event was measured from. */
	private final PointF anchorPoint = new PointF();

	/** Whether or not to allow firing direction callbacks multiple times
	 * for the same direction in a row. */
	private boolean allowsConsecutiveDirections = false;

	// Timing variables for click-detection.
	/** Timestamp of the "begin" event for the current finger touch. */
	private long touchStartTime = 0;

	// Internal state variables.
	/** Current state of swipes. At the beginning of a touch, this is null.
	 * It is set after the user moves the required threshold distance. */
	private Command currentCommand = null;
	
	/** Future for a long press event. */
	private ScheduledFuture<?> longPressFuture = null;
	/**
	 * Shared by every DpadModule instance, so one slow long-press callback delays the long presses
	 * of all others.
	 */
	private static final ScheduledExecutorService longPressExecutor = Executors.newSingleThreadScheduledExecutor();

	/** Callback for firing long press events while held. */
	private final Runnable longPressRunnable = new Runnable() {
		@Override
		public final void run() {
			// The failure is logged here because an exception inside a scheduled task would
			// otherwise be held in its future and never reported.
			try {
				onDpadEvent(Command.kLongPress);
			} catch (Throwable exception) {
				Log.e("SBRC", "User callback caused exception in long press event. This is a problem in the program, not the SDK. Please note the stack trace below.", exception);
			}
		}
	};

	public DpadModule() {
		super(UserInterfaceMode.InteractionType.kStandard, false);
	}

	/**
	 * Sets whether consecutive direction callbacks should be allowed. Allowing
	 * consecutive callbacks means that if the user scrolls slightly upwards
	 * and then scrolls upwards again (without lifting the finger), the
	 * callback will be fired twice instead of once.
	 */
	public final DpadModule setAllowsConsecutiveDirections(boolean allow) {
		allowsConsecutiveDirections = allow;
		return this;
	}
	
	/**
	 * Sets the distance threshold the user must move to produce a direction
	 * event.
	 * @param firstSwipeThreshold The distance the user must initially move
	 *   (while her finger is held down) for a direction event to be produced.
	 * @param subsequentSwipeThreshold After the user first produces a direction
	 *   event, the distance threshold necessary to produce further direction
	 *   events in the same stroke.
	 */
	public final DpadModule setSwipeDistance(float firstSwipeThreshold, float subsequentSwipeThreshold) {
		// A negative argument gives the same threshold as its positive value, for example -36 and
		// 36 both store 1296.
		firstSwipeThresholdSq = firstSwipeThreshold * firstSwipeThreshold;
		remainingSwipeThresholdSq = subsequentSwipeThreshold * subsequentSwipeThreshold;
		return this;
	}

	/** Sets the duration the user needs to hold her finger on the screen without
	 * moving to produce a long press event. */
	public final DpadModule setLongPressDuration(long durationMs) {
		longPressDurationMs = durationMs;
		return this;
	}

	@Override
	protected final void onBegin(UUID senderId, int pointerId, PointF windowPoint, Rect windowGeometry) {
		anchorPoint.set(windowPoint);
		currentCommand = null;
		
		touchStartTime = SystemClock.uptimeMillis();
		
		// Runs after longPressDurationMs unless onMove crosses the first threshold, onEnd or
		// onCancel cancels it first.
		longPressFuture = longPressExecutor.schedule(longPressRunnable, longPressDurationMs, TimeUnit.MILLISECONDS);
	}
	
	@Override
	protected final void onMove(UUID senderId, int pointerId, PointF windowPoint, Rect windowGeometry) {
		float dX, dY, distSq;
		Command newCommand;
		
		dX = windowPoint.x - anchorPoint.x;
		dY = windowPoint.y - anchorPoint.y;
		
		distSq = dX * dX + dY * dY;

		// Check if user passes the necessary movement threshold. Cancel clicks
		// and long press events if so.
		if (currentCommand == null) {
			// Movement below the first threshold leaves the touch a click or long-press candidate,
			// so small wobble neither emits a direction nor cancels the long press.
			if (distSq < firstSwipeThresholdSq) {
				return;
			}
			cancelLongPress();
		} else {
			if (distSq < remainingSwipeThresholdSq) {
				return;
			}
		}
		
		// Move anchor point to current location.
		anchorPoint.set(windowPoint);
		
		// Determine whether primarily vertical or horizontal change.
		if (Math.abs(dY) > Math.abs(dX)) {
			newCommand = dY <= 0 ? Command.kUp : Command.kDown;
		} else {
			newCommand = dX >= 0 ? Command.kRight : Command.kLeft;
		}
		
		// A suppressed repeat still moved the anchor, so the next check starts from here.
		if (allowsConsecutiveDirections || currentCommand != newCommand) {
			currentCommand = newCommand;
			onDpadEvent(currentCommand);
		}
	}
	
	/** Cancels long press callbacks in the event that the user moves her
	 * finger enough to be detected as a swipe. */
	private final void cancelLongPress() {
		if (longPressFuture != null) {
			// Passing true also interrupts the callback if it is already running.
			longPressFuture.cancel(true);
			longPressFuture = null;
		}
	}

	@Override
	protected final void onEnd(UUID senderId, int pointerId, PointF windowPoint, Rect windowGeometry) {
		// Cancelled before anything else so a long press cannot fire after the finger is lifted.
		cancelLongPress();
		
		// Post dpad swipe event in case the touch finishes far away from the
		// initial anchor point (almost same location as onMove).
		onMove(senderId, pointerId, windowPoint, windowGeometry);

		// If there isn't a pending swipe, check click interval.
		if (currentCommand == null) {
			// All touches that last up to 150 ms are accepted as "quick" clicks.
			boolean isQuickClick = (SystemClock.uptimeMillis() - touchStartTime <= 150);

			// A touch held longer than 150 ms without crossing a threshold, for example 200 ms,
			// gives no click; only the long press, if reached, was reported.
			if (isQuickClick) {
				onDpadEvent(Command.kClick);
			}
		}
	}

	@Override
	protected final void onCancel(UUID senderId, int pointerId) {
		cancelLongPress();
		
		// Cleared so the next touch starts with the first swipe threshold.
		currentCommand = null;
	}

	/** Called back on click, long press and direction events. */
	protected abstract void onDpadEvent(Command command);

}
