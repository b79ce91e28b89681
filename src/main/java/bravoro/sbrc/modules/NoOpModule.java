/*
 * Receives the begin, move, end and cancel touch callbacks and ignores each one, so touches routed
 * to it produce no events and change no state.
 */
package bravoro.sbrc.modules;

import android.graphics.PointF;
import android.graphics.Rect;

import bravoro.sbrc.Module;
import bravoro.sbrc.UserInterfaceMode;

import java.util.UUID;

public class NoOpModule extends Module {

	public NoOpModule() {
		// Registers the same standard interaction type and false flag as DpadModule.
		super(UserInterfaceMode.InteractionType.kStandard, false);
	}

	@Override
	protected void onBegin(UUID senderId, int pointerId, PointF windowPoint,
			Rect windowGeometry) {
	}

	@Override
	protected void onMove(UUID senderId, int pointerId, PointF windowPoint,
			Rect windowGeometry) {
	}

	@Override
	protected void onEnd(UUID senderId, int pointerId, PointF windowPoint,
			Rect windowGeometry) {
	}

	@Override
	protected void onCancel(UUID senderId, int pointerId) {
	}
}
