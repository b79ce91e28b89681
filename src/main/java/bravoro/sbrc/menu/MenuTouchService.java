/*
 * Wraps a client with no edge callback and a single standard touch module. The module turns drags
 * into signed adjustVolume steps on the shared SideMenuHandler and schedules a hide when the touch
 * ends or is cancelled.
 */
package bravoro.sbrc.menu;

import android.graphics.PointF;
import android.graphics.Rect;

import bravoro.sbrc.Module;
import bravoro.sbrc.UserInterfaceMode;
import bravoro.sbrc.miniservices.SbrcClient;
import bravoro.sbrc.miniservices.WrappedClient;

import java.util.UUID;

public final class MenuTouchService extends WrappedClient {
	private final SideMenuHandler controller;
	
	MenuTouchService(SbrcClient client, SideMenuHandler controller) {
		super(client);
		this.controller = controller;

		setEdgeCallback(null);
		setModules(new Module(UserInterfaceMode.InteractionType.kStandard, false) {
			private final float moveThreshold = 25.f;
			private final PointF lastLocation = new PointF();
			
			@Override
			protected final void onMove(UUID deviceIdentifier, int touchIndex, PointF fingerLocation,
					Rect frame) {
				float dx = fingerLocation.x - lastLocation.x;
				float dy = fingerLocation.y - lastLocation.y;
				float distSquared = dx * dx + dy * dy;
				// The threshold is compared with the squared distance, so a move must exceed 5
				// units. For example, dx -10 and dy 0 give 100, a delta of 4, negated to -4. The
				// sign comes from dx alone, and lastLocation moves only when a step fires, so
				// small moves add up.
				if (distSquared > moveThreshold) {
					int delta = (int) (distSquared / moveThreshold);
					if (dx < 0) delta = -delta;
					controller.adjustVolume(delta);
					lastLocation.set(fingerLocation);
				}
			}
			
			@Override
			protected final void onEnd(UUID deviceIdentifier, int touchIndex, PointF fingerLocation,
					Rect frame) {
				onMove(deviceIdentifier, touchIndex, fingerLocation, frame);
				controller.scheduleHide();
			}
			
			@Override
			protected final void onCancel(UUID deviceId, int fingerId) {
				controller.scheduleHide();
			}
			
			@Override
			protected final void onBegin(UUID deviceIdentifier, int touchIndex, PointF fingerLocation,
					Rect frame) {
				lastLocation.set(fingerLocation);
				controller.adjustVolume(0);
			}
		});
	}

	@Override
	protected final boolean isActive() {
		return true;
	}
}
