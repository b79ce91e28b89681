package bravoro.sbrc.modules;

import android.graphics.PointF;
import android.graphics.Rect;

import bravoro.sbrc.Module;
import bravoro.sbrc.UserInterfaceMode;
import bravoro.sbrc.events.PanState;

import java.util.UUID;

/**
 * A JoystickModule transforms panning touches into a direction vector, limited
 * to the joystick radius, representing the direction and magnitude of the pan.
 * The panning state is translated into kBegin/kMove/kEnd/kCanceled events.
 *
 */
public abstract class JoystickModule extends Module {
	
	// Current joystick center and squared radius.
	private float centerX = 0, centerY = 0;
	/**
	 * Default radius is 144.
	 */
	private float radiusSquared = 144*144;
	
	protected JoystickModule() {
		super(UserInterfaceMode.InteractionType.kJoystick, false);
	}
	
	/** Changes the physical radius of the Joystick circle. */
	public final void setRadius(float radius) {
		// Stored squared, so a negative radius acts like its positive value.
		radiusSquared = radius * radius;
	}
	
	@Override
	protected void onBegin(UUID senderId, int pointerId, PointF windowPoint,
			Rect windowGeometry) {
		centerX = windowPoint.x;
		centerY = windowPoint.y;
		
		// The center starts at the touch point, so the first offset is always zero.
		onJoystickEvent(PanState.kBegin, 0, 0);
	}
	
	private void updateJoystick(PanState state, PointF windowPoint, Rect windowGeometry) {
		float deltaX = windowPoint.x - centerX;
		float deltaY = windowPoint.y - centerY;
		
		float magSquared = deltaX * deltaX + deltaY * deltaY;
		// Example: center (0,0), finger (300,0), radius 144 gives scale 0.48, new center (156,0)
		// and delta (144,0).
		if (magSquared > radiusSquared) {
			// Drag the center along so the finger stays on the joystick circle.
			float scalingFactor = (float) Math.sqrt(radiusSquared / magSquared);

			centerX = centerX * scalingFactor + windowPoint.x * (1.0f - scalingFactor);
			centerY = centerY * scalingFactor + windowPoint.y * (1.0f - scalingFactor);
			deltaX = deltaX * scalingFactor;
			deltaY = deltaY * scalingFactor;
		}

		// Bound location within rectangle.
		float clampedCenterX = clamp(centerX, windowGeometry.left, windowGeometry.right);
		float clampedCenterY = clamp(centerY, windowGeometry.top, windowGeometry.bottom);
		
		if (clampedCenterX != centerX || clampedCenterY != centerY) {
			centerX = clampedCenterX;
			centerY = clampedCenterY;
			
			// After clamping, the offset is taken from the clamped center and rescaled, so its
			// length equals the radius.
			deltaX = windowPoint.x - clampedCenterX;
			deltaY = windowPoint.y - clampedCenterY;

			magSquared = deltaX * deltaX + deltaY * deltaY;
			float scalingFactor = (float) Math.sqrt(radiusSquared / magSquared);
			deltaX *= scalingFactor;
			deltaY *= scalingFactor;
		}
		
		onJoystickEvent(state, deltaX, deltaY);
	}
	
	private static final float clamp(float f, int min, int max) {
		if (f < min) {
			return min;
		} else if (f >= max) {
			return max;
		} else {
			return f;
		}
	}
	
	@Override
	protected void onMove(UUID senderId, int pointerId, PointF windowPoint,
			Rect windowGeometry) {
		updateJoystick(PanState.kMove, windowPoint, windowGeometry);
	}

	@Override
	protected void onEnd(UUID senderId, int pointerId, PointF windowPoint,
			Rect windowGeometry) {
		updateJoystick(PanState.kEnd, windowPoint, windowGeometry);
	}

	@Override
	protected void onCancel(UUID senderId, int pointerId) {
		// There is no finger position on cancel, so both offsets are NaN.
		onJoystickEvent(PanState.kCanceled, Float.NaN, Float.NaN);
	}
	
	protected abstract void onJoystickEvent(PanState state, float deltaX, float deltaY);

}
